/*
 * Attaches a click callback and a touch listener to one view while the EventListener base is
 * connected. A tap first gives the view focus and then fires mCallback through performClick.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class FocusableClickListener extends EventListener {
    private final View mView;
    private final View.OnClickListener mCallback;
    private final View.OnTouchListener mTouchListener;

    public FocusableClickListener(@NonNull View view, @NonNull Lifecycle lifecycle,
                                  @NonNull View.OnClickListener callback) {
        super(lifecycle);
        mView = view;
        mCallback = callback;
        // Takes focus on touch down and performs the click on touch up.
        mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.requestFocus();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }

                // Returning true consumes every event, so the view's own touch handling never
                // runs. mCallback is reached only through performClick on ACTION_UP, and a
                // cancelled gesture does nothing.
                return true;
            }
        };
    }

    @Override
    protected void setListener() {
        mView.setOnClickListener(mCallback);
        mView.setOnTouchListener(mTouchListener);
    }

    @Override
    protected void removeListener() {
        // Both listeners are cleared together, so the view goes back to its default touch handling
        // and no longer calls mCallback.
        mView.setOnClickListener(null);
        mView.setOnTouchListener(null);
    }
}
