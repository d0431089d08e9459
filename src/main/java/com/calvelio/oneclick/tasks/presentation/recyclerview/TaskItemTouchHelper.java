/*
 * Sets up swipe handling for task rows in a RecyclerView and reports the results to a
 * TouchItemCallback that the caller supplies. The private callback allows swiping but never
 * moving. The swipe directions come from the item bound to each TaskListItemViewHolder, and other
 * holders get no flags. Changes in touch state are passed on through onSwipeStateChanged. A
 * finished swipe goes to onSwipedRight or onSwipedLeft, together with the holder's adapter
 * position and its item.
 */
package com.calvelio.oneclick.tasks.presentation.recyclerview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.presentation.recyclerview.SwipingLayoutsItemCallback;
import com.calvelio.oneclick.tasks.presentation.TaskListItem;

public class TaskItemTouchHelper extends ItemTouchHelper {

    public TaskItemTouchHelper(TouchItemCallback touchItemCallback) {
        super(new TaskItemTouchHelperCallback(touchItemCallback));
    }

    private static class TaskItemTouchHelperCallback extends SwipingLayoutsItemCallback {
        /**
         * Receiver for every event this callback produces; the constructor sets it and it never
         * changes.
         */
        private final TouchItemCallback mTouchItemCallback;

        public TaskItemTouchHelperCallback(TouchItemCallback touchItemCallback) {
            mTouchItemCallback = touchItemCallback;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Rows are never reordered; the flags below also contain no drag direction.
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof TaskListItemViewHolder) {
                TaskListItem item = ((TaskListItemViewHolder) viewHolder).getItem();
                // makeFlag moves the item's directions into the swipe action's bits; e.g. an item
                // that returns LEFT | RIGHT can be swiped either way, and 0 makes the row
                // unswipeable.
                return makeFlag(ACTION_STATE_SWIPE, item.getSwipeDirections());
            }
            return 0;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder,
                                      int actionState) {
            // The superclass handles the change first, then the host is told the new state, such
            // as swiping or back to idle.
            super.onSelectedChanged(viewHolder, actionState);
            mTouchItemCallback.onSwipeStateChanged(actionState);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            if (viewHolder instanceof TaskListItemViewHolder) {
                TaskListItem item = ((TaskListItemViewHolder) viewHolder).getItem();
                // A holder that has not been bound yet has no item, so its swipe is dropped.
                if (item != null) {
                    // The position is passed on unchecked and can be RecyclerView.NO_POSITION (-1)
                    // if the adapter's data changed before layout.
                    int position = viewHolder.getAdapterPosition();
                    switch (direction) {
                        case ItemTouchHelper.RIGHT:
                            mTouchItemCallback.onSwipedRight(position, item);
                            break;
                        case ItemTouchHelper.LEFT:
                            mTouchItemCallback.onSwipedLeft(position, item);
                            break;
                        // Any direction other than RIGHT or LEFT is ignored.
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host screen to act on swipes and to track when a swipe starts and ends.
     */
    public interface TouchItemCallback {
        void onSwipeStateChanged(int actionState);
        void onSwipedRight(int position, TaskListItem item);
        void onSwipedLeft(int position, TaskListItem item);
    }
}
