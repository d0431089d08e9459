/*
 * Badge data that adds, on top of AlertsBadgeData, a bindable setter object for the badge's image
 * drawable.
 */
package com.calvelio.oneclick.common.presentation.components;

import androidx.databinding.Bindable;

import com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeImageDrawableSetter;

public interface ImageAlertsBadgeData extends AlertsBadgeData {

    // region Getters

    @Bindable
    AlertsBadgeImageDrawableSetter getDrawableSetter();

    // endregion
}
