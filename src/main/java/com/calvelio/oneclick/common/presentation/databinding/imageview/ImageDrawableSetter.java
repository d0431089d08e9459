package com.calvelio.oneclick.common.presentation.databinding.imageview;

import android.widget.ImageView;

/**
 * Interface used for image
 */
public interface ImageDrawableSetter {

    /**
     * Set the drawable
     *
     * @param imageView the image view
     */
    void setImageDrawable(ImageView imageView);
}
