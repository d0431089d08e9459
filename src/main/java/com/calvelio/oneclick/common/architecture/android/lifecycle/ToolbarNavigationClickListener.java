/*
 * Passes a navigation click callback to an ActionBarDrawerToggle while the EventListener base is
 * connected, and clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.lifecycle.Lifecycle;

public class ToolbarNavigationClickListener extends EventListener {
    private final ActionBarDrawerToggle mView;
    private final View.OnClickListener mCallback;

    public ToolbarNavigationClickListener(@NonNull ActionBarDrawerToggle view, @NonNull Lifecycle lifecycle, @NonNull View.OnClickListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.setToolbarNavigationClickListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // Setting null removes the toggle's navigation click listener, so toolbar navigation
        // clicks stop reaching mCallback.
        mView.setToolbarNavigationClickListener(null);
    }
}
