/*
 * Draws a string of text as a drawable. Each setter that can change the text's size rebuilds a
 * StaticLayout exactly as wide as the text and caches its bounds. draw then centres that layout
 * inside the drawable's bounds. Setters for colour, alpha and colour filter only change the paint
 * and invalidate, because they don't change the measured size.
 */
package com.calvelio.oneclick.common.presentation.drawables;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

/**
 * A drawable that renders text (for example an icon font glyph), sized to the text.
 */
public class TextDrawable extends Drawable {

    private final Resources mResources;
    private final TextPaint mTextPaint;
    private CharSequence mText = "";
    private Layout.Alignment mTextAlignment = Layout.Alignment.ALIGN_NORMAL;
    /**
     * Null until the first setter that measures (text, size, alignment or typeface) runs; draw
     * does nothing before then.
     */
    private StaticLayout mTextLayout;
    private final Rect mTextBounds = new Rect();

    public TextDrawable(Context context) {
        mResources = context.getResources();
        mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTextPaint.density = mResources.getDisplayMetrics().density;
        mTextPaint.setColor(Color.BLACK);
    }

    public void setText(CharSequence text) {
        // Null is treated as empty text. Empty text measures to zero width, so the cached bounds
        // are empty and the intrinsic size reports -1.
        mText = text != null ? text : "";
        measureContent();
    }

    public void setTextSizeRes(@DimenRes int dimenRes) {
        setRawTextSize(mResources.getDimension(dimenRes));
    }

    private void setRawTextSize(float size) {
        // The rebuild is skipped when the size hasn't changed, which avoids a new layout and an
        // invalidate.
        if (size != mTextPaint.getTextSize()) {
            mTextPaint.setTextSize(size);
            measureContent();
        }
    }

    public void setTextColor(@ColorInt int color) {
        // Colour does not affect size, so invalidating is enough and no re-measure is needed.
        mTextPaint.setColor(color);
        invalidateSelf();
    }

    public void setTextAlign(Layout.Alignment align) {
        if (mTextAlignment != align) {
            mTextAlignment = align;
            measureContent();
        }
    }

    public void setTypeface(Typeface typeface) {
        if (mTextPaint.getTypeface() != typeface) {
            mTextPaint.setTypeface(typeface);
            measureContent();
        }
    }

    private void measureContent() {
        // The width is the text's desired width rounded up (12.3 px becomes 13), so text without
        // line breaks fits on one line. Math.max keeps the width from going negative.
        int width = (int) Math.ceil(Layout.getDesiredWidth(mText, mTextPaint));
        mTextLayout = StaticLayout.Builder.obtain(mText, 0, mText.length(), mTextPaint, Math.max(width, 0))
                .setAlignment(mTextAlignment)
                .setIncludePad(false)
                .build();
        // These cached bounds drive both the intrinsic size and the centring offset in draw.
        mTextBounds.set(0, 0, mTextLayout.getWidth(), mTextLayout.getHeight());
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mTextLayout == null) {
            return;
        }
        Rect bounds = getBounds();
        // Saving and restoring keeps the translation from reaching later drawing on the canvas.
        // For example, bounds 48 wide with text 13 wide give an x offset of (48 - 13) / 2 = 17.5.
        int count = canvas.save();
        // The text is centred in the bounds.
        canvas.translate(bounds.left + (bounds.width() - mTextBounds.width()) / 2f,
                bounds.top + (bounds.height() - mTextBounds.height()) / 2f);
        mTextLayout.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means "no intrinsic size" and is returned while the text measures empty; the same
        // rule applies to the height.
        return mTextBounds.isEmpty() ? -1 : mTextBounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return mTextBounds.isEmpty() ? -1 : mTextBounds.height();
    }

    @Override
    public void setAlpha(int alpha) {
        if (mTextPaint.getAlpha() != alpha) {
            mTextPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (mTextPaint.getColorFilter() != cf) {
            mTextPaint.setColorFilter(cf);
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        // Glyphs leave uncovered pixels around them, so the drawable is always reported as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
