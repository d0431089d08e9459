/*
 * Sets a MenuItem.OnMenuItemClickListener on one menu item while the EventListener base is
 * connected, and clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class MenuItemClickListener extends EventListener {
    private final MenuItem mView;
    private final MenuItem.OnMenuItemClickListener mCallback;

    public MenuItemClickListener(@NonNull MenuItem view, @NonNull Lifecycle lifecycle,
                                 @NonNull MenuItem.OnMenuItemClickListener callback) {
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
        // The item holds a single click listener, so null clears it whether or not it is still
        // mCallback.
        mView.setOnMenuItemClickListener(null);
    }
}
