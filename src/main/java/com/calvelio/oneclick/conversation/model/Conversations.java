/*
 * Collects ConversationItem objects in insertion order, along with a total count and a nullable
 * next-page number. The total count stays -1 until setAllCount is called.
 */
package com.calvelio.oneclick.conversation.model;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class Conversations {
    private int mAllCount = -1;
    private Integer mNextPage;
    /**
     * Duplicates are judged by ConversationItem.equals over all fields, so two items with the same
     * id but different unread counts are both kept.
     */
    private final Set<ConversationItem> mConversations = new LinkedHashSet<>();

    public void addItem(ConversationItem item) {
        mConversations.add(item);
    }

    public void removeItem(ConversationItem item) {
        mConversations.remove(item);
    }

    public void addAll(Collection<ConversationItem> collection) {
        mConversations.addAll(collection);
    }

    /**
     * Returns the live set itself, unlike getConversationIds, which returns a read-only snapshot.
     */
    public Collection<ConversationItem> getItems() {
        return mConversations;
    }

    public int getAllCount() {
        return mAllCount;
    }

    public Collection<String> getConversationIds() {
        // Collapses an id shared by several items into one entry, keeping first-seen order.
        Set<String> ids = new LinkedHashSet<>();
        for(ConversationItem item: mConversations) {
            ids.add(item.getConversationId());
        }
        return Collections.unmodifiableCollection(ids);
    }

    public void setAllCount(int allCount) {
        this.mAllCount = allCount;
    }

    public void setNextPage(Integer nextPage) {
        this.mNextPage = nextPage;
    }

    public Integer getNextPage() {
        return mNextPage;
    }
}
