/*
 * Ties a View click callback to a Lifecycle passed to EventListener. It implements setListener and
 * removeListener.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class ClickListener extends EventListener {
    private final View mView;
    private final View.OnClickListener mCallback;

    public ClickListener(@NonNull View view, @NonNull Lifecycle lifecycle,
                         @NonNull View.OnClickListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.setOnClickListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // Setting a click listener makes the view clickable, and clearing it with null does not
        // undo that.
        mView.setOnClickListener(null);
    }
}
