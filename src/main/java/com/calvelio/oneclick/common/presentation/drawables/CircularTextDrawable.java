/*
 * Draws a filled oval with one line of centered text inside it. Settings are collected in the
 * nested builder, and build() hands the builder itself to the constructor. The constructor
 * prepares the text and both paints once. draw() re-reads the builder's size and font-size
 * settings on every call and lays the text out against the current bounds.
 */
package com.calvelio.oneclick.common.presentation.drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import androidx.annotation.NonNull;

public class CircularTextDrawable extends ShapeDrawable {

    /**
     * Kept so that draw() and the intrinsic size methods can read it later. Because of this,
     * setter calls made on the builder after build() still change width, height and font size on
     * the next draw.
     */
    private final TextCircleDrawableBuilder mBuilder;

    private final String mText;

    private final Paint mTextPaint;

    protected CircularTextDrawable(TextCircleDrawableBuilder builder) {
        super(new OvalShape());
        mBuilder = builder;

        // text
        mText = builder.isToUpperCase()? builder.getText().toUpperCase() : builder.getText();

        // init paint
        mTextPaint = new Paint();
        // The text paint is separate from ShapeDrawable's own paint, which fills the oval with the
        // builder color below.
        mTextPaint.setColor(builder.getTextColor());
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(builder.isBold());
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTypeface(builder.getFont());
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // circle color
        getPaint().setColor(builder.getColor());
    }

    public static TextCircleDrawableBuilder builder() {
        return new TextCircleDrawableBuilder();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The oval is filled with the circle paint first, so the text is drawn on top of it.
        super.draw(canvas);
        Rect r = getBounds();

        int count = canvas.save();
        // Moves the origin to the top-left corner of the bounds so the text coordinates below are
        // relative to the drawable. restoreToCount undoes this move.
        canvas.translate(r.left, r.top);

        // draw text
        int width = mBuilder.getWidth() < 0 ? r.width() : mBuilder.getWidth();
        int height = mBuilder.getHeight() < 0 ? r.height() : mBuilder.getHeight();
        // A negative setting, such as the builder default of -1, falls back to the bounds. For
        // example, bounds of 100x80 give a font size of min(100, 80) / 2 = 40.
        int fontSize = mBuilder.getFontSize() < 0 ? Math.min(width, height) / 2 : mBuilder.getFontSize();
        mTextPaint.setTextSize(fontSize);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the glyphs are centered on height/2. With ascent -30 and descent 8, a height of 80
        // gives a baseline of 40 + 11 = 51.
        canvas.drawText(mText, width / 2, height / 2
                - ((mTextPaint.descent() + mTextPaint.ascent())) / 2, mTextPaint);

        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter apply only to the text paint, so the oval's fill does not
        // change.
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mTextPaint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns -1 unless width() was set, and Drawable treats -1 as having no intrinsic size.
        return mBuilder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBuilder.getHeight();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Holds mutable settings for the drawable. Every setter returns the builder for chaining, and
     * any value that is not set keeps the default below.
     */
    public static class TextCircleDrawableBuilder {
        private String mText = "";
        private int mColor = Color.GRAY,
                mTextColor = Color.WHITE;
        private Typeface mFont = Typeface.create("sans-serif-light", Typeface.NORMAL);
        /**
         * -1 means the value is derived from the bounds at draw time.
         */
        private int mFontSize = -1;
        private boolean mIsBold = false, mToUpperCase = false;
        private int mHeight = -1,
                mWidth = -1;

        protected TextCircleDrawableBuilder() {
        }

        public TextCircleDrawableBuilder color(int color) {
            mColor = color;
            return this;
        }

        public TextCircleDrawableBuilder text(String text) {
            mText = text;
            return this;
        }

        public TextCircleDrawableBuilder textColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public TextCircleDrawableBuilder useFont(Typeface font) {
            mFont = font;
            return this;
        }

        public TextCircleDrawableBuilder fontSize(int fontSize) {
            mFontSize = fontSize;
            return this;
        }

        public TextCircleDrawableBuilder bold() {
            mIsBold = true;
            return this;
        }

        public TextCircleDrawableBuilder toUpperCase() {
            mToUpperCase = true;
            return this;
        }

        public TextCircleDrawableBuilder height(int height) {
            mHeight = height;
            return this;
        }

        public TextCircleDrawableBuilder width(int width) {
            mWidth = width;
            return this;
        }

        String getText() {
            return mText;
        }

        Typeface getFont() {
            return mFont;
        }

        int getTextColor() {
            return mTextColor;
        }

        int getFontSize() {
            return mFontSize;
        }

        boolean isBold() {
            return mIsBold;
        }

        boolean isToUpperCase() {
            return mToUpperCase;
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

        public CircularTextDrawable build() {
            return new CircularTextDrawable(this);
        }
    }
}
