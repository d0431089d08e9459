/*
 * Draws a divider along the bottom of every visible row of a RecyclerView and reserves that much
 * space under each row. The drawable comes from the theme's listDivider attribute unless
 * setDrawable replaces it. Each divider starts a fixed distance in from the left edge, taken from
 * a dimension resource or from the constructor. Drawing and spacing are both skipped while no
 * drawable is set.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.R;

import timber.log.Timber;

/**
 * Divider item decoration for recycler view.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "DividerItem";
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    /**
     * Reused for every child in drawVertical, so no rectangle is allocated per row.
     */
    private final Rect mBounds = new Rect();
    private final int mIconOffsetLeft;

    public SimpleDividerItemDecoration(Context context) {
        init(context);
        Resources resources = context.getResources();
        mIconOffsetLeft = resources.getDimensionPixelSize(R.dimen.list_row_divider_offset_icon);
    }

    public SimpleDividerItemDecoration(Context context, int iconOffsetLeft) {
        init(context);
        mIconOffsetLeft = iconOffsetLeft;
    }

    private void init(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        if (mDivider == null) {
            Timber.tag(TAG).w(
                    "@android:attr/listDivider was not set in the theme used for this "
                            + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        drawVertical(c, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding, the dividers stay inside the padded area, and restore at the end
        // undoes the clip.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(),
                    right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // With a left padding of 16 and an offset of 72, each divider starts at x 88, leaving the
        // first 72 pixels after the padding bare.
        final int leftAfterOffset = left + mIconOffsetLeft;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps dividers attached to rows that are animating. A row whose
            // decorated bottom is 200, with a 1 pixel divider, gets it drawn from 199 to 200,
            // inside the space getItemOffsets reserved.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(leftAfterOffset, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
