package com.calvelio.oneclick.common.architecture.android.data;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

/**
 * A dialog which is dismissed and cleared when the fragment's view is destroyed.
 */
public class AutoClearedDialog<T extends Dialog> extends AutoClearedValue<T> {

    public AutoClearedDialog(Fragment fragment, T dialog) {
        super(fragment, dialog);
    }

    @Override
    protected void onCleared(T dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
