/*
 * Supplies ErrorStateView with its visibility flag, its image as a drawable or resource id, and
 * its message.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ErrorStateViewData {
    boolean hasError();

    int getErrorDrawableRes();

    Drawable getErrorDrawable(Context context);

    String getErrorText(Context context);
}
