package com.calvelio.oneclick.common.presentation.databinding.alertsbadge;

import com.calvelio.oneclick.common.presentation.components.AlertsBadgeFontAwesomeView;

/**
 * Interface used for alerts badge with font awesome
 */
public interface AlertsBadgeFontAwesomeTextSetter {

    /**
     * Set the image
     *
     * @param view the view
     */
    void setFontAwesomeImage(AlertsBadgeFontAwesomeView view);
}
