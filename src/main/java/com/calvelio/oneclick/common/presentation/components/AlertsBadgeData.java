package com.calvelio.oneclick.common.presentation.components;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;

/**
 * A data interface for bindings requiring an {@link AlertsBadgeView}
 */
public interface AlertsBadgeData extends Observable {
    /**
     * The count of alerts
     * @return any integer that represents the number of alerts in the component
     */
    @Bindable
    int getCount();
}
