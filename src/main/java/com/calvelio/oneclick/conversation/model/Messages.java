package com.calvelio.oneclick.conversation.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

/**
 * The messages and the events of one topic.
 */
public class Messages {
    private final Collection<MessageItem> mItems;
    private final Collection<TopicEventItem> mEvents;

    public Messages(Collection<MessageItem> items, Collection<TopicEventItem> events) {
        mItems = items != null ? new ArrayList<>(items) : new ArrayList<>();
        mEvents = events != null ? new ArrayList<>(events) : new ArrayList<>();
    }

    public Collection<MessageItem> getItems() {
        return Collections.unmodifiableCollection(mItems);
    }

    public Collection<TopicEventItem> getEvents() {
        return Collections.unmodifiableCollection(mEvents);
    }

    /**
     * Number of messages; events are not counted.
     */
    public int size() {
        return mItems.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Messages messages = (Messages) o;
        return Objects.equals(mItems, messages.mItems) && Objects.equals(mEvents, messages.mEvents);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mItems, mEvents);
    }
}
