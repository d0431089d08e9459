/*
 * Scrolls a RecyclerView so that an adapter position lands roughly in the middle of the visible
 * area. The offset is worked out from the size of the first attached child, on the assumption that
 * the target item has the same size. Only LinearLayoutManager and its subclasses are supported, in
 * either orientation.
 */
package com.calvelio.oneclick.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {
    public static void scrollToPositionCenterScreen(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager, or none at all, throws instead of scrolling.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new UnsupportedOperationException("unsupported layout manager");
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        linearLayoutManager.scrollToPositionWithOffset(position, getCenterOffset(recyclerView, linearLayoutManager.getOrientation(), 0));
    }

    /**
     * Offset from the start edge is half the visible extent minus half the child's extent.
     * Example: a visible height of 1000 and a child height of 200 give an offset of 400, so the
     * item spans 400 to 600.
     */
    private static int getCenterOffset(RecyclerView recyclerView, int orientation, int anchorChildIndex) {
        View anchorView = recyclerView.getChildAt(anchorChildIndex);
        // With no attached children, the offset is 0 and the position is aligned to the start
        // edge.
        if (anchorView == null) {
            return 0;
        }
        Rect containingRect = new Rect();
        boolean found = recyclerView.getGlobalVisibleRect(containingRect);
        int centerOffset;
        if (found) {
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                centerOffset = containingRect.width() / 2 - anchorView.getWidth() / 2;
            } else {
                centerOffset = containingRect.height() / 2 - anchorView.getHeight() / 2;
            }
        } else {
            // When the view has no visible area on screen, its full width or height is used
            // instead.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                centerOffset = recyclerView.getWidth() / 2 - anchorView.getWidth() / 2;
            } else {
                centerOffset = recyclerView.getHeight() / 2 - anchorView.getHeight() / 2;
            }
        }
        return centerOffset;
    }
}
