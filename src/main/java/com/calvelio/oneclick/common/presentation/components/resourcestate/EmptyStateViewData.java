/*
 * Supplies EmptyStateView with its visibility flag, its image as a drawable or resource id, and
 * its text.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface EmptyStateViewData {
    boolean isEmpty();

    int getEmptyDrawableRes();

    Drawable getEmptyDrawable(Context context);

    String getEmptyText(Context context);
}
