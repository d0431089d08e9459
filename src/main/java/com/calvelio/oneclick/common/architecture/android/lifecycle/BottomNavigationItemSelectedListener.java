/*
 * Ties a BottomNavigationView item-selection callback to a Lifecycle passed to EventListener. It
 * implements setListener and removeListener.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class BottomNavigationItemSelectedListener extends EventListener {
    private final BottomNavigationView mBottomNavigationView;
    private final BottomNavigationView.OnNavigationItemSelectedListener mCallback;

    public BottomNavigationItemSelectedListener(@NonNull BottomNavigationView bottomNavigationView, @NonNull Lifecycle lifecycle,
                                                @NonNull BottomNavigationView.OnNavigationItemSelectedListener callback) {
        super(lifecycle);
        mBottomNavigationView = bottomNavigationView;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mBottomNavigationView.setOnNavigationItemSelectedListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The view takes one listener at a time, so null removes whichever listener is installed,
        // even one set after this callback.
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
    }
}
