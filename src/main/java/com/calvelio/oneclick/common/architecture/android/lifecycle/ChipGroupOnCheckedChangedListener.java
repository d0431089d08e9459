/*
 * Ties a ChipGroup checked-change callback to a Lifecycle passed to EventListener. It implements
 * the setListener and removeListener hooks.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import com.google.android.material.chip.ChipGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class ChipGroupOnCheckedChangedListener extends EventListener {
    private final ChipGroup mChipGroup;
    private final ChipGroup.OnCheckedChangeListener mCallback;

    public ChipGroupOnCheckedChangedListener(@NonNull ChipGroup chipGroup, @NonNull Lifecycle lifecycle,
                                             @NonNull ChipGroup.OnCheckedChangeListener callback) {
        super(lifecycle);
        mChipGroup = chipGroup;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mChipGroup.setOnCheckedChangeListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The group keeps one checked-change listener, so clearing it removes any listener
        // present, not just this callback.
        mChipGroup.setOnCheckedChangeListener(null);
    }
}
