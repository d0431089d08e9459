/*
 * Shows an icon for a file extension over a background colored to match, with a null extension
 * meaning a folder. The extension comes from the layout attribute or from setFileExtension. It
 * picks a tinted icon and a background color resource through FileUtils, and both are stored in
 * fields. refresh then applies them together. The background is either a circle tinted with that
 * color or, when circle drawing is off, the plain color filling the whole view.
 */
package com.calvelio.oneclick.common.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.utils.DrawableUtils;
import com.calvelio.oneclick.common.utils.FileUtils;

public class FileTypeImageView extends FrameLayout {

    private final ImageView mImageView;
    /**
     * Defaults to true when the layout attribute is absent; refreshBackground reads it to choose
     * between the tinted circle and a flat fill.
     */
    private boolean mDrawCircle;
    @ColorRes
    private int mBackgroundColorRes;
    /**
     * Tinted icon built by setupImageDrawable; it only reaches the ImageView when refresh runs.
     */
    private Drawable mImageDrawable;

    public FileTypeImageView(Context context) {
        this(context, null);
    }

    public FileTypeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileTypeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.merge_filetype_image, this, true);

        mImageView = findViewById(R.id.imageView_fileTypeImage);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FileTypeImageView);
        try {
            readAttrDrawCircleBackground(attributes, R.styleable.FileTypeImageView_fileTypeImage_drawCircleBackground);
            readAttrFileExtension(attributes, R.styleable.FileTypeImageView_fileTypeImage_fileExtension);
        } finally {
            attributes.recycle();
        }

        // The attribute readers only fill the fields, so this applies icon and background once,
        // after all attributes are read; without it the view would start blank.
        refresh();
    }

    private void readAttrDrawCircleBackground(TypedArray attributes, int attr) {
        mDrawCircle = attributes.getBoolean(attr, true);
    }

    private void readAttrFileExtension(TypedArray attributes, int attr) {
        // getString yields null when the attribute is not set, so a view declared without an
        // extension shows the folder icon and colors.
        String fileExtension = attributes.getString(attr);
        setupImageDrawable(fileExtension);
        setupBackgroundColor(fileExtension);
    }

    /**
     * Runtime way to change the file type: it recomputes both color and icon, then pushes them to
     * the views. Passing null switches to the folder look.
     */
    public void setFileExtension(String fileExtension) {
        setupBackgroundColor(fileExtension);
        setupImageDrawable(fileExtension);
        refresh();
    }

    private void setupBackgroundColor(String fileExtension) {
        if (isFolder(fileExtension)) {
            mBackgroundColorRes = FileUtils.getBackgroundColorFolder();
        } else {
            mBackgroundColorRes = FileUtils.getBackgroundColorFromExtension(fileExtension);
        }
    }

    private void setupImageDrawable(String fileExtension) {
        int drawableRes;
        int drawableTintColorRes;

        if (isFolder(fileExtension)) {
            drawableTintColorRes = FileUtils.getForegroundColorFolder();
            drawableRes = FileUtils.getIconFolder();
        } else {
            drawableTintColorRes = FileUtils.getForegroundColorFromExtension(fileExtension);
            drawableRes = FileUtils.getIconFromExtension(fileExtension);
        }

        Context context = getContext();
        mImageDrawable = DrawableUtils.getTintedDrawable(context, drawableRes, drawableTintColorRes);
    }

    private void refresh() {
        mImageView.setImageDrawable(mImageDrawable);
        refreshBackground();
    }

    /**
     * Only the background is redrawn, since the icon does not depend on this flag.
     */
    public void setDrawBackgroundCircle(boolean drawBackgroundCircle) {
        mDrawCircle = drawBackgroundCircle;
        refreshBackground();
    }

    private void refreshBackground() {
        if (mDrawCircle) {
            setBackground(DrawableUtils.getTintedDrawable(getContext(), R.drawable.ic_circle, mBackgroundColorRes));
        } else {
            setBackground(null);
            // Clearing the background first removes any circle drawable before the flat color is
            // applied across the whole view.
            setBackgroundColor(ContextCompat.getColor(getContext(), mBackgroundColorRes));
        }
    }

    /**
     * Only null marks a folder; any non-null string, even an empty one, is looked up as a file
     * extension.
     */
    private static boolean isFolder(String fileExtension) {
        return fileExtension == null;
    }
}
