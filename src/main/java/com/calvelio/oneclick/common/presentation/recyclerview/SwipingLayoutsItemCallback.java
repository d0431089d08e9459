/*
 * Adapts ItemTouchHelper swiping to rows that implement SwipingLayouts. Only their facade layout
 * is lifted, translated and reset, while the right or left background layout is shown according to
 * the sign of the horizontal offset. Rows without SwipingLayouts fall through to the default
 * Callback behavior. Subclasses still supply movement flags and the move and swipe handlers.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

public abstract class SwipingLayoutsItemCallback extends ItemTouchHelper.Callback {

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof SwipingLayouts) {
            SwipingLayouts swipingLayout = (SwipingLayouts) viewHolder;
            // Hides both background layouts before the facade's translation is cleared, so a
            // finished interaction leaves only the facade showing.
            onSwipeState(SwipeState.SwipeEnd, swipingLayout);
            getDefaultUIUtil().clearView(swipingLayout.getFacadeLayout());
        } else {
            super.clearView(recyclerView, viewHolder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder instanceof SwipingLayouts) {
            SwipingLayouts editSwipingLayout = (SwipingLayouts) viewHolder;
            // During a swipe only the facade is selected, so the backgrounds stay in place. Every
            // other action state, such as a drag, passes the whole item view.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                getDefaultUIUtil().onSelected(editSwipingLayout.getFacadeLayout());
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                getDefaultUIUtil().onSelected(viewHolder.itemView);
            } else {
                getDefaultUIUtil().onSelected(viewHolder.itemView);
            }
        } else {
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (viewHolder instanceof SwipingLayouts) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                SwipingLayouts swipingLayouts = (SwipingLayouts) viewHolder;
                // A dX of -40 picks SwipingLeft, showing the left layout and sliding the facade 40
                // pixels left. A dX of 0 hides both layouts.
                SwipeState swipeState = SwipeState.SwipeEnd;
                if (dX > 0) {
                    swipeState = SwipeState.SwipingRight;
                } else if (dX < 0) {
                    swipeState = SwipeState.SwipingLeft;
                }
                onSwipeState(swipeState, swipingLayouts);
                getDefaultUIUtil().onDraw(c, recyclerView, swipingLayouts.getFacadeLayout(), dX, dY,
                        actionState, isCurrentlyActive);
            } else {
                // Non-swipe drawing on a SwipingLayouts row moves the whole item view rather than
                // the facade.
                getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY,
                        actionState, isCurrentlyActive);
            }
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    private void onSwipeState(SwipeState swipeState, SwipingLayouts swipingViewHolder) {
        // Each state sets both background layouts, so exactly one is visible while swiping and
        // none is visible at SwipeEnd.
        switch (swipeState) {
            case SwipingRight: {
                Timber.d("swipe right");
                swipingViewHolder.getSwipeRightLayout().setVisibility(View.VISIBLE);
                swipingViewHolder.getSwipeLeftLayout().setVisibility(View.INVISIBLE);
                break;
            }
            case SwipingLeft: {
                Timber.d("swipe left");
                swipingViewHolder.getSwipeRightLayout().setVisibility(View.INVISIBLE);
                swipingViewHolder.getSwipeLeftLayout().setVisibility(View.VISIBLE);
                break;
            }
            case SwipeEnd: {
                Timber.d("swipe end");
                swipingViewHolder.getSwipeRightLayout().setVisibility(View.INVISIBLE);
                swipingViewHolder.getSwipeLeftLayout().setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
