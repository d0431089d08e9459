/*
 * Enables left and right swiping on sick note rows and reports each finished swipe, and each swipe
 * state change, to a TouchItemCallback. The private callback wraps the caller's TouchItemCallback.
 * ItemTouchHelper asks getMovementFlags whether a row may move, calls onSelectedChanged on every
 * action state change, and calls onSwiped once a swipe completes. onSwiped forwards the row's
 * adapter position and item. Dragging is never enabled, so rows can be swiped but not reordered.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.calvelio.oneclick.common.presentation.recyclerview.SwipingLayoutsItemCallback
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable

class SickNoteTouchHelper(callback: TouchItemCallback) :
    ItemTouchHelper(SickNoteItemTouchHelperCallback(callback)) {

    interface TouchItemCallback {
        fun onSwipeStateChanged(swipeState: Int)
        fun onSwipedLeft(position: Int, itemObservable: SickNoteItemObservable)
        fun onSwipedRight(position: Int, itemObservable: SickNoteItemObservable)
    }

    private class SickNoteItemTouchHelperCallback(private val mTouchItemCallback: TouchItemCallback) :
        SwipingLayoutsItemCallback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Other holder types and read-only items get 0, so ItemTouchHelper ignores them.
            // makeFlag sets only the swipe action state, with no drag flags.
            return if (viewHolder is SickNoteViewHolder && !(viewHolder.getItem() as SickNoteItemObservable).isReadOnly()) {
                makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
            } else {
                0
            }
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // The base class handles the selection first. actionState is one of the
            // ItemTouchHelper ACTION_STATE constants, for example ACTION_STATE_IDLE once the row
            // is released.
            mTouchItemCallback.onSwipeStateChanged(actionState)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (viewHolder is SickNoteViewHolder) {
                val item = viewHolder.getItem() as SickNoteItemObservable
                val adapterPosition = viewHolder.getAdapterPosition()
                // Any direction other than LEFT or RIGHT forwards nothing.
                when (direction) {
                    ItemTouchHelper.LEFT -> mTouchItemCallback.onSwipedLeft(
                        adapterPosition,
                        item
                    )
                    ItemTouchHelper.RIGHT -> mTouchItemCallback.onSwipedRight(
                        adapterPosition,
                        item
                    )
                }
            }
        }

        /**
         * getMovementFlags never sets drag flags, so every move is refused.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false // not used
    }
}
