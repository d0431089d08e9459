/*
 * Holds the data binding of one conversation row and binds a ConversationItemObservable into it.
 * It also exposes the row's swipe-left, swipe-right and facade layouts through SwipingLayouts.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.presentation.recyclerview.SwipingLayouts;
import com.calvelio.oneclick.conversation.presentation.ConversationItemObservable;
import com.calvelio.oneclick.databinding.ItemConversationBinding;

public class ConversationViewHolder extends RecyclerView.ViewHolder implements SwipingLayouts {

    public ItemConversationBinding binding;

    public ConversationViewHolder(ItemConversationBinding itemConversationBinding) {
        super(itemConversationBinding.getRoot());
        this.binding = itemConversationBinding;
    }

    /**
     * executePendingBindings applies the new values at once instead of on the next frame, so the
     * row shows this item before it is measured and drawn.
     */
    public void bindItem(ConversationItemObservable conversationItemObservable) {
        binding.setConversationItemObservable(conversationItemObservable);
        binding.executePendingBindings();
    }

    /**
     * Returns the observable last bound, which the swipe callback reads when it reports a swipe.
     */
    public ConversationItemObservable getItem() {
        return binding.getConversationItemObservable();
    }

    //region SwipingLayouts

    @Override
    public ViewGroup getSwipeLeftLayout() {
        return binding.layoutConversationRowSwipeLeft;
    }

    @Override
    public ViewGroup getSwipeRightLayout() {
        return binding.layoutConversationRowSwipeRight;
    }

    @Override
    public ViewGroup getFacadeLayout() {
        return binding.layoutConversationRowFacade;
    }

    //endregion
}
