/*
 * Adds a View.OnLayoutChangeListener to one view while the EventListener base is connected, and
 * removes that same instance when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class LayoutChangeListener extends EventListener {
    private final View mView;
    private final View.OnLayoutChangeListener mCallback;

    public LayoutChangeListener(@NonNull View view, @NonNull Lifecycle lifecycle,
                                @NonNull View.OnLayoutChangeListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.addOnLayoutChangeListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // Removal matches this instance only, so other layout listeners on the view stay
        // registered.
        mView.removeOnLayoutChangeListener(mCallback);
    }
}
