/*
 * Ties a DrawerLayout open and close callback to a Lifecycle passed to EventListener. It
 * implements setListener and removeListener.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class DrawerListener extends EventListener {
    private final DrawerLayout mDrawerLayout;
    private final DrawerLayout.DrawerListener mCallback;

    public DrawerListener(@NonNull DrawerLayout drawerLayout, @NonNull Lifecycle lifecycle,
                          @NonNull DrawerLayout.DrawerListener callback) {
        super(lifecycle);
        mDrawerLayout = drawerLayout;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        // DrawerLayout keeps a list of listeners, so this one coexists with others and
        // removeListener drops only this callback.
        mDrawerLayout.addDrawerListener(mCallback);
    }

    @Override
    protected void removeListener() {
        mDrawerLayout.removeDrawerListener(mCallback);
    }
}
