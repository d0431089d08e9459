/*
 * Keeps GalleryAttachmentItem entries keyed by attachment id in insertion order and exposes them
 * through a live read-only view. The set crosses a Parcel as a typed list that addAll rebuilds.
 * Equality compares the entries regardless of their order.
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

public class GalleryAttachments implements Parcelable {
    /**
     * Keyed by getId, so a second entry for the same attachment replaces the first while keeping
     * its original position.
     */
    private final Map<String, GalleryAttachmentItem> mAttachments = new LinkedHashMap<>();

    public GalleryAttachments() {
    }

    /**
     * createTypedArrayList returns the items in the order they were written, and addAll re-keys
     * them, rebuilding the same map.
     */
    protected GalleryAttachments(Parcel in) {
        addAll(in.createTypedArrayList(GalleryAttachmentItem.CREATOR));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        List<GalleryAttachmentItem> items = new ArrayList<>();
        items.addAll(mAttachments.values());
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryAttachments> CREATOR = new Creator<GalleryAttachments>() {
        @Override
        public GalleryAttachments createFromParcel(Parcel in) {
            return new GalleryAttachments(in);
        }

        @Override
        public GalleryAttachments[] newArray(int size) {
            return new GalleryAttachments[size];
        }
    };

    /**
     * Throws if the item's inner AttachmentItem is null, since getId dereferences it.
     */
    public void addItem(GalleryAttachmentItem item) {
        mAttachments.put(item.getId(), item);
    }

    public void removeItem(GalleryAttachmentItem item) {
        removeItem(item.getId());
    }

    public void removeItem(String id) {
        mAttachments.remove(id);
    }

    public void addAll(Collection<GalleryAttachmentItem> collection) {
        for (GalleryAttachmentItem item : collection) {
            mAttachments.put(item.getId(), item);
        }
    }

    public Collection<GalleryAttachmentItem> getItems() {
        return Collections.unmodifiableCollection(mAttachments.values());
    }

    public boolean isEmpty() {
        return mAttachments.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GalleryAttachments that = (GalleryAttachments) o;
        if (that.mAttachments == null && mAttachments == null) {
            return true;
        }
        if (that.mAttachments != null && mAttachments == null)
            return false;
        if (that.mAttachments == null && mAttachments != null)
            return false;
        // Each side's values must contain all of the other side's values, using
        // GalleryAttachmentItem.equals. Keys and order are ignored, so two maps holding the same
        // entries in a different insertion order are equal.
        return new ArrayList<>(that.mAttachments.values()).containsAll(new ArrayList<>(mAttachments.values()))
                && new ArrayList<>(mAttachments.values()).containsAll((new ArrayList<>(that.mAttachments.values())));
    }

    @Override
    public int hashCode() {
        // A map's hash sums its entry hashes, so it ignores insertion order too. That matches
        // equals here, because each key is derived from its value.
        return Objects.hash(mAttachments);
    }
}
