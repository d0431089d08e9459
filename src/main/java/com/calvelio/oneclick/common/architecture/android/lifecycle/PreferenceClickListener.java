/*
 * Sets a Preference.OnPreferenceClickListener on one preference while the EventListener base is
 * connected, and clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;

public class PreferenceClickListener extends EventListener {
    private final Preference mView;
    private final Preference.OnPreferenceClickListener mCallback;

    public PreferenceClickListener(@NonNull Preference view, @NonNull Lifecycle lifecycle,
                                   @NonNull Preference.OnPreferenceClickListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.setOnPreferenceClickListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The preference holds a single click listener, so null clears it whether or not it is
        // still mCallback.
        mView.setOnPreferenceClickListener(null);
    }
}
