package com.calvelio.oneclick.circle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;
import java.util.Objects;

/**
 * The bit flags of a circle; flags is derived from asInt.
 */
public class CircleFlags implements Parcelable {

    public enum Flag {
        HIDDEN(1),
        NOT_ADDRESSABLE(2),
        DEFAULT_FOR_DOCUMENT_SHARING(4),
        ALWAYS_ADDED_FOR_NEW_CONVERSATIONS(8),
        NOT_REMOVABLE(16),
        DEFAULT_FOR_CONVERSATIONS(32);

        private final int mValue;

        Flag(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private final int mAsInt;
    private final EnumSet<Flag> mFlags = EnumSet.noneOf(Flag.class);

    public CircleFlags(int asInt) {
        mAsInt = asInt;
        for (Flag flag : Flag.values()) {
            if ((asInt & flag.getValue()) != 0) {
                mFlags.add(flag);
            }
        }
    }

    protected CircleFlags(Parcel in) {
        this(in.readInt());
    }

    public int getAsInt() {
        return mAsInt;
    }

    public EnumSet<Flag> getFlags() {
        return mFlags;
    }

    public boolean hasFlag(Flag flag) {
        return mFlags.contains(flag);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return mAsInt == ((CircleFlags) o).mAsInt;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAsInt);
    }

    @Override
    public String toString() {
        return mFlags.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAsInt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CircleFlags> CREATOR = new Creator<CircleFlags>() {
        @Override
        public CircleFlags createFromParcel(Parcel in) {
            return new CircleFlags(in);
        }

        @Override
        public CircleFlags[] newArray(int size) {
            return new CircleFlags[size];
        }
    };
}
