/*
 * Works like the linear runner but for a target just past the bottom edge. post queues the scroll
 * now if the RecyclerView is laid out and clean, or otherwise after the next global layout. The
 * queued scroll reads the stored position and mode when it runs, so the most recent post wins.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.presentation.databinding.recyclerview.ScrollToPositionRunner;

import timber.log.Timber;

public class ReverseLinearScrollToPositionRunner implements ScrollToPositionRunner,
    ViewTreeObserver.OnGlobalLayoutListener {

  private static final String TAG = ReverseLinearScrollToPositionRunner.class.getSimpleName();

  private final RecyclerView mRecyclerView;

  private int mPosition;
  private boolean mScrollOnlyIfNearest;

  public ReverseLinearScrollToPositionRunner(RecyclerView recyclerView) {
    mRecyclerView = recyclerView;
  }

  @Override
  public void post(int position, boolean scrollOnlyIfNearest) {
    // Removes any pending registration so repeated posts never leave more than one listener
    // waiting.
    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    mPosition = position;
    mScrollOnlyIfNearest = scrollOnlyIfNearest;
    if (mRecyclerView.isLaidOut() && !mRecyclerView.isDirty()) {
      mRecyclerView.post(this::scrollToPosition);
    } else {
      Timber.d("isLaidOut: %s isDirty: %s", mRecyclerView.isLaidOut(), mRecyclerView.isDirty());
      mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
  }

  @Override
  public void onGlobalLayout() {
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
      // The cast requires a LinearLayoutManager, and nearest mode consults only the last visible
      // row.
      int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
      if (lastVisiblePosition != RecyclerView.NO_POSITION) {
        // A target of 10 with last visible row 9 smooth-scrolls down one row. A last visible row
        // of 10 or 5 leaves the list untouched.
        if (lastVisiblePosition == mPosition - 1) {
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
