/*
 * Lifts a floating action button above a Snackbar while the Snackbar is shown and drops it back
 * when the Snackbar goes away. layoutDependsOn makes the coordinator call onDependentViewChanged
 * each time the Snackbar moves, and onDependentViewRemoved resets the offset.
 */
package com.calvelio.oneclick.common.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

public final class BottomNavigationFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    public BottomNavigationFABBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final FloatingActionButton child, final View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void onDependentViewRemoved(final CoordinatorLayout parent, final FloatingActionButton child, final View dependency) {
        child.setTranslationY(0);
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final FloatingActionButton child, final View dependency) {
        return updateButton(child, dependency);
    }

    /**
     * Moves the Button up or down to match the position of the SnackBar.
     *
     * @param child an instance of FloatingActionButton
     * @param dependency an instance of Snackbar
     * @return whether the button's translation changed
     */
    private boolean updateButton(final View child, final View dependency) {
        boolean changed = false;

        if (dependency instanceof Snackbar.SnackbarLayout) {
            final float oldTranslation = child.getTranslationY();
            final float dependencyHeight = dependency.getHeight();
            // For example, with a Snackbar 150 px tall at translation 150 (fully slid out), the
            // target is min(0, 0) = 0. At translation 0 (fully shown), the target is -150, which
            // lifts the button 150 px. min keeps the button from ever being pushed downward.
            final float targetTranslation = Math.min(0, dependency.getTranslationY() - dependencyHeight);

            child.setTranslationY(targetTranslation);

            // The coordinator uses this result to know whether the child moved.
            changed = oldTranslation != targetTranslation;
        }

        return changed;
    }
}
