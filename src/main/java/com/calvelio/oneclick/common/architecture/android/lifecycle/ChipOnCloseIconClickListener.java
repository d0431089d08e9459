/*
 * Ties a Chip close-icon click callback to a Lifecycle passed to EventListener. It implements
 * setListener and removeListener.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.view.View;

import com.google.android.material.chip.Chip;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class ChipOnCloseIconClickListener extends EventListener {
    private final Chip mChip;
    private final View.OnClickListener mCallback;

    public ChipOnCloseIconClickListener(@NonNull Chip chip, @NonNull Lifecycle lifecycle,
                                        @NonNull View.OnClickListener callback) {
        super(lifecycle);
        mChip = chip;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mChip.setOnCloseIconClickListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The chip keeps one close-icon listener, so null clears whatever is installed at that
        // moment.
        mChip.setOnCloseIconClickListener(null);
    }
}
