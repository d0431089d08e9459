/*
 * Sets a View.OnTouchListener on one view while the EventListener base is connected, and clears it
 * when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class TouchListener extends EventListener {
    private final View mView;
    private final View.OnTouchListener mCallback;

    public TouchListener(@NonNull View view, @NonNull Lifecycle lifecycle,
                         @NonNull View.OnTouchListener listener) {
        super(lifecycle);
        mView = view;
        mCallback = listener;
    }

    @Override
    protected void setListener() {
        mView.setOnTouchListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // A view holds a single touch listener, so null clears it and restores the view's default
        // touch handling.
        mView.setOnTouchListener(null);
    }
}
