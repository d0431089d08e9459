/*
 * Contract for message-list rows: a row reports one of four type codes, an id, and separate checks
 * for same identity and same contents.
 */
package com.calvelio.oneclick.conversation.presentation;

public interface MessageListItem {

    int TYPE_HEADER = 1;
    int TYPE_SENT = 2;
    int TYPE_RECEIVED = 3;
    int TYPE_EVENT = 4;

    int getItemType();

    String getId();

    boolean areItemsTheSame(final MessageListItem item);

    boolean areContentsTheSame(final MessageListItem item);
}
