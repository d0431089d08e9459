package com.calvelio.oneclick.common.presentation.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.utils.DrawableUtils;

/**
 * Data binding adapters used in this application
 */
public class BindingAdapters {

    // region Base binding adapters

    /**
     * Show or hide view
     *
     * @param view    View to be show or hide
     * @param visible true - VISIBLE, false - GONE
     */
    @BindingAdapter("visibleGone")
    public static void showGone(View view, boolean visible) {
        // GONE also removes the view from layout, so siblings move into its space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Show or hide view
     *
     * @param view    View to be show or hide
     * @param visible true - VISIBLE, false - INVISIBLE
     */
    @BindingAdapter("visibleHide")
    public static void showHide(View view, boolean visible) {
        // INVISIBLE keeps the view's space in layout, so siblings do not shift when it is hidden.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Set background - circle drawable
     *
     * @param view  View which background to be assigned
     * @param color int
     */
    @BindingAdapter("circleBackground")
    public static void setCircleBackground(View view, int color) {
        // A color of 0 leaves the current background untouched instead of replacing it.
        if (color == 0)
            return;

        view.setBackground(DrawableUtils.getTintedDrawable(view.getContext(), R.drawable.ic_circle, color));
    }

    /**
     * Set background - round drawable
     *
     * @param view  View which background to be assigned
     * @param color int
     */
    @BindingAdapter("roundBackground")
    public static void setRoundBackground(View view, int color) {
        if (color == 0)
            return;

        view.setBackground(DrawableUtils.getTintedDrawable(view.getContext(), R.drawable.ic_round, color));
    }

    /**
     * Set background color
     *
     * @param view  View which background to be assigned
     * @param color int
     */
    @BindingAdapter("backgroundColor")
    public static void setBackgroundColor(View view, int color) {
        // 0 means no color resource, so the existing background is kept.
        if (color == 0)
            return;

        // The resource id is resolved through the view's context, so the value matches that
        // context's configuration.
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), color));
    }

    /**
     * Dimension bindings arrive as float pixels and are truncated to int, for example 12.7 becomes
     * 12.
     */
    @BindingAdapter("layout_width")
    public static void setLayoutWidth(View view, float width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) width;
        // The params are set again so that the view requests a new layout with the changed size.
        view.setLayoutParams(layoutParams);
    }

    @BindingAdapter("layout_height")
    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }

    // endregion Base binding adapters
}
