/*
 * Wraps an item_document binding, binds one DocumentItemObservable to it, and gives the swipe code
 * the row's left, right and facade layouts.
 */
package com.calvelio.oneclick.document.presentation.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.presentation.recyclerview.SwipingLayouts;
import com.calvelio.oneclick.databinding.ItemDocumentBinding;
import com.calvelio.oneclick.document.presentation.DocumentItemObservable;

public class DocumentViewHolder extends RecyclerView.ViewHolder
        implements SwipingLayouts {

    public ItemDocumentBinding binding;

    public DocumentViewHolder(final ItemDocumentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindItem(final DocumentItemObservable documentItemObservable) {
        binding.setDocumentItemObservable(documentItemObservable);
        // Applies the bindings now instead of on the next frame, so the row shows the new item
        // before RecyclerView lays it out.
        binding.executePendingBindings();
    }

    public DocumentItemObservable getItem() {
        // Reads from the binding, so this is the item from the last bindItem call.
        return binding.getDocumentItemObservable();
    }

    @Override
    public ViewGroup getSwipeLeftLayout() {
        return binding.layoutDocumentRowSwipeLeft;
    }

    @Override
    public ViewGroup getSwipeRightLayout() {
        return binding.layoutDocumentRowSwipeRight;
    }

    @Override
    public ViewGroup getFacadeLayout() {
        return binding.layoutDocumentRowFacade;
    }
}
