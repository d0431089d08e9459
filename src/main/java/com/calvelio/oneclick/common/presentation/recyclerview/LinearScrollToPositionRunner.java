/*
 * Scrolls a linearly laid out RecyclerView to a position once its layout has settled. post stores
 * the target. If the view is laid out and clean, post queues the scroll right away; otherwise it
 * waits for the next global layout and queues it from there. The queued scroll reads the fields
 * when it runs, so the latest post wins.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.presentation.databinding.recyclerview.ScrollToPositionRunner;

import timber.log.Timber;

public class LinearScrollToPositionRunner implements ScrollToPositionRunner,
        ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = LinearScrollToPositionRunner.class.getSimpleName();

    private final RecyclerView mRecyclerView;

    private int mPosition;
    private boolean mScrollOnlyIfNearest;

    public LinearScrollToPositionRunner(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void post(int position, boolean scrollOnlyIfNearest) {
        // Dropping an earlier registration keeps at most one listener pending when post is called
        // again before a layout happens.
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mPosition = position;
        mScrollOnlyIfNearest = scrollOnlyIfNearest;
        if (mRecyclerView.isLaidOut() && !mRecyclerView.isDirty()) {
            mRecyclerView.post(this::scrollToPosition);
        } else {
            Timber.d("isLaidOut: %s isDirty: %s", mRecyclerView.isLaidOut(),
                    mRecyclerView.isDirty());
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters at once so each post yields a single scroll rather than one per later
        // layout.
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToPosition();
            }
        });
    }

    private void scrollToPosition() {
        if (mScrollOnlyIfNearest) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                // Nearest mode only nudges the list by one row. A target of 4 with first visible
                // row 5 smooth-scrolls, while a first visible row of 4 or 7 does nothing.
                if (firstVisiblePosition == mPosition + 1) {
                    Timber.d("scrollToPosition: %s", mPosition);
                    mRecyclerView.smoothScrollToPosition(mPosition);
                }
            }
        } else {
            Timber.d("scrollToPosition: %s", mPosition);
            mRecyclerView.scrollToPosition(mPosition);
        }
    }

    public void dispose() {
        if (mRecyclerView != null) {
            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
