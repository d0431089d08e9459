/*
 * Sets a PopupMenu.OnMenuItemClickListener on one popup menu while the EventListener base is
 * connected, and clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Lifecycle;

public class PopupMenuItemClickListener extends EventListener {
    private final PopupMenu mView;
    private final PopupMenu.OnMenuItemClickListener mCallback;

    public PopupMenuItemClickListener(@NonNull PopupMenu view, @NonNull Lifecycle lifecycle,
                                      @NonNull PopupMenu.OnMenuItemClickListener callback) {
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
        // The popup holds a single item-click listener, so null clears it whether or not it is
        // still mCallback.
        mView.setOnMenuItemClickListener(null);
    }
}
