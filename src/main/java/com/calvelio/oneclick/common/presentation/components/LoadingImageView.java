/*
 * Shows either a progress bar or an image, depending on the Status of a LoadingImageData, and
 * forwards taps to a LoadingImageCallback. setLoadingImageData stores the data and rebuilds both
 * the displayed image and the click listeners; setLoadingImageCallback rebuilds only the
 * listeners. On success the loaded drawable is shown and on error the error drawable; otherwise
 * the default is shown, which is also the fallback when either is missing. Layout attributes set
 * the maximum image size, a square progress size and the scale type.
 */
package com.calvelio.oneclick.common.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.data.Status;

public class LoadingImageView extends LinearLayout {

    private final ImageView mImageView;
    private final ProgressBar mProgressBar;
    /**
     * Null until setLoadingImageData is called; while null, refresh shows no image and
     * refreshClickListener attaches nothing.
     */
    LoadingImageData mData;
    private LoadingImageCallback mCallback;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.merge_loading_image, this, true);

        mImageView = findViewById(R.id.loadingImageView_imageView);
        mProgressBar = findViewById(R.id.loadingImageView_progressBar);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingImageView);
        try {
            readAttrMaxImageSize(attributes, R.styleable.LoadingImageView_image_maxWidth, R.styleable.LoadingImageView_image_maxHeight);
            readAttrProgressSize(attributes, R.styleable.LoadingImageView_progress_Size);
            readAttrScaleType(attributes, R.styleable.LoadingImageView_android_scaleType);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Each limit is applied only when the layout sets it, otherwise the ImageView keeps its own
     * maximum.
     */
    void readAttrMaxImageSize(TypedArray attributes, int attrWidth, int attrHeight) {
        if (attributes.hasValue(attrWidth)) {
            int size = attributes.getDimensionPixelSize(attrWidth, 0);
            mImageView.setMaxWidth(size);
        }
        if (attributes.hasValue(attrHeight)) {
            int size = attributes.getDimensionPixelSize(attrHeight, 0);
            mImageView.setMaxHeight(size);
        }
    }

    void readAttrProgressSize(TypedArray attributes, int attr) {
        // The cast needs the progress bar to be a direct child of this LinearLayout, which
        // inflating the layout into this view provides.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) mProgressBar.getLayoutParams();
        if (attributes.hasValue(attr)) {
            int size = attributes.getDimensionPixelSize(attr, 0);
            // One dimension sets both width and height, so the spinner stays square; for example
            // 24dp gives a 24dp by 24dp bar.
            layoutParams.width = layoutParams.height = size;
        }
        mProgressBar.setLayoutParams(layoutParams);
    }

    void readAttrScaleType(TypedArray attributes, int attr) {
        if (attributes.hasValue(attr)) {
            // The attribute's integer is used as an index into ScaleType.values(); -1 is the
            // fallback, and in that case the scale type is left unchanged.
            int index = attributes.getInt(attr, -1);
            if (index > -1) {
                ImageView.ScaleType scaleType = ImageView.ScaleType.values()[index];
                mImageView.setScaleType(scaleType);
            }
        }
    }

    public void setLoadingImageData(LoadingImageData data) {
        mData = data;
        refresh();
        refreshClickListener();
    }

    public void setLoadingImageCallback(LoadingImageCallback callback) {
        mCallback = callback;
        refreshClickListener();
    }

    private void refreshClickListener() {
        // Old listeners are cleared first so that a tap never acts on an earlier status. With no
        // callback, no data or a LOADING status, the image stays unclickable.
        mImageView.setOnClickListener(null);
        mImageView.setOnLongClickListener(null);

        if (mCallback == null) {
            return;
        }

        Status status = mData != null ? mData.getStatus() : null;
        if (status == null || status == Status.LOADING) {
            // Don't set the listener
            return;
        }

        // status is captured here, so the listener acts on the status at the last
        // setLoadingImageData or setLoadingImageCallback call, not on later changes inside the
        // data object.
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == Status.ERROR) {
                    mCallback.retry();
                } else {
                    mCallback.imageClicked();
                }
            }
        });
        // Long presses on the image are redirected to this view's own long-click handling, so a
        // long-click listener set on LoadingImageView also fires there.
        mImageView.setOnLongClickListener(view -> performLongClick());
    }

    /**
     * Resolves one image slot: returns the given drawable if non-null, otherwise loads
     * drawableRes, otherwise null when the id is 0.
     */
    private Drawable getDrawable(@DrawableRes int drawableRes, Drawable drawable) {
        if (drawable != null) {
            // A drawable object takes precedence over the resource id.
            return drawable;
        }

        if (drawableRes != 0) {
            return AppCompatResources.getDrawable(getContext(), drawableRes);
        }

        return null;
    }

    private void refresh() {

        Status status = mData != null ? mData.getStatus() : null;

        Drawable errorDrawable = mData != null ? getDrawable(mData.getErrorDrawableRes(), mData.getErrorDrawable(getContext())) : null;
        Drawable defaultDrawable = mData != null ? getDrawable(mData.getDefaultDrawableRes(), mData.getDefaultDrawable(getContext())) : null;
        Drawable drawable = mData != null ? getDrawable(mData.getDrawableRes(), mData.getDrawable(getContext())) : null;

        // Trace: ERROR with no error drawable keeps the default image, and SUCCESS with a drawable
        // replaces it. LOADING sets the default but hides it behind the progress bar, and a null
        // status simply shows the default.
        boolean isLoading = false;
        if (status != null) {
            switch (status) {
                case LOADING:
                    isLoading = true;
                    break;
                case SUCCESS:
                    if (drawable != null) {
                        defaultDrawable = drawable;
                    }
                    break;
                case ERROR:
                    if (errorDrawable != null) {
                        defaultDrawable = errorDrawable;
                    }
                    break;
            }
        }

        mImageView.setImageDrawable(defaultDrawable);

        showLoading(isLoading);
    }

    /**
     * Image and progress bar are never both visible. requestLayout lets the parent re-measure,
     * since switching to GONE changes the view's size.
     */
    private void showLoading(boolean showLoading) {
        mImageView.setVisibility(showLoading ? GONE : VISIBLE);
        mProgressBar.setVisibility(showLoading ? VISIBLE : GONE);
        requestLayout();
    }
}
