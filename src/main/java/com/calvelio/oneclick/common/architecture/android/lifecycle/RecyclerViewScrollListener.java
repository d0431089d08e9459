/*
 * Adds a RecyclerView.OnScrollListener to one RecyclerView while the EventListener base is
 * connected, and removes that same instance when the base disconnects.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollListener extends EventListener {
   private final RecyclerView.OnScrollListener mCallback;
   private final RecyclerView mRecyclerView;

   public RecyclerViewScrollListener(@NonNull RecyclerView mView, @NonNull Lifecycle lifecycle,
                                     @NonNull RecyclerView.OnScrollListener callback) {
      super(lifecycle);
      mCallback = callback;
      mRecyclerView = mView;
   }

   @Override
   protected void setListener() {
      mRecyclerView.addOnScrollListener(mCallback);
   }

   @Override
   protected void removeListener() {
      // Removal matches this instance only, so other scroll listeners on the RecyclerView keep
      // receiving events.
      mRecyclerView.removeOnScrollListener(mCallback);
   }
}
