/*
 * Shows an ImageView with an AlertsBadgeView counter on top, both inflated from a merge layout
 * into this ConstraintLayout. The constructor reads this view's styleable. It applies image size,
 * source and zero visibility, then passes circle, text and number-visibility attributes to the
 * inner badge's package-private readers. The count read from attributes is applied last. At zero,
 * setCount hides this view and the badge by two separately configured modes; any other count shows
 * both.
 */
package com.calvelio.oneclick.common.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvelio.oneclick.common.R;

public class AlertsBadgeImageView extends ConstraintLayout {

    /**
     * The inner badge renders the count text and caps it at 99+.
     */
    private final AlertsBadgeView mAlertsBadgeView;

    private final ImageView mImageView;
    /**
     * This view's visibility at zero count; VISIBLE unless the attribute selects otherwise.
     */
    private int mVisibilityIfZero;
    /**
     * The badge's visibility at zero, defaulting to GONE through getAttrVisibilityIfZero.
     */
    private int mBadgeVisibilityIfZero;

    public AlertsBadgeImageView(Context context) {
        this(context, null);
    }

    public AlertsBadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertsBadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(infService);
        // Merged children are attached directly to this view, so the lookups below find them.
        layoutInflater.inflate(R.layout.merge_alertsbadge_image, this, true);
//        Nullability: these views come from the layout inflated above
        //noinspection ConstantConditions
        mImageView = findViewById(R.id.alertsBadgeImageView_image);
        //noinspection ConstantConditions
        mAlertsBadgeView = findViewById(R.id.alertsBadgeImageView_alertBadge);

        // Attributes without a value leave the layout's image size and source unchanged.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlertsBadgeImageView);
        int alerts;
        try {
            //ImageView:
            readAttrImageSize(ta, R.styleable.AlertsBadgeImageView_alertsBadge_image_width,
                    R.styleable.AlertsBadgeImageView_alertsBadge_image_height);

            readAttrImageSrc(ta, R.styleable.AlertsBadgeImageView_alertsBadge_imageSrcCompat);

            readAttrVisibilityIfZero(ta, R.styleable.AlertsBadgeImageView_alertsBadge_image_visibilityIfZero);

            //AlertsBadgeView:
            mAlertsBadgeView.readAttrCircleFrameColor(ta,
                    R.styleable.AlertsBadgeImageView_alertsBadge_circleFrame_color);
            mAlertsBadgeView.readAttrCircleColor(ta, R.styleable.AlertsBadgeImageView_alertsBadge_circle_color);
            mAlertsBadgeView.readAttrCircleFrameSize(ta, R.styleable.AlertsBadgeImageView_alertsBadge_circleFrame_size);
            mAlertsBadgeView.readAttrCircleMinSize(ta, R.styleable.AlertsBadgeImageView_alertsBadge_circle_minSize);
            mAlertsBadgeView.readAttrTextAppearance(ta, R.styleable.AlertsBadgeImageView_android_textAppearance);
            mAlertsBadgeView.readAttrNumberVisible(ta, R.styleable.AlertsBadgeImageView_alertsBadge_number_visible);

            mBadgeVisibilityIfZero = AlertsBadgeView.getAttrVisibilityIfZero(ta,
                    R.styleable.AlertsBadgeImageView_alertsBadge_visibilityIfZero);

            // Read while the array is valid; setCount after recycling only uses this int.
            alerts = AlertsBadgeView.getAttrAlerts(ta, R.styleable.AlertsBadgeImageView_alertsBadge_alertsCount);

        } finally {
            // In finally, so a failed read still recycles the array.
            ta.recycle();
        }
        setCount(alerts);
    }

    /*package*/ void readAttrImageSize(TypedArray ta, int width, int height) {
        // Only dimensions whose attribute has a value change; the other keeps the layout's size.
        // The params are set back so the new size takes effect.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        LayoutParams clp = (LayoutParams) lp;
        if (ta.hasValue(width)) {
            lp.width = ta.getDimensionPixelSize(width, 0);
        }

        if (ta.hasValue(height)) {
            lp.height = ta.getDimensionPixelSize(height, 0);
        }
        mImageView.setLayoutParams(clp);
    }

    /*package*/ void readAttrImageSrc(TypedArray ta, int attr) {
        // Without the attribute the layout's image stays. When it is present but resolves to id 0,
        // the image is cleared.
        if (ta.hasValue(attr)) {
            int id = ta.getResourceId(attr, 0);
            if (id != 0) {
                mImageView.setImageResource(id);
            } else {
                mImageView.setImageDrawable(null);
            }

        }
    }

    /*package*/ void readAttrImageViewMargin(TypedArray ta, int top, int bottom, int left, int right) {
        // Only margins whose attribute has a value change; the rest keep their layout values.
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        LayoutParams clp = (LayoutParams) lp;
        if (ta.hasValue(top)) {
            clp.topMargin = ta.getDimensionPixelSize(top, 0);
        }

        if (ta.hasValue(bottom)) {
            clp.bottomMargin = ta.getDimensionPixelSize(bottom, 0);
        }

        if (ta.hasValue(left)) {
            clp.leftMargin = ta.getDimensionPixelSize(left, 0);
        }

        if (ta.hasValue(right)) {
            clp.rightMargin = ta.getDimensionPixelSize(right, 0);
        }
        mImageView.setLayoutParams(clp);
    }

    /*package*/ void readAttrVisibilityIfZero(TypedArray ta, int attr) {
        // 1 maps to INVISIBLE, 2 to GONE, and anything else, absent or 0 included, to VISIBLE.
        int visibilityIfZero = ta.hasValue(attr) ? ta.getInt(attr, 0) : 0;
        if (visibilityIfZero == 1) {
            mVisibilityIfZero = View.INVISIBLE;
        } else if (visibilityIfZero == 2) {
            mVisibilityIfZero = View.GONE;
        } else {
            mVisibilityIfZero = View.VISIBLE;
        }
    }

    public void setCount(int alerts) {
        // The inner setCount sets the badge's visibility from its own zero mode, so the calls
        // below must come after it to override that with mBadgeVisibilityIfZero.
        mAlertsBadgeView.setCount(alerts);
        if (alerts == 0) {
            setVisibility(mVisibilityIfZero);
            mAlertsBadgeView.setVisibility(mBadgeVisibilityIfZero);
        } else {
            setVisibility(VISIBLE);
            mAlertsBadgeView.setVisibility(VISIBLE);
        }
        // The count text can change width, as from "9" to "99+", so layout is requested again.
        requestLayout();
    }

    /**
     * These setters replace the image after construction, overriding the attribute source.
     */
    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }
}
