/*
 * Ties a Dialog show callback to a Lifecycle passed to EventListener. It implements setListener
 * and removeListener.
 */
package com.calvelio.oneclick.common.architecture.android.lifecycle;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

public class DialogShowListener extends EventListener {
    private final Dialog mDialog;
    private final DialogInterface.OnShowListener mCallback;

    public DialogShowListener(@NonNull Dialog dialog, @NonNull Lifecycle lifecycle,
                              @NonNull DialogInterface.OnShowListener callback) {
        super(lifecycle);
        mDialog = dialog;
        mCallback = callback;
    }

    @Override
    protected void setListener() {
        mDialog.setOnShowListener(mCallback);
    }

    @Override
    protected void removeListener() {
        // The dialog keeps one show listener, so null clears whichever is set, not only this
        // callback.
        mDialog.setOnShowListener(null);
    }
}
