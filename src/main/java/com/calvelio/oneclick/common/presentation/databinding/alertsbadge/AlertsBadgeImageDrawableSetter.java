package com.calvelio.oneclick.common.presentation.databinding.alertsbadge;

import com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView;

/**
 * Interface used for alerts badge with image
 */
public interface AlertsBadgeImageDrawableSetter {

    /**
     * Set the drawable
     *
     * @param view the view
     */
    void setImageDrawable(AlertsBadgeImageView view);
}
