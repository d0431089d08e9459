/*
 * Draws a filled oval in the builder's colour with a bitmap centred on top. The drawable keeps its
 * builder: the colour is copied into the shape paint once, in the constructor, while the bitmap
 * and the width and height are read from the builder on every draw. Alpha is applied to both the
 * shape paint and the bitmap paint.
 */
package com.calvelio.oneclick.common.presentation.drawables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import androidx.annotation.NonNull;

/**
 * A filled oval with a centred bitmap, set up through its builder. Builder values of -1 for width
 * or height mean "derive from the bounds at draw time".
 */
public class CircularImageDrawable extends ShapeDrawable {

    /**
     * Kept as a reference, not copied, so a bitmap set on the builder after build() appears at the
     * next draw.
     */
    private final ImageCircleDrawableBuilder mBuilder;

    /**
     * Separate from the shape paint so the bitmap's alpha and colour filter can be set on their
     * own.
     */
    private final Paint mBitmapPaint;

    protected CircularImageDrawable(ImageCircleDrawableBuilder builder) {
        super(new OvalShape());
        mBuilder = builder;

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setFilterBitmap(true);

        // circle color
        getPaint().setColor(builder.getColor());
    }

    public static ImageCircleDrawableBuilder builder() {
        return new ImageCircleDrawableBuilder();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The circle is painted first so the bitmap lands on top of it.
        super.draw(canvas);
        Bitmap bitmap = mBuilder.getBitmap();
        if (bitmap == null) {
            return;
        }
        Rect r = getBounds();

        // The translate below is undone by restoreToCount, so later drawing on the same canvas is
        // not shifted.
        int count = canvas.save();
        canvas.translate(r.left, r.top);

        // A builder size below zero means the bounds' size. For example, with bounds 100 by 100
        // and a 40 by 40 bitmap, the bitmap's left edge is (100 - 40) / 2 = 30 from r.left.
        int width = mBuilder.getWidth() < 0 ? r.width() : mBuilder.getWidth();
        int height = mBuilder.getHeight() < 0 ? r.height() : mBuilder.getHeight();
        // The bitmap is centred in the drawable's area.
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, mBitmapPaint);

        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // super sets the shape paint's alpha, and the bitmap paint gets the same value so both
        // fade together.
        super.setAlpha(alpha);
        mBitmapPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mBitmapPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        // A value of -1 reports no intrinsic width, so the bounds come from the view instead.
        return mBuilder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBuilder.getHeight();
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the oval stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public static class ImageCircleDrawableBuilder {
        private Bitmap mBitmap;
        private int mColor = Color.GRAY;
        private int mHeight = -1,
                mWidth = -1;

        protected ImageCircleDrawableBuilder() {
        }

        public ImageCircleDrawableBuilder bitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public ImageCircleDrawableBuilder color(int color) {
            mColor = color;
            return this;
        }

        Bitmap getBitmap() {
            return mBitmap;
        }

        int getColor() {
            return mColor;
        }

        int getHeight() {
            return mHeight;
        }

        int getWidth() {
            return mWidth;
        }

        public CircularImageDrawable build() {
            return new CircularImageDrawable(this);
        }
    }
}
