/*
 * An ordered, parcelable list of CircleItem values. Callers can only add items through addItem and
 * read them through an unmodifiable view. Parceling writes the items as a typed list, and the
 * Parcel constructor rebuilds them with CircleItem.CREATOR, so the order and each item's fields
 * survive a round trip.
 */
package com.calvelio.oneclick.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The circles of an organization, in the order they were added.
 */
public class Circles implements Parcelable {
    private final List<CircleItem> mItems;

    public Circles() {
        mItems = new ArrayList<>();
    }

    protected Circles(Parcel in) {
        // createTypedArrayList pairs with writeTypedList below. It returns an ArrayList, so
        // addItem still works on a rebuilt instance.
        mItems = in.createTypedArrayList(CircleItem.CREATOR);
    }

    public void addItem(CircleItem item) {
        mItems.add(item);
    }

    public List<CircleItem> getItems() {
        // A read-only view of the live list, so items added later through addItem show up in it.
        return Collections.unmodifiableList(mItems);
    }

    /**
     * A linear scan by id. A null id matches an item whose id is null.
     */
    public boolean containsId(String id) {
        for (CircleItem item : mItems) {
            if (Objects.equals(item.getId(), id)) return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two instances are equal when their lists hold equal items in the same order.
        return Objects.equals(mItems, ((Circles) o).mItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mItems);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Circles> CREATOR = new Creator<Circles>() {
        @Override
        public Circles createFromParcel(Parcel in) {
            return new Circles(in);
        }

        @Override
        public Circles[] newArray(int size) {
            return new Circles[size];
        }
    };
}
