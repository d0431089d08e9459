/*
 * Draws a count badge: the outer view gets the frame color background and padding, and the inner
 * mFrameLayout gets the circle color and minimum size and holds the count text. The constructor
 * reads this view's own styleable through package-private readers, which the composite badge views
 * reuse with their own styleable indices. The static helpers only return values and hold no state.
 * setCount caps the text at 99+ and applies the zero visibility mode read at construction.
 */
package com.calvelio.oneclick.common.presentation.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.presentation.databinding.BindingAdapters;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings;

public class AlertsBadgeView extends FrameLayout {

    private final FrameLayout mFrameLayout;
    private final TextView mTextView;
    /**
     * This badge's visibility at zero count; it defaults to GONE.
     */
    private int mVisibilityIfZero;

    public AlertsBadgeView(Context context) {
        this(context, null);
    }

    public AlertsBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertsBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(infService);
        // Attached to this view, so the two lookups below find the layout's children.
        layoutInflater.inflate(R.layout.view_alertsbadge, this, true);
//        Nullability: these views come from the layout inflated above
        //noinspection ConstantConditions
        mFrameLayout = findViewById(R.id.alertsBadgeView_frameLayout_circle);
        //noinspection ConstantConditions
        mTextView = findViewById(R.id.alertsBadgeView_textView_count);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlertsBadgeView);
        int alerts;
        try {
            readAttrCircleFrameColor(ta, R.styleable.AlertsBadgeView_alertsBadge_circleFrame_color);
            readAttrCircleColor(ta, R.styleable.AlertsBadgeView_alertsBadge_circle_color);
            readAttrCircleFrameSize(ta, R.styleable.AlertsBadgeView_alertsBadge_circleFrame_size);
            readAttrCircleMinSize(ta, R.styleable.AlertsBadgeView_alertsBadge_circle_minSize);
            readAttrTextAppearance(ta, R.styleable.AlertsBadgeView_android_textAppearance);

            // Read before setCount runs, so the initial zero count already uses it.
            mVisibilityIfZero = getAttrVisibilityIfZero(ta, R.styleable.AlertsBadgeView_alertsBadge_visibilityIfZero);

            alerts = getAttrAlerts(ta, R.styleable.AlertsBadgeView_alertsBadge_alertsCount);

            readAttrNumberVisible(ta, R.styleable.AlertsBadgeView_alertsBadge_number_visible);
        } finally {
            // In finally, so the array is recycled even if a read throws; setCount then uses only
            // the int.
            ta.recycle();
        }
        setCount(alerts);
    }

    /*package*/ void readAttrCircleMinSize(TypedArray ta, int attr) {
        // The same size goes to both minimum width and height, so the circle is at least that big
        // each way.
        if (ta.hasValue(attr)) {
            int size = ta.getDimensionPixelSize(attr, 0);
            mFrameLayout.setMinimumHeight(size);
            mFrameLayout.setMinimumWidth(size);
        }
    }

    /*package*/ void readAttrCircleFrameSize(TypedArray ta, int attr) {
        if (ta.hasValue(attr)) {
            int size = ta.getDimensionPixelSize(attr, 0);
            // The same padding on every side, so a 2dp frame size insets the inner circle by 2dp
            // all round.
            setPadding(size, size, size, size);
        }
    }

    /*package*/ void readAttrCircleColor(TypedArray ta, int attr) {
        // Both color readers fall back to a default color resource. The resource id, not a
        // resolved color, is passed on.
        int color = R.color.badge_circle_color;
        if (ta.hasValue(attr)) {
            color = ta.getResourceId(attr, color);
        }
        BindingAdapters.setCircleBackground(mFrameLayout, color);
    }

    /*package*/ void readAttrCircleFrameColor(TypedArray ta, int attr) {
        int color = R.color.badge_frame_color;
        if (ta.hasValue(attr)) {
            color = ta.getResourceId(attr, color);
        }
        // Applied to this outer view, while the circle color goes to the inner mFrameLayout.
        BindingAdapters.setCircleBackground(this, color);
    }

    /*package*/ void readAttrTextAppearance(TypedArray ta, int attr) {
        // Without the attribute the layout's text appearance is kept.
        if (ta.hasValue(attr)) {
            final int textAppearance = ta.getResourceId(attr, 0);
            TextViewBindings.setTextAppearance(mTextView, textAppearance);
        }
    }

    public void setCount(int alerts) {
        String valueText = String.valueOf(alerts);
        // 100 and more show "99+", so 150 reads "99+" and 99 reads "99". Negatives such as -1 show
        // as "-1" and keep the badge visible.
        if (alerts > 99) {
            valueText = "99+";
        }
        mTextView.setText(valueText);
        if (alerts == 0) {
            setVisibility(mVisibilityIfZero);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /*package*/ void readAttrNumberVisible(TypedArray ta, int attr) {
        // Only changes visibility when the attribute has a value; false hides the count text with
        // GONE while the circle stays.
        if (ta.hasValue(attr)) {
            boolean visible = ta.getBoolean(attr, true);
            mTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /*package*/ static int getAttrVisibilityIfZero(TypedArray ta, int attr) {
        // Absent means 2. 0 maps to VISIBLE, 1 to INVISIBLE, and anything else, 2 or 5 alike, to
        // GONE.
        int visibilityIfZero = ta.hasValue(attr) ? ta.getInt(attr, 2) : 2;
        if (visibilityIfZero == 0) {
            return View.VISIBLE;
        } else if (visibilityIfZero == 1) {
            return View.INVISIBLE;
        } else {
            return View.GONE;
        }
    }

    /*package*/ static int getAttrAlerts(TypedArray ta, int attr) {
        // An absent count attribute gives 0, which triggers the zero visibility mode.
        if (ta.hasValue(attr)) {
            return ta.getInt(attr, 0);
        }
        return 0;
    }

    /*package*/ void readAttrTextViewMargin(TypedArray ta, int top, int bottom, int left, int right) {
        // Only margins whose attribute has a value change; the params are set back so they take
        // effect.
        ViewGroup.LayoutParams lp = mTextView.getLayoutParams();
        FrameLayout.LayoutParams flp = (LayoutParams) lp;
        if (ta.hasValue(top)) {
            flp.topMargin = ta.getDimensionPixelSize(top, 0);
        }

        if (ta.hasValue(bottom)) {
            flp.bottomMargin = ta.getDimensionPixelSize(bottom, 0);
        }

        if (ta.hasValue(left)) {
            flp.leftMargin = ta.getDimensionPixelSize(left, 0);
        }

        if (ta.hasValue(right)) {
            flp.rightMargin = ta.getDimensionPixelSize(right, 0);
        }
        mTextView.setLayoutParams(flp);
    }
}
