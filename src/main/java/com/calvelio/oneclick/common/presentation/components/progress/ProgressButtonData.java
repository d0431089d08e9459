/*
 * Read-only state that the progress button view renders: status, progress value, enabled flag, and
 * an icon given either as a resource id or as a ready drawable.
 */
package com.calvelio.oneclick.common.presentation.components.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;

public interface ProgressButtonData {
    ProgressStatus getStatus();
    Integer getProgress();
    int getDrawableRes();
    boolean getEnabled();
    Drawable getDrawable(Context context);
}
