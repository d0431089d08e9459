package com.calvelio.oneclick.common.presentation.databinding.imageview;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.calvelio.oneclick.common.utils.DrawableUtils;

/**
 * Binding adapters used for image view
 */
public class ImageViewBindings {

    /**
     * Set image drawable setter
     *
     * @param imageView the view
     * @param setter the setter
     */
    @BindingAdapter("drawableSetter")
    public static void setDrawableSetter(ImageView imageView, ImageDrawableSetter setter) {
        // A null setter leaves the image unchanged. Otherwise the setter chooses the drawable.
        if (setter == null)
            return;

        setter.setImageDrawable(imageView);
    }

    /**
     * Set image resource to image view
     *
     * @param view the view
     * @param resource the resource reference
     */
    @BindingAdapter("resourceId")
    public static void setImageResource(ImageView view, int resource) {
        // 0 is not a valid resource id, so the current image is kept.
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
    public static void setImageDrawable(ImageView view, int resource, int color) {
        // Both ids are needed. If either is 0, nothing is set and the previous drawable remains.
        if (resource == 0 || color == 0)
            return;

        view.setImageDrawable(DrawableUtils.getTintedDrawable(view.getContext(), resource, color));
    }

}
