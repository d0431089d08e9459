/*
 * Sets a Preference.OnPreferenceChangeListener on one preference while the EventListener base is
 * connected, and clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;

public class PreferenceChangeListener extends EventListener {
    private final Preference mView;
    private final Preference.OnPreferenceChangeListener mCallback;

    public PreferenceChangeListener(@NonNull Preference view, @NonNull Lifecycle lifecycle,
                                    @NonNull Preference.OnPreferenceChangeListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.setOnPreferenceChangeListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The preference holds a single change listener, so null clears it whether or not it is
        // still mCallback.
        mView.setOnPreferenceChangeListener(null);
    }
}
