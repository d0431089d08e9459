/*
 * Sets up an ItemTouchHelper whose callback permits horizontal swipes only, never drag reordering,
 * and reports to TouchItemCallback each change of swipe state and each completed left or right
 * swipe, together with the row's adapter position and bound DocumentItemObservable.
 */
package com.calvelio.oneclick.document.presentation.recyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.presentation.recyclerview.SwipingLayoutsItemCallback;
import com.calvelio.oneclick.document.presentation.DocumentItemObservable;

public class DocumentTouchHelper extends ItemTouchHelper {

    public DocumentTouchHelper(TouchItemCallback touchItemCallback) {
        super(new DocumentItemTouchHelperCallback(touchItemCallback));
    }


    public interface TouchItemCallback {
        void onSwipedLeft(int position,
                          DocumentItemObservable item);

        void onSwipedRight(int position,
                           DocumentItemObservable item);

        void onSwipeStateChanged(int state);
    }

    private static class DocumentItemTouchHelperCallback extends SwipingLayoutsItemCallback {
        private final TouchItemCallback mTouchItemCallback;

        public DocumentItemTouchHelperCallback(TouchItemCallback touchItemCallback) {
            mTouchItemCallback = touchItemCallback;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // makeFlag with ACTION_STATE_SWIPE allows LEFT and RIGHT swipes and sets no drag
            // directions.
            return makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false rejects every move, so rows are never reordered.
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            // The base class handles the selection first, then the raw state, such as
            // ItemTouchHelper.ACTION_STATE_SWIPE on start or ACTION_STATE_IDLE on release, is
            // forwarded.
            super.onSelectedChanged(viewHolder, actionState);

            mTouchItemCallback.onSwipeStateChanged(actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            // Holders of other types are ignored, and so is any direction other than LEFT or
            // RIGHT.
            if (viewHolder instanceof DocumentViewHolder) {

                final DocumentItemObservable item = ((DocumentViewHolder) viewHolder).getItem();

                // Can be RecyclerView.NO_POSITION when the holder no longer has an adapter
                // position; it is forwarded unchanged.
                final int position = viewHolder.getAdapterPosition();

                switch (direction) {

                    case ItemTouchHelper.LEFT:

                        mTouchItemCallback.onSwipedLeft(position, item);
                        break;

                    case ItemTouchHelper.RIGHT:

                        mTouchItemCallback.onSwipedRight(position, item);
                        break;

                }
            }

        }

    }
}
