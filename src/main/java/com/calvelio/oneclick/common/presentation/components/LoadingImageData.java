/*
 * Supplies LoadingImageView with a Status and, for the loaded, default and error images, both a
 * drawable and a resource id. A non-null drawable wins over the id, and id 0 means none.
 */
package com.calvelio.oneclick.common.presentation.components;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.calvelio.oneclick.common.architecture.android.data.Status;

public interface LoadingImageData {

    Drawable getDrawable(Context context);

    Drawable getDefaultDrawable(Context context);

    Drawable getErrorDrawable(Context context);

    @DrawableRes
    int getDrawableRes();

    @DrawableRes
    int getDefaultDrawableRes();

    @DrawableRes
    int getErrorDrawableRes();

    Status getStatus();
}
