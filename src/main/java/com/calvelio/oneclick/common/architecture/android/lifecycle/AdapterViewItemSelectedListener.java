/*
 * Ties an AdapterView item-selection callback to a Lifecycle passed to EventListener. It
 * implements the two hooks: setListener installs the callback and removeListener clears it.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class AdapterViewItemSelectedListener extends EventListener {
    private final AdapterView<?> mAdapterView;
    private final AdapterView.OnItemSelectedListener mCallback;

    public AdapterViewItemSelectedListener(@NonNull AdapterView<?> adapterView, @NonNull Lifecycle lifecycle,
                                           @NonNull AdapterView.OnItemSelectedListener callback) {
        super(lifecycle);
        mAdapterView = adapterView;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mAdapterView.setOnItemSelectedListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The view holds a single listener, so passing null clears whatever is set at that moment,
        // not only this callback.
        mAdapterView.setOnItemSelectedListener(null);
    }
}
