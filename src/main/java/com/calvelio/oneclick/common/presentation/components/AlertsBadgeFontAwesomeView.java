/*
 * Shows two stacked text icons, a background and a foreground, with an AlertsBadgeView counter on
 * top, all inflated from one merge layout into this ConstraintLayout. The constructor reads this
 * view's own styleable. It sets the icon texts and sizes, then forwards the circle and text
 * attributes to the inner badge through its package-private readers, and applies the count last.
 * At zero, setCount hides this view and the inner badge by two separately configured modes. Any
 * other count shows both.
 */
package com.calvelio.oneclick.common.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvelio.oneclick.common.R;

/**
 * A view with an icon ({@link TextView}) to be shown, and an optional circle containing the
 * count of {@link #setCount} to be shown "on top" of
 * the icon
 */
public class AlertsBadgeFontAwesomeView extends ConstraintLayout {

    /**
     * The inner badge renders the count text, including the 99+ cap.
     */
    private final AlertsBadgeView mAlertsBadgeView;

    private final TextView mTextViewBackground;
    private final TextView mTextViewForeground;
    /**
     * This view's visibility when the count is zero; VISIBLE unless the attribute selects
     * otherwise.
     */
    private int mVisibilityIfZero;
    /**
     * The inner badge's visibility at zero, which defaults to GONE through
     * getAttrVisibilityIfZero.
     */
    private int mBadgeVisibilityIfZero;

    public AlertsBadgeFontAwesomeView(Context context) {
        this(context, null);
    }

    public AlertsBadgeFontAwesomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertsBadgeFontAwesomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(infService);
        // Attaching to this view makes the merge children direct children, which the findViewById
        // calls below rely on.
        layoutInflater.inflate(R.layout.merge_alertsbadge_font_awesome, this, true);
//        Nullability: these views come from the layout inflated above
        //noinspection ConstantConditions
        mTextViewBackground = findViewById(R.id.alertsBadgeFontAwesomeView_background);
        //noinspection ConstantConditions
        mTextViewForeground = findViewById(R.id.alertsBadgeFontAwesomeView_foreground);
        //noinspection ConstantConditions
        mAlertsBadgeView = findViewById(R.id.alertsBadgeFontAwesomeView_alertBadge);

        // With nothing supplying values, the icons get no text, the view stays visible at zero,
        // the badge is gone at zero and the count is 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlertsBadgeFontAwesomeView);
        int alerts;
        try {

            readAttrImageForeground(ta, R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_image_foreground,
                    R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_image_size_foreground);

            readAttrImageBackground(ta, R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_image_background,
                    R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_image_size_background);

            readAttrVisibilityIfZero(ta, R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_image_visibilityIfZero);

            //AlertsBadgeView:
            mAlertsBadgeView.readAttrCircleFrameColor(ta,
                    R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_circleFrame_color);
            mAlertsBadgeView.readAttrCircleColor(ta, R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_circle_color);
            mAlertsBadgeView.readAttrCircleFrameSize(ta, R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_circleFrame_size);
            mAlertsBadgeView.readAttrCircleMinSize(ta, R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_circle_minSize);
            mAlertsBadgeView.readAttrTextAppearance(ta, R.styleable.AlertsBadgeFontAwesomeView_android_textAppearance);

            mBadgeVisibilityIfZero = AlertsBadgeView.getAttrVisibilityIfZero(ta,
                    R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_visibilityIfZero);

            // Read inside the try while the array is valid; only the plain int is used after
            // recycling.
            alerts = AlertsBadgeView.getAttrAlerts(ta, R.styleable.AlertsBadgeFontAwesomeView_alertsBadge_alertsCount);

        } finally {
            // In finally, so the array is recycled even if a read throws.
            ta.recycle();
        }
        setCount(alerts);
    }

    /*package*/ void readAttrImageForeground(TypedArray ta, int textAttr, int sizeAttr) {
        // A missing text attribute clears the icon rather than keeping the text from the layout.
        if (ta.hasValue(textAttr)) {
            mTextViewForeground.setText(ta.getString(textAttr));
        } else {
            mTextViewForeground.setText(null);
        }

        if (ta.hasValue(sizeAttr)) {
            // The dimension is already in pixels and is applied as raw px so it isn't scaled
            // again: 24dp at density 2 gives 48, set as 48px rather than 48sp.
            int size = ta.getDimensionPixelSize(sizeAttr, 0);
            mTextViewForeground.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /*package*/ void readAttrImageBackground(TypedArray ta, int textAttr, int sizeAttr) {
        if (ta.hasValue(textAttr)) {
            mTextViewBackground.setText(ta.getString(textAttr));
        } else {
            mTextViewBackground.setText(null);
        }

        if (ta.hasValue(sizeAttr)) {
            int size = ta.getDimensionPixelSize(sizeAttr, 0);
            mTextViewBackground.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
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

    /**
     * Used for setting the number of alerts to be shown
     * @param alerts To be shown on AlertsBadgeView
     */
    public void setCount(int alerts) {
        // The inner setCount applies the badge's own zero visibility, so the calls below must
        // follow it to override that with mBadgeVisibilityIfZero.
        mAlertsBadgeView.setCount(alerts);
        if (alerts == 0) {
            setVisibility(mVisibilityIfZero);
            mAlertsBadgeView.setVisibility(mBadgeVisibilityIfZero);
        } else {
            setVisibility(VISIBLE);
            mAlertsBadgeView.setVisibility(VISIBLE);
        }
        // The count text width can change, for example from "9" to "99+", so a new layout pass is
        // requested.
        requestLayout();
    }

    /**
     * These setters replace the icon text after construction, overriding any attribute value.
     */
    public void setBackgroundTextResource(@StringRes int resid) {
        mTextViewBackground.setText(resid);
    }

    public void setBackgroundText(String text) {
        mTextViewBackground.setText(text);
    }

    public void setForegroundTextResource(@StringRes int resid) {
        mTextViewForeground.setText(resid);
    }

    public void setForegroundText(String text) {
        mTextViewForeground.setText(text);
    }
}
