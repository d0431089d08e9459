/*
 * Turns drawable resources and raw image bytes into Drawable or Bitmap objects. It tints a
 * resource with a color resource, a resolved color or a ColorGenerator color, decodes byte arrays
 * with optional downscaling, and renders a drawable such as a vector onto an ARGB_8888 bitmap.
 * Both tint helpers end in getTintedDrawableSpecificColor. Each resource-id overload of
 * getBitmapFromVectorDrawable loads the drawable and passes it to the matching Drawable overload.
 */
package com.calvelio.oneclick.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calvelio.oneclick.common.presentation.ColorGenerator;

import java.io.ByteArrayInputStream;

public class DrawableUtils {

    public static Drawable getTintedDrawable(Context context, int drawableResId, int colorResId) {
        return getTintedDrawableSpecificColor(context, drawableResId, ContextCompat.getColor(context, colorResId));
    }

    public static Drawable getRandomTintedDrawable(Context context, int drawableResId, ColorGenerator.MaterialColorType materialColorType) {
        int toColor = new ColorGenerator(context, materialColorType).getRandomColor();
        return getTintedDrawableSpecificColor(context, drawableResId, toColor);
    }

    public static Drawable getTintedDrawableSpecificColor(Context context, int drawableResId, int toColor) {
        Drawable sourceDrawable = AppCompatResources.getDrawable(context, drawableResId);
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(sourceDrawable);
        // From Lollipop the tint goes through DrawableCompat.setTint; older releases use an SRC_IN
        // color filter, which keeps the image's alpha and replaces its color with toColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(wrappedDrawable.mutate(), toColor);
        } else {
            wrappedDrawable.mutate().setColorFilter(toColor, PorterDuff.Mode.SRC_IN);
        }
        return wrappedDrawable;

    }

    public static Drawable getFromByteArray(Context context, byte[] imageByteArray) {
        if(context != null && imageByteArray != null) {
            // decodeStream returns null for bytes it cannot decode; the drawable is still created
            // around that result.
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageByteArray));
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            return null;
        }
    }

    public static Drawable getFromByteArray(Context context, byte[] imageByteArray, int targetDimensionRes) {
        if(context != null && imageByteArray != null) {
            Bitmap bitmapOriginal = BitmapFactory.decodeStream(new ByteArrayInputStream(imageByteArray));
            // Without a decoded bitmap there is nothing to scale, so this returns before the
            // dimension resource is read.
            if(bitmapOriginal == null) {
                return new BitmapDrawable(context.getResources(), bitmapOriginal);
            }

            //Scale the bitmap.
            int targetBitmapDimension = context.getResources().getDimensionPixelSize(targetDimensionRes);
            Bitmap bitmap = scaleBitmap(bitmapOriginal, targetBitmapDimension);

            //Release the original bitmap if a scaled copy was created.
            if(bitmapOriginal != bitmap) {
                bitmapOriginal.recycle();
            }

            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            return null;
        }
    }

    /**
     * Scales so the longer side equals sizeExpected and keeps the aspect ratio: 400 by 200 with
     * 100 gives ratio 0.25 and a 100 by 50 result. A square image takes the else branch and ends
     * at sizeExpected on both sides. Images smaller than sizeExpected are enlarged, and filtering
     * is off.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int sizeExpected)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int scaledWidth = sizeExpected;
        int scaledHeight = sizeExpected;

        float ratio = (float)sizeExpected/Math.max(width, height);

        boolean isHorizontal = width > height;

        if(isHorizontal) {
            scaledHeight = Math.round(height * ratio);
        } else {
            scaledWidth = Math.round(width * ratio);
        }

        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, @DrawableRes int drawableId)
    {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        return getBitmapFromVectorDrawable(context, drawable);
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, @DrawableRes int drawableId, int width, int height)
    {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        return getBitmapFromVectorDrawable(context, drawable, width, height);
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, Drawable drawable)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        // The bitmap takes the drawable's intrinsic size; createBitmap throws when that is zero or
        // negative, as with drawables that have no intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, Drawable drawable, int width, int height)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        // Here the caller's size is used instead, and the drawable is stretched over the whole
        // canvas.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
