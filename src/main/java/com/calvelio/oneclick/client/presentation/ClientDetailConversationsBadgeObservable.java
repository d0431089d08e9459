/*
 * Holds the conversation count for a data-bound badge and tells bindings to re-read it whenever
 * setCount runs.
 */
package com.calvelio.oneclick.client.presentation;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.common.presentation.components.AlertsBadgeData;

public class ClientDetailConversationsBadgeObservable extends BaseObservable implements AlertsBadgeData {

    private int mCount;

    public ClientDetailConversationsBadgeObservable() {
        mCount = 0;
    }

    @Bindable
    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Notifies on every call, even when the count does not change.
     */
    public void setCount(int count) {
        mCount = count;
        // generated binding id of the "count" property
        notifyPropertyChanged(33);
    }

}
