/*
 * Forwards non-null values of a LiveData to a callback. Its observer is attached and detached
 * through the EventListener hooks, and the base class receives the given lifecycle.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.common.architecture.android.lifecycle.EventListener;

public class ScrollToItemHandler<T> extends EventListener implements Observer<T> {

    private final LiveData<T> mScrollToItem;
    private final Callback<T> mCallback;

    public ScrollToItemHandler(LiveData<T> scrollToItem, Lifecycle lifecycle, Callback<T> callback) {
        super(lifecycle);
        mScrollToItem = scrollToItem;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        // observeForever ignores lifecycle state, so delivery stops only when removeListener runs.
        mScrollToItem.observeForever(this);
    }

    @Override
    protected void removeListener() {
        mScrollToItem.removeObserver(this);
    }

    @Override
    public void onChanged(T item) {
        // Null values are dropped and never reach the callback.
        if (item != null) {
            mCallback.onScrollToItem(item);
        }
    }

    public interface Callback<T> {
        void onScrollToItem(T item);
    }
}
