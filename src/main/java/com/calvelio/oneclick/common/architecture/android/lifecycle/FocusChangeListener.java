/*
 * Sets a View.OnFocusChangeListener on one view while the EventListener base is connected, and
 * clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class FocusChangeListener extends EventListener {
    private final View mView;
    private final View.OnFocusChangeListener mCallback;

    public FocusChangeListener(@NonNull View view, @NonNull Lifecycle lifecycle,
                               @NonNull View.OnFocusChangeListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.setOnFocusChangeListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // A view holds a single focus listener, so passing null clears it whether or not it is
        // still mCallback.
        mView.setOnFocusChangeListener(null);
    }
}
