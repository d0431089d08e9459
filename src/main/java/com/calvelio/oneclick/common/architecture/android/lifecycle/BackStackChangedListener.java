/*
 * Ties a FragmentManager back-stack callback to a Lifecycle passed to EventListener. It implements
 * the hooks setListener and removeListener.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class BackStackChangedListener extends EventListener {
    private final FragmentManager mFragmentManager;
    private final FragmentManager.OnBackStackChangedListener mCallback;

    public BackStackChangedListener(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                                    @NonNull FragmentManager.OnBackStackChangedListener callback) {
        super(lifecycle);
        mFragmentManager = fragmentManager;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        // The manager keeps a list of listeners, so this one is added alongside any others, and
        // removeListener drops only this callback.
        mFragmentManager.addOnBackStackChangedListener(mCallback);
    }

    @Override
    protected void removeListener() {
        mFragmentManager.removeOnBackStackChangedListener(mCallback);
    }
}
