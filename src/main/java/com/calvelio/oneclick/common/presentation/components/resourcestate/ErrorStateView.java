/*
 * Shows an error placeholder with an optional image, an error message and a retry button.
 * Construction inflates the children and applies the XML attributes for image size, image source
 * and text in that order. Callers then pass ErrorStateViewData to setStateViewData, which fills
 * the image and text and shows the view only while the data reports an error. Callers also
 * register a RetryCallback, whose retry method runs when the button is clicked.
 */
package com.calvelio.oneclick.common.presentation.components.resourcestate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;

@SuppressWarnings("unused")
public class ErrorStateView extends ConstraintLayout {
    private final ImageView mImageView;
    private final TextView mTextView;
    private final Button mButton;
    /**
     * Current retry handler; while it is null the button has no click listener.
     */
    private RetryCallback mRetryCallback;

    public ErrorStateView(Context context) {
        this(context, null);
    }

    public ErrorStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //noinspection ConstantConditions
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's children to this view, so the three
        // findViewById lookups below can find them.
        inflater.inflate(R.layout.merge_error_state, this, true);

        mImageView = findViewById(R.id.errorStateView_imageView);
        mTextView = findViewById(R.id.errorStateView_textView);
        mButton = findViewById(R.id.errorStateView_button_retry);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorStateView);
        try {
            readAttrErrorImageSize(typedArray,
                    R.styleable.ErrorStateView_errorState_image_width, R.styleable.ErrorStateView_errorState_image_height);
            readAttrImageSrc(typedArray,
                    R.styleable.ErrorStateView_errorState_imageSrcCompat);
            readAttrErrorText(typedArray, R.styleable.ErrorStateView_errorState_text);
        } finally {
            // TypedArray instances are pooled; recycling in finally returns this one even when an
            // attribute read throws.
            typedArray.recycle();
        }
    }

    @SuppressWarnings("SameParameterValue")
    void readAttrErrorImageSize(TypedArray typedArray, int widthAttr, int heightAttr) {
        // The cast assumes the image carries ConstraintLayout params. Only attributes present in
        // XML overwrite the size: a width of 48dp at density 2 becomes 96 pixels, while an absent
        // height keeps the layout's value.
        final LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
        if (typedArray.hasValue(widthAttr)) {
            layoutParams.width = typedArray.getDimensionPixelSize(widthAttr, 0);
        }
        if (typedArray.hasValue(heightAttr)) {
            layoutParams.height = typedArray.getDimensionPixelSize(heightAttr, 0);
        }
        mImageView.setLayoutParams(layoutParams);
    }

    void readAttrImageSrc(TypedArray typedArray, int stateViewImage) {
        if (typedArray.hasValue(stateViewImage)) {
            final int imgSrc = typedArray.getResourceId(stateViewImage, 0);
            // An attribute that is present but resolves to id 0 clears and hides the image; an
            // absent attribute keeps the layout's image.
            if (imgSrc != 0) {
                setImageResource(imgSrc);
            } else {
                setImageDrawable(null);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    void readAttrErrorText(TypedArray typedArray, int stateViewText) {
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
        // Id 0 means no image, so the view collapses to GONE.
        mImageView.setVisibility(imgIdRes == 0 ? GONE : VISIBLE);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility((drawable == null) ? GONE : VISIBLE);
    }

    public void setErrorText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setErrorText(int textIdRes) {
        mTextView.setText(textIdRes);
    }

    public void setRetryCallback(RetryCallback retryCallback) {
        // The callback is stored before the refresh so that the new listener uses it; passing null
        // removes the button's listener.
        this.mRetryCallback = retryCallback;
        refreshRetryClickListener();
    }

    public void setStateViewData(ErrorStateViewData stateViewData) {
        boolean hasError = false;
        Drawable drawable = null;
        String text = null;

        // With null data the view gets no image, null text, and stays GONE.
        if (stateViewData != null) {
            // A drawable supplied by the data takes precedence over its resource id; see
            // getDrawable.
            drawable = getDrawable(stateViewData.getErrorDrawableRes(), stateViewData.getErrorDrawable(getContext()));
            text = stateViewData.getErrorText(getContext());
            hasError = stateViewData.hasError();
        }

        setImageDrawable(drawable);
        setErrorText(text);

        setVisibility(hasError ? VISIBLE : GONE);
        // Requests a fresh measure pass so the new image and text sizes are applied.
        requestLayout();
    }

    private Drawable getDrawable(int imageRes, Drawable imageDrawable) {
        // Returns the explicit drawable if there is one, otherwise loads the resource id,
        // otherwise null, which hides the image.
        if (imageDrawable != null) {
            return imageDrawable;
        } else if (imageRes != 0) {
            return AppCompatResources.getDrawable(getContext(), imageRes);
        }
        return null;
    }

    private void refreshRetryClickListener() {
        // clear current click listener to allow renew click listener
        mButton.setOnClickListener(null);

        if (this.mRetryCallback == null) {
            return;
        }

        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time. setRetryCallback rebuilds this listener on
                // every change and installs it only for a non-null callback.
                mRetryCallback.retry();
            }
        });
    }
}
