/*
 * Sets up an ItemTouchHelper whose callback permits only left and right swipes, never drag moves.
 * It forwards selection state changes and completed swipes to a TouchItemCallback. A completed
 * swipe is reported with the row's adapter position and the observable that its
 * ConversationViewHolder currently has bound.
 */
package com.calvelio.oneclick.conversation.presentation.recyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.common.presentation.recyclerview.SwipingLayoutsItemCallback;
import com.calvelio.oneclick.conversation.presentation.ConversationItemObservable;

public class ConversationTouchHelper extends ItemTouchHelper {

    public ConversationTouchHelper(ConversationTouchHelper.TouchItemCallback touchItemCallback) {
        super(new ConversationItemTouchHelperCallback(touchItemCallback));
    }

    public interface TouchItemCallback {
        void onSwipeStateChanged(int state);
        void onSwipedLeft(int position, ConversationItemObservable conversationItemObservable);
        void onSwipedRight(int position, ConversationItemObservable conversationItemObservable);
    }

    private static class ConversationItemTouchHelperCallback extends SwipingLayoutsItemCallback {
        private final TouchItemCallback mTouchItemCallback;

        public ConversationItemTouchHelperCallback(TouchItemCallback touchItemCallback) {
            mTouchItemCallback = touchItemCallback;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Not used
            return false;
        }

        /**
         * Only swipe flags are built, so no drag can start, and onMove returns false accordingly.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeFlag(ACTION_STATE_SWIPE, LEFT | RIGHT);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The base handling runs before the listener hears the new state, such as
            // ACTION_STATE_SWIPE when a swipe starts or ACTION_STATE_IDLE when it ends.
            super.onSelectedChanged(viewHolder, actionState);
            mTouchItemCallback.onSwipeStateChanged(actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

            // Holders of any other type are ignored.
            if (viewHolder instanceof ConversationViewHolder) {

                ConversationViewHolder conversationViewHolder = (ConversationViewHolder)viewHolder;
                ConversationItemObservable conversationItemObservable = conversationViewHolder.getItem();
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row was
                // removed or the data changed before layout; the value is passed on as it is.
                int position = viewHolder.getAdapterPosition();

                // Any direction other than LEFT or RIGHT reports nothing.
                switch (swipeDir) {
                    case LEFT:
                        mTouchItemCallback.onSwipedLeft(position, conversationItemObservable);
                        break;
                    case RIGHT:
                        mTouchItemCallback.onSwipedRight(position, conversationItemObservable);
                        break;
                }
            }
        }
    }
}
