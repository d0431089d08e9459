/*
 * Shows an empty-result placeholder made of an optional image and a line of text. The constructor
 * inflates the child layout into this view and looks up both children. It then applies the XML
 * attributes for image size, image source and text in that order, and recycles the attribute array
 * even if a read fails. After construction, callers either set the image and text directly or pass
 * an EmptyStateViewData to setStateViewData, which fills both children and shows the whole view
 * only when the data reports an empty result.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvelio.oneclick.common.R;

@SuppressWarnings("unused")
public class EmptyStateView extends ConstraintLayout {
    private final ImageView mImageView;
    private final TextView mTextView;

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //noinspection ConstantConditions
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's children to this view, so the
        // findViewById lookups below can find them.
        inflater.inflate(R.layout.merge_empty_state, this, true);

        mImageView = findViewById(R.id.emptyStateView_imageView);
        mTextView = findViewById(R.id.emptyStateView_textView);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView);
        try {
            readAttrEmptyImageSize(typedArray,
                    R.styleable.EmptyStateView_emptyState_image_width,
                    R.styleable.EmptyStateView_emptyState_image_height);
            readAttrImageSrc(typedArray,
                    R.styleable.EmptyStateView_emptyState_imageSrcCompat);
            readAttrEmptyText(typedArray,
                    R.styleable.EmptyStateView_emptyState_text);
        } finally {
            // TypedArray instances are pooled; recycling in finally returns this one even when an
            // attribute read throws.
            typedArray.recycle();
        }
    }

    @SuppressWarnings("SameParameterValue")
    void readAttrEmptyImageSize(TypedArray typedArray, int widthAttr, int heightAttr) {
        // The cast assumes the image carries ConstraintLayout params. Only attributes present in
        // XML overwrite the layout's size: a width of 48dp on a density-2 screen becomes 96
        // pixels, while a missing height keeps its layout value.
        final LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
        if (typedArray.hasValue(widthAttr)) {
            layoutParams.width = typedArray.getDimensionPixelSize(widthAttr, 0);
        }
        if (typedArray.hasValue(heightAttr)) {
            layoutParams.height = typedArray.getDimensionPixelSize(heightAttr, 0);
        }
        // Setting the params back makes the changed size take effect on the next layout.
        mImageView.setLayoutParams(layoutParams);
    }

    void readAttrImageSrc(TypedArray typedArray, int stateViewImage) {
        if (typedArray.hasValue(stateViewImage)) {
            final int imgSrc = typedArray.getResourceId(stateViewImage, 0);
            // An attribute that is present but resolves to resource id 0 clears the image and
            // hides it; an absent attribute leaves the layout's image untouched.
            if (imgSrc != 0) {
                setImageResource(imgSrc);
            } else {
                setImageDrawable(null);
            }
        }
    }

    void readAttrEmptyText(TypedArray typedArray, int stateViewText) {
        if (typedArray.hasValue(stateViewText)) {
            final int textIdRes = typedArray.getResourceId(stateViewText, 0);
            if (textIdRes != 0) {
                mTextView.setText(textIdRes);
            } else {
                mTextView.setText(null);
            }
        }
    }

    public void setImageResource(int imgIdRes) {
        mImageView.setImageResource(imgIdRes);
        // Id 0 means no image, so the view collapses to GONE rather than leaving empty space.
        mImageView.setVisibility(imgIdRes == 0 ? GONE : VISIBLE);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility((drawable == null) ? GONE : VISIBLE);
    }

    public void setEmptyText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setEmptyText(int textIdRes) {
        mTextView.setText(textIdRes);
    }

    public void setStateViewData(EmptyStateViewData stateViewData) {
        boolean isEmpty = false;
        Drawable drawable = null;
        String text = null;

        // With null data everything stays at its defaults: no image, null text and the whole view
        // GONE.
        if (stateViewData != null) {
            // A drawable supplied by the data takes precedence over its resource id; see
            // getDrawable.
            drawable = getDrawable(stateViewData.getEmptyDrawableRes(), stateViewData.getEmptyDrawable(getContext()));
            text = stateViewData.getEmptyText(getContext());
            isEmpty = stateViewData.isEmpty();
        }

        setImageDrawable(drawable);
        setEmptyText(text);

        setVisibility(isEmpty ? VISIBLE : GONE);
    }

    private Drawable getDrawable(int imageRes, Drawable imageDrawable) {
        // Returns the explicit drawable if there is one, otherwise loads the resource id,
        // otherwise null, which setImageDrawable turns into a hidden image.
        if (imageDrawable != null) {
            return imageDrawable;
        } else if (imageRes != 0) {
            return AppCompatResources.getDrawable(getContext(), imageRes);
        }
        return null;
    }
}
