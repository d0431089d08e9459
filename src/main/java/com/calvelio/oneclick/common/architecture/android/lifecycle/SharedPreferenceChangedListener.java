/*
 * Registers a SharedPreferences change listener while the EventListener base is connected, and
 * unregisters it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class SharedPreferenceChangedListener extends EventListener {
    private final SharedPreferences mSharedPreferences;
    /**
     * The final field keeps a strong reference to the callback for as long as this object lives.
     * This matters because SharedPreferences holds registered listeners only weakly, and an
     * unreferenced callback could be collected while still registered.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mCallback;

    public SharedPreferenceChangedListener(@NonNull SharedPreferences sharedPreferences, @NonNull Lifecycle lifecycle,
                                           @NonNull SharedPreferences.OnSharedPreferenceChangeListener callback) {
        super(lifecycle);
        mSharedPreferences = sharedPreferences;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mSharedPreferences.registerOnSharedPreferenceChangeListener(mCallback);
    }

    @Override
    protected void removeListener() {
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(mCallback);
    }
}
