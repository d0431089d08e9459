/*
 * Sets a View.OnLongClickListener on one view while the EventListener base is connected, and
 * clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class LongClickListener extends EventListener {
    private final View mView;
    private final View.OnLongClickListener mCallback;

    public LongClickListener(@NonNull View view, @NonNull Lifecycle lifecycle,
                             @NonNull View.OnLongClickListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.setOnLongClickListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // Null clears the view's only long-click listener, whichever one it holds at the time.
        mView.setOnLongClickListener(null);
    }
}
