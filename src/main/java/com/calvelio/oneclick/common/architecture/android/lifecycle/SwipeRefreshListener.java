/*
 * Sets a SwipeRefreshLayout.OnRefreshListener on one layout while the EventListener base is
 * connected, and clears it when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshListener extends EventListener {
    private final SwipeRefreshLayout mView;
    private final SwipeRefreshLayout.OnRefreshListener mCallback;

    public SwipeRefreshListener(@NonNull SwipeRefreshLayout view, @NonNull Lifecycle lifecycle,
                                @NonNull SwipeRefreshLayout.OnRefreshListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mView.setOnRefreshListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The layout holds a single refresh listener, so null clears it whether or not it is still
        // mCallback.
        mView.setOnRefreshListener(null);
    }
}
