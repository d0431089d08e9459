/*
 * Circular button view that draws an icon over a progress bar. A ProgressButtonData supplies the
 * enabled flag, status, progress and icon. setButtonData stores the data, redraws the view and
 * rebuilds the click listener, while setButtonCallback only rebuilds the listener. Taps go to the
 * ProgressButtonCallback according to the status read when the listener was built, so a status
 * change only takes effect after setButtonData is called again. Size, margin and padding come from
 * XML attributes in the constructor.
 */
package com.calvelio.oneclick.common.presentation.components.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;

public class ProgressCircleButtonView extends ConstraintLayout {
    private final ImageView mButton;
    private final ProgressBar mProgressBar;
    private ProgressButtonCallback mCallback;

    /**
     * Null means no data, which refresh treats as enabled with no icon and a hidden progress bar.
     */
    ProgressButtonData mButtonData;

    public ProgressCircleButtonView(Context context) {
        this(context, null);
    }

    public ProgressCircleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The merge layout is inflated directly into this view, so the button and the progress bar
        // can be found right after this call.
        inflater.inflate(R.layout.merge_progressbutton_circle, this, true);
        mButton = findViewById(R.id.progressButtonView_button);
        mProgressBar = findViewById(R.id.progressButtonView_progressbar);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleButtonView);
        // The finally block recycles the TypedArray even if reading the sizes throws.
        try {
            readAttrsSize(
                    a,
                    R.styleable.ProgressCircleButtonView_progressCircleButton_button_size,
                    R.styleable.ProgressCircleButtonView_progressCircleButton_button_margin,
                    R.styleable.ProgressCircleButtonView_progressCircleButton_button_padding
            );
        } finally {
            a.recycle();
        }
    }

    /**
     * Read all size attributes
     */
    void readAttrsSize(TypedArray a, int resId_size, int resId_margin, int resId_padding) {
        // Both casts expect FrameLayout params on the children and throw ClassCastException
        // otherwise.
        FrameLayout.LayoutParams buttonLayoutParams = (FrameLayout.LayoutParams) mButton.getLayoutParams();
        FrameLayout.LayoutParams progressBarLayoutParams = (FrameLayout.LayoutParams) mProgressBar.getLayoutParams();

        int size = 0;
        if (a.hasValue(resId_size)) {
            size = a.getDimensionPixelSize(resId_size, 0);
        }

        int margin = 0;
        if (a.hasValue(resId_margin)) {
            margin = a.getDimensionPixelSize(resId_margin, 0);
        }

        // The progress ring gets the size plus one margin, and a missing attribute counts as 0.
        // For example, a size of 48px and a margin of 4px give a 48px button inside a 52px ring.
        int buttonSize = size + margin;

        // Padding is applied only when the attribute is set, which leaves the layout's own padding
        // in place otherwise.
        if (a.hasValue(resId_padding)) {
            int padding = a.getDimensionPixelSize(resId_padding, 0);
            mButton.setPadding(padding, padding, padding, padding);
        }

        buttonLayoutParams.width = size;
        buttonLayoutParams.height = size;
        buttonLayoutParams.setMargins(margin, margin, margin, margin);

        progressBarLayoutParams.width = buttonSize;
        progressBarLayoutParams.height = buttonSize;

        mButton.setLayoutParams(buttonLayoutParams);
        mProgressBar.setLayoutParams(progressBarLayoutParams);
    }

    /**
     * Read view margin attribute
     */
    void readAttrButtonMargin(TypedArray a, int resId) {
        // Applies the margin attribute as padding on all four sides of this whole view, and only
        // when the attribute is present.
        if (a.hasValue(resId)) {
            int margin = a.getDimensionPixelSize(resId, 0);
            this.setPadding(margin,margin,margin,margin);
        }
    }

    /**
     * Set button data
     */
    public void setButtonData(ProgressButtonData buttonData) {
        // The view is redrawn before the listener is rebuilt; both read the new data, and the
        // listener captures its current status.
        mButtonData = buttonData;
        refresh();
        refreshClickListener();
    }

    /**
     * Set button callback
     */
    public void setButtonCallback(ProgressButtonCallback callback) {
        mCallback = callback;
        // Rebuilding is needed because no listener is attached while the callback is null.
        refreshClickListener();
    }

    private void refreshClickListener() {
        // The listener is cleared first, so a disabled button, missing data or a missing callback
        // leaves no stale listener behind.
        mButton.setOnClickListener(null);
        if (mCallback == null) return;

        if (mButtonData == null || !mButtonData.getEnabled()) return;

        final ProgressStatus status = mButtonData.getStatus();
        if (status != null) {
            mButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (status) {
                        case ERROR:
                            mCallback.onStart();
                            break;
                        case IN_PROGRESS:
                            mCallback.onStop();
                            break;
                        case SUCCESS:
                            mCallback.onSucceed();
                            break;
                    }
                }
            });
        } else {
            // When there is no status yet, a tap starts the operation.
            mButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onStart();
                }
            });
        }
    }

    /**
     * Prefers the ready drawable and falls back to loading the resource id; an id of 0 means no
     * icon.
     */
    private Drawable getDrawable(@DrawableRes int drawableRes, Drawable drawable) {
        if (drawable != null) return drawable;
        if (drawableRes != 0) return AppCompatResources.getDrawable(getContext(), drawableRes);
        return null;
    }

    private void refresh() {
        // Check is enabled
        final boolean enabled = (mButtonData == null || mButtonData.getEnabled());
        mButton.setFocusable(enabled);
        mButton.setClickable(enabled);
        mButton.setEnabled(enabled);

        // Button background
        final @DrawableRes int backgroundDrawableRes = enabled ? R.drawable.ic_circle_secondary : R.drawable.ic_circle_disabled;
        Drawable background = AppCompatResources.getDrawable(getContext(), backgroundDrawableRes);
        mButton.setBackground(background);

        // Button drawable
        Drawable drawable = (mButtonData != null)
                ? getDrawable(mButtonData.getDrawableRes(), mButtonData.getDrawable(getContext()))
                : null;

        // Progress
        final ProgressStatus status = (mButtonData != null) ? mButtonData.getStatus() : null;
        final Integer progress = (mButtonData != null) ? mButtonData.getProgress() : null;

        // Progress and visibility are applied in a runnable posted to the bar's queue. They use
        // final copies taken now, so a later setButtonData does not change what this run applies.
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress((progress != null) ? progress : 0);
                // The bar is hidden when there is no status or on SUCCESS, and shown for
                // IN_PROGRESS and ERROR. ProgressResourceButtonData reports null progress on
                // ERROR, so the ring then shows 0.
                mProgressBar.setVisibility(status == null || status == ProgressStatus.SUCCESS ? INVISIBLE : VISIBLE);
            }
        });

        mButton.setImageDrawable(drawable);
        requestLayout();
    }
}
