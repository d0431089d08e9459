/*
 * Auto-complete field that opens its suggestion list as soon as it gains focus, rather than after
 * the user types. enoughToFilter returns true, so even empty text runs the filter, and
 * onFocusChanged starts filtering and shows the dropdown. Inside a TextInputLayout it also hands
 * that layout's hint to the input method.
 */
package com.calvelio.oneclick.common.presentation.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class InstantAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Skips the list when the window itself lacks focus or the popup is already open, so it is
        // not opened twice.
        if (focused && hasWindowFocus() && !isPopupShowing()) {
            // Filters on whatever text is present, with keycode 0, before showing, so the list
            // reflects the current input.
            performFiltering(getText(), 0);
            showDropDown();
        }
    }

    @Nullable
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);

        if (connection != null && outAttrs.hintText == null) {
            // If we don't have a hint and our parent is a TextInputLayout, use its hint for the
            // EditorInfo. This allows us to display a hint in 'extract mode'.
            ViewParent parent = getParent();
            if (parent instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }

        return connection;
    }

    /**
     * Lets filtering run with zero typed characters, which the focus handler relies on.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    public InstantAutoCompleteTextView(Context context) {
        super(context);
    }

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
