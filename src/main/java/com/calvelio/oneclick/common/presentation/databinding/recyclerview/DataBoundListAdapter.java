package com.calvelio.oneclick.common.presentation.databinding.recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * A generic RecyclerView adapter that uses Data Binding & DiffUtil.
 *
 * @param <T> Type of the items in the list
 * @param <V> The type of the ViewDataBinding
 */
public abstract class DataBoundListAdapter<T, V extends ViewDataBinding> extends BaseDataBoundListAdapter<T, DataBoundViewHolder<V>> {

    protected DataBoundListAdapter() {
        super();
    }

    protected DataBoundListAdapter(ListUpdateCallback listUpdateCallback) {
        super(listUpdateCallback);
    }

    @NonNull
    @Override
    public final DataBoundViewHolder<V> onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row uses the same binding type.
        final V dataBinding = createBinding(viewGroup);
        return new DataBoundViewHolder<>(dataBinding);
    }

    @Override
    public final void onBindViewHolder(@NonNull DataBoundViewHolder<V> holder, int position) {
        // The item comes from the diffed list currently displayed, so position must be within
        // getItemCount.
        bind(holder.binding, getItems().get(position));
        // Applies the binding immediately, so the row is measured with its new content rather than
        // on the next frame.
        holder.binding.executePendingBindings();
    }

    /**
     * Create ViewDataBinding for a given ViewGroup
     *
     * @param parent The parent view group that will contain the item view
     * @return The newly created binding instance
     */
    @NonNull
    protected abstract V createBinding(@NonNull ViewGroup parent);

    /**
     * Bind an item to the viewDataBinding
     *
     * @param binding The ViewDataBinding to bind the item to
     * @param item    The item to bind
     */
    protected abstract void bind(@NonNull V binding, T item);

}
