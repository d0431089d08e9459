/*
 * Base for the message row holders: each subclass binds one MessageListItem into its own layout
 * binding and returns the item it last bound.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.conversation.presentation.MessageListItem;

public abstract class MessageListItemViewHolder extends RecyclerView.ViewHolder {

    MessageListItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(final MessageListItem messageListItem);
    public abstract MessageListItem getItem();
}
