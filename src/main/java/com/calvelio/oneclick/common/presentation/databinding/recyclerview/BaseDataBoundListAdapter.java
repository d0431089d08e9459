/*
 * A RecyclerView adapter base that keeps its items in an AsyncListDiffer rather than in a list of
 * its own. The differ computes list differences through the two abstract comparison methods and
 * reports each change through a decorator. The decorator notifies this adapter first and then an
 * optional extra ListUpdateCallback. Subclasses read items only through getItem, getItems and
 * findItemPosition. All of these read the differ's current list, so they reflect the last list
 * whose diff has been applied.
 */
package com.calvelio.oneclick.common.presentation.databinding.recyclerview;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Data bound list adapter
 * ViewHolder type doesn't depend on ViewDataBinding
 *
 * @param <T> class
 * @param <V> ViewHolder class
 */
public abstract class BaseDataBoundListAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    private final AsyncListDiffer<T> mHelper;

    protected BaseDataBoundListAdapter() {
        this(null);
    }

    /**
     * The item callback delegates both checks to this adapter's abstract methods, so subclasses
     * define identity and content equality without building a DiffUtil callback. Passing null for
     * the callback means only the adapter itself is notified.
     */
    protected BaseDataBoundListAdapter(ListUpdateCallback listUpdateCallback) {
        DiffUtil.ItemCallback<T> itemCallback = new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(T oldItem, T newItem) {
                return BaseDataBoundListAdapter.this.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return BaseDataBoundListAdapter.this.areContentsTheSame(oldItem, newItem);
            }
        };


        mHelper = new AsyncListDiffer<>(new ListUpdateCallbackDecorator(this, listUpdateCallback),
                new AsyncDifferConfig.Builder<>(itemCallback).build());
    }

    public void submitList(List<T> items) {
        mHelper.submitList(items);
    }

    public void submitList(List<T> items, Runnable runnable) {
        mHelper.submitList(items, runnable);
    }

    /**
     * Position must lie between 0 and getItemCount() - 1; otherwise the list throws an index
     * exception.
     */
    protected T getItem(int position) {
        return mHelper.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mHelper.getCurrentList().size();
    }

    /**
     * Scans the current list with areItemsTheSame, passing the given item as the old item. For [A,
     * B, C] with item matching B, this returns 1. If nothing matches, it returns null rather than
     * -1.
     */
    protected final Integer findItemPosition(final T item) {
        int position = 0;
        for (T it : mHelper.getCurrentList()) {
            if (this.areItemsTheSame(item, it)) {
                return position;
            }
            position++;
        }
        return null;
    }

    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    protected final List<T> getItems() {
        return mHelper.getCurrentList();
    }

    /**
     * Works on a copy so the differ's current list stays unchanged and can be diffed against the
     * new one. List.remove(Object) drops the first element equal to the item at position, which is
     * a different index if an equal item appears earlier.
     */
    public void removeItem(int position) {
        final List<T> newItems = new ArrayList<>(mHelper.getCurrentList());
        newItems.remove(getItem(position));
        submitList(newItems);
    }

    /**
     * Each change goes to the adapter's notify methods first, then to the optional extra callback.
     * An extra callback such as BaseListUpdateCallback therefore runs after the adapter already
     * knows of the change.
     */
    private static class ListUpdateCallbackDecorator implements ListUpdateCallback {
        private final RecyclerView.Adapter mAdapter;
        private final ListUpdateCallback mListUpdateCallback;

        private ListUpdateCallbackDecorator(RecyclerView.Adapter adapter, ListUpdateCallback listUpdateCallback) {
            mAdapter = adapter;
            mListUpdateCallback = listUpdateCallback;
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            mAdapter.notifyItemRangeChanged(position, count, payload);

            if (mListUpdateCallback != null)
                mListUpdateCallback.onChanged(position, count, payload);
        }

        @Override
        public void onInserted(int position, int count) {
            mAdapter.notifyItemRangeInserted(position, count);

            if (mListUpdateCallback != null)
                mListUpdateCallback.onInserted(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            mAdapter.notifyItemMoved(fromPosition, toPosition);

            if (mListUpdateCallback != null)
                mListUpdateCallback.onMoved(fromPosition, toPosition);
        }

        @Override
        public void onRemoved(int position, int count) {
            mAdapter.notifyItemRangeRemoved(position, count);

            if (mListUpdateCallback != null)
                mListUpdateCallback.onRemoved(position, count);
        }
    }

}
