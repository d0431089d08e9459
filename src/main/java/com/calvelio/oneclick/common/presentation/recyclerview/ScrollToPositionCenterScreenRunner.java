/*
 * Scrolls a RecyclerView so that a position lands mid-screen, using RecyclerViewUtils, once layout
 * has settled. When the view is laid out and clean, the scroll runs immediately inside post.
 * Otherwise it waits for the next global layout and runs on a posted runnable, which then makes
 * the view visible.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.utils.RecyclerViewUtils;

import timber.log.Timber;

public class ScrollToPositionCenterScreenRunner implements ViewTreeObserver.OnGlobalLayoutListener{

    private final RecyclerView mRecyclerView;

    private int mPosition;

    public ScrollToPositionCenterScreenRunner(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void post(int position) {
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mPosition = position;
        if (mRecyclerView.isLaidOut() && !mRecyclerView.isDirty()) {
            RecyclerViewUtils.scrollToPositionCenterScreen(mRecyclerView, position);
        } else {
            Timber.d("isLaidOut: %s isDirty: %s", mRecyclerView.isLaidOut(), mRecyclerView.isDirty());
            if (!mRecyclerView.isLaidOut()) {
                // A view that was never laid out is hidden but keeps its space, until the posted
                // runnable has centered the target and shown it again.
                mRecyclerView.setVisibility(View.INVISIBLE);
            }
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Fires only once: it unregisters before queuing, so later layouts do not scroll again.
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerViewUtils.scrollToPositionCenterScreen(mRecyclerView, mPosition);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void dispose() {
        if (mRecyclerView != null) {
            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
