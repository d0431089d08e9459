/*
 * Sets a Toolbar.OnMenuItemClickListener on one toolbar while the EventListener base is connected,
 * and clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

public class ToolbarMenuItemClickListener extends EventListener {
    private final Toolbar mView;
    private final Toolbar.OnMenuItemClickListener mCallback;

    public ToolbarMenuItemClickListener(@NonNull Toolbar view, @NonNull Lifecycle lifecycle,
                                        @NonNull Toolbar.OnMenuItemClickListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.setOnMenuItemClickListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The toolbar holds a single menu-item click listener, so null clears it whether or not it
        // is still mCallback.
        mView.setOnMenuItemClickListener(null);
    }
}
