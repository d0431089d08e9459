package com.calvelio.oneclick.common.presentation.databinding.alertsbadge;

import androidx.databinding.BindingAdapter;

import com.calvelio.oneclick.common.presentation.components.AlertsBadgeFontAwesomeView;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView;
import com.calvelio.oneclick.common.utils.DrawableUtils;

/**
 * Binding adapters used for alerts badge
 */
public class AlertsBadgeBindings {

    /**
     * Set AlertsBadgeImageDrawableSetter
     *
     * @param view   the view
     * @param setter the setter
     */
    @BindingAdapter("drawableSetter")
    public static void setDrawableSetter(AlertsBadgeImageView view, AlertsBadgeImageDrawableSetter setter) {
        // A null setter leaves the badge as it is. Otherwise the setter decides what is drawn.
        if (setter == null)
            return;

        setter.setImageDrawable(view);
    }

    /**
     * Set image resource to image view
     *
     * @param view the view
     * @param resource the resource reference
     */
    @BindingAdapter("resourceId")
    public static void setImageResource(AlertsBadgeImageView view, int resource) {
        // 0 is not a valid resource id, so the current image stays.
        if (resource == 0)
            return;

        view.setImageResource(resource);
    }

    /**
     * Set image drawable (tint with color) to image view
     *
     * @param view the view
     * @param resource the resource reference
     * @param color the tint color
     */
    @BindingAdapter(value = {"drawableId", "drawableTintColor"})
    public static void setImageDrawable(AlertsBadgeImageView view, int resource, int color) {
        // A 0 in either value skips tinting entirely, leaving the previous drawable.
        if (resource == 0 || color == 0)
            return;

        view.setImageDrawable(DrawableUtils.getTintedDrawable(view.getContext(), resource, color));
    }


    /**
     * Set AlertsBadgeFontAwesomeTextSetter
     *
     * @param view   the view
     * @param setter the setter
     */
    @BindingAdapter("fontAwesomeTextSetter")
    public static void setFontAwesomeTextSetter(AlertsBadgeFontAwesomeView view, AlertsBadgeFontAwesomeTextSetter setter) {
        // A null setter leaves the current font awesome content unchanged.
        if (setter == null)
            return;

        setter.setFontAwesomeImage(view);
    }

}
