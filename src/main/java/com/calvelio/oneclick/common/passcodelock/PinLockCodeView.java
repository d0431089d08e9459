/*
 * Shows one checkbox per PIN digit and checks or unchecks them as the count of typed digits
 * changes. init inflates a layout and then setupCodeViews rebuilds the row of boxes. updateCode
 * compares each new count with mPreviousLength to decide which single box to flip, and clearCode
 * resets both the boxes and that counter.
 */
package com.calvelio.oneclick.common.passcodelock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.calvelio.oneclick.common.R;

import java.util.ArrayList;
import java.util.List;

public class PinLockCodeView extends LinearLayout {
    private static final int DEFAULT_CODE_LENGTH = 4;

    List<MaterialCheckBox> mCodeViews = new ArrayList<>();
    private int mCodeLength = DEFAULT_CODE_LENGTH;
    /**
     * Count of boxes currently checked, which is the digit count last passed to updateCode.
     */
    private int mPreviousLength;

    public PinLockCodeView(Context context) {
        super(context);
        init();
    }

    public PinLockCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinLockCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_pin_lock_code, this);
        setupCodeViews();
    }

    public void setCodeLength(final int length) {
        mCodeLength = length;
        setupCodeViews();
    }

    private void setupCodeViews() {
        // The existing children and the list are emptied before the rebuild, so changing the
        // length never leaves stale boxes behind.
        removeAllViews();
        mCodeViews.clear();
        mPreviousLength = 0;

        for (int i = 0; i < mCodeLength; i++) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) inflater.inflate(R.layout.pin_lock_code_checkbox, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = getResources().getDimensionPixelSize(R.dimen.pin_lock_code_margin);
            layoutParams.setMargins(margin, margin, margin, margin);

            materialCheckBox.setLayoutParams(layoutParams);
            materialCheckBox.setChecked(false);

            addView(materialCheckBox);

            mCodeViews.add(materialCheckBox);
        }
        requestLayout();
    }

    /**
     * Flips only one box per call, so counts should move by one at a time. For example, going from
     * 2 to 3 checks index 2, and going from 3 to 2 unchecks index 2. codeLength must not exceed
     * the number of boxes, or get throws.
     */
    void updateCode(int codeLength) {
        if (codeLength == mPreviousLength) {
            return;
        }

        if (codeLength > 0) {
            if (codeLength > mPreviousLength) {
                mCodeViews.get(codeLength - 1).setChecked(true);
            } else {
                mCodeViews.get(codeLength).setChecked(false);
            }

            mPreviousLength = codeLength;
        } else {
            // Zero, or any lower value, unchecks every box rather than a single one.
            clearCode();
        }
    }

    public void clearCode() {
        for (MaterialCheckBox codeView : mCodeViews) {
            //todo change to drawable selector.
            codeView.setChecked(false);
        }
        mPreviousLength = 0;
    }
}
