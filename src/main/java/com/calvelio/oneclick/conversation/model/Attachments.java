/*
 * Keeps AttachmentItem objects keyed by their id in insertion order. It offers read-only views
 * either in that order or sorted by each item's ordering. The whole set crosses a Parcel as a
 * typed list and is rebuilt through addAll, which restores the same order.
 */
package com.calvelio.oneclick.conversation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public class Attachments implements Parcelable {
    /**
     * A LinkedHashMap keyed by id, so adding an item whose id already exists replaces the value
     * but keeps the slot from the first insertion.
     */
    private final Map<String, AttachmentItem> mAttachments = new LinkedHashMap<>();

    public Attachments() {
    }

    protected Attachments(Parcel in) {
        addAll(in.createTypedArrayList(AttachmentItem.CREATOR));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        List<AttachmentItem> items = new ArrayList<>();
        items.addAll(mAttachments.values());
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachments> CREATOR = new Creator<Attachments>() {
        @Override
        public Attachments createFromParcel(Parcel in) {
            return new Attachments(in);
        }

        @Override
        public Attachments[] newArray(int size) {
            return new Attachments[size];
        }
    };

    /**
     * Adding A, then B, then a new A leaves the order A, B, with the new A's fields in the first
     * slot.
     */
    public void addItem(AttachmentItem item) {
        mAttachments.put(item.getId(), item);
    }

    public void removeItem(AttachmentItem item) {
        removeItem(item.getId());
    }

    public void removeItem(String id) {
        mAttachments.remove(id);
    }

    public void addAll(Collection<AttachmentItem> collection) {
        for (AttachmentItem item : collection) {
            mAttachments.put(item.getId(), item);
        }
    }

    /**
     * A live read-only view, so later adds and removes show through it.
     */
    public Collection<AttachmentItem> getItems() {
        return Collections.unmodifiableCollection(mAttachments.values());
    }

    /**
     * Builds a new sorted list on each call, so later changes to the map do not appear in it. The
     * sort is stable, so items with equal ordering keep their insertion order.
     */
    public Collection<AttachmentItem> getItemsOrdered() {
        return Collections.unmodifiableCollection(CollectionsKt.sortedBy(mAttachments.values(),
                AttachmentItem::getOrdering));
    }

    public Collection<AttachmentItem> getItemsOrderedDescending() {
        return Collections.unmodifiableCollection(CollectionsKt.sortedByDescending(mAttachments.values(),
                AttachmentItem::getOrdering));
    }

    public boolean isEmpty() {
        return mAttachments.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Attachments attachments = (Attachments) o;
        // Map equality ignores insertion order and compares each id's item by value.
        return Objects.equals(mAttachments, attachments.mAttachments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAttachments);
    }
}
