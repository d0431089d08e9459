/*
 * Attaches an ItemTouchHelper to one RecyclerView while the EventListener base is connected, and
 * detaches it when the base disconnects. The helper is only attached during that span, so it
 * handles swipe and drag gestures only then.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemTouchHelper extends EventListener {
    private final ItemTouchHelper mItemTouchHelper;
    private final RecyclerView mRecyclerView;

    public RecyclerViewItemTouchHelper(@NonNull RecyclerView mView, @NonNull Lifecycle lifecycle,
                                       @NonNull ItemTouchHelper itemTouchHelper) {
        super(lifecycle);
        mItemTouchHelper = itemTouchHelper;
        mRecyclerView = mView;
    }

    @Override
    protected void setListener() {
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    protected void removeListener() {
        // Attaching to null detaches the helper from whichever RecyclerView it is currently on.
        mItemTouchHelper.attachToRecyclerView(null);
    }
}
