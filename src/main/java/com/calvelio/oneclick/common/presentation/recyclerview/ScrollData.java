/*
 * Immutable pair of a payload and the scroll behavior to apply when scrolling to it, with value
 * equality over both parts.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

import java.util.Objects;

public class ScrollData<T> {

    public enum ScrollBehavior {
        FORCE_POSITION, ONLY_IF_NEAR_CURRENT
    }

    private final T mData;
    private final ScrollBehavior mScrollBehavior;

    public ScrollData(T data, ScrollBehavior scrollBehavior) {
        mData = data;
        mScrollBehavior = scrollBehavior;
    }

    public T getData() {
        return mData;
    }

    public ScrollBehavior getScrollBehavior() {
        return mScrollBehavior;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScrollData<?> that = (ScrollData<?>) o;
        // Payloads are compared with their own equals and behaviors by identity, which agrees with
        // hashCode below.
        return mData.equals(that.mData) && mScrollBehavior == that.mScrollBehavior;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mData, mScrollBehavior);
    }
}
