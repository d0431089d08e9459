/*
 * A mutable, parcelable circle entry. Its id is fixed at construction, and the organization id,
 * name and flags can be set later. Flags start as an empty mask of 0. The Parcel constructor must
 * read fields in the order writeToParcel writes them: id, organization id, name, flag mask.
 * Equality compares all four fields, and flags are compared by their integer mask.
 */
package com.calvelio.oneclick.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One circle of an organization as the presentation sees it.
 */
public class CircleItem implements Parcelable {
    private final String mId;
    private String mOrganizationId;
    private String mName;
    private CircleFlags mFlags = new CircleFlags(0);

    public CircleItem(String id) {
        mId = id;
    }

    /**
     * Reads fields back in writeToParcel's order. Changing the order on one side without the other
     * mixes up the fields.
     */
    protected CircleItem(Parcel in) {
        mId = in.readString();
        mOrganizationId = in.readString();
        mName = in.readString();
        // An item read from a parcel always has flags that are not null, even if the written item
        // had null, which is written as 0.
        mFlags = new CircleFlags(in.readInt());
    }

    public String getId() {
        return mId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public void setOrganizationId(String organizationId) {
        mOrganizationId = organizationId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public CircleFlags getFlags() {
        return mFlags;
    }

    public void setFlags(CircleFlags flags) {
        // Null is accepted here. hasFlag then answers false, and writeToParcel writes 0.
        mFlags = flags;
    }

    public boolean hasFlag(CircleFlags.Flag flag) {
        return mFlags != null && mFlags.hasFlag(flag);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CircleItem that = (CircleItem) o;
        return Objects.equals(mId, that.mId) &&
                Objects.equals(mOrganizationId, that.mOrganizationId) &&
                Objects.equals(mName, that.mName) &&
                Objects.equals(mFlags, that.mFlags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mOrganizationId, mName, mFlags);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mOrganizationId);
        dest.writeString(mName);
        // The raw mask is written, so bits that match no Flag survive a parcel round trip.
        dest.writeInt(mFlags != null ? mFlags.getAsInt() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CircleItem> CREATOR = new Creator<CircleItem>() {
        @Override
        public CircleItem createFromParcel(Parcel in) {
            return new CircleItem(in);
        }

        @Override
        public CircleItem[] newArray(int size) {
            return new CircleItem[size];
        }
    };
}
