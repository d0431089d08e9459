/*
 * Attaches a checked-change callback and a touch listener to one CompoundButton while the
 * EventListener base is connected. A tap gives the button focus, then performClick toggles it, and
 * the toggle reports the new state to mCallback.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class FocusableCompoundButtonOnCheckedChangedListener extends EventListener {
    private final CompoundButton mView;
    private final CompoundButton.OnCheckedChangeListener mCallback;
    private final View.OnTouchListener mTouchListener;

    public FocusableCompoundButtonOnCheckedChangedListener(@NonNull CompoundButton view, @NonNull Lifecycle lifecycle,
                                                           @NonNull CompoundButton.OnCheckedChangeListener callback) {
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

                // Returning true consumes every event, so the button's built-in touch handling
                // never toggles it. Only the performClick on ACTION_UP does, which gives one
                // toggle per tap.
                return true;
            }
        };
    }

    @Override
    protected void setListener() {
        mView.setOnCheckedChangeListener(mCallback);
        mView.setOnTouchListener(mTouchListener);
    }

    @Override
    protected void removeListener() {
        // Once the touch listener is cleared, taps toggle the button through its default handling,
        // but mCallback is no longer told about the change.
        mView.setOnCheckedChangeListener(null);
        mView.setOnTouchListener(null);
    }
}
