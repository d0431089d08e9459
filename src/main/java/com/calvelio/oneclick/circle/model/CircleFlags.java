/*
 * Decodes a circle's integer bit mask into a set of Flag values, once, in the constructor, and
 * keeps the raw mask next to the set. Equality and hashing use only the raw mask. Bits that match
 * no Flag are kept in getAsInt but do not appear in the set.
 */
package com.calvelio.oneclick.circle.model;

import java.util.EnumSet;
import java.util.Objects;

/**
 * The bit flags of a circle; flags is derived from asInt.
 */
public class CircleFlags {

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
        // Each Flag owns a distinct power of two. For example, a mask of 5 (1 + 4) gives HIDDEN
        // and DEFAULT_FOR_DOCUMENT_SHARING.
        for (Flag flag : Flag.values()) {
            if ((asInt & flag.getValue()) != 0) {
                mFlags.add(flag);
            }
        }
    }

    public int getAsInt() {
        return mAsInt;
    }

    public EnumSet<Flag> getFlags() {
        // This returns the live set, so a caller's change to it alters hasFlag without changing
        // getAsInt or equality.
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
}
