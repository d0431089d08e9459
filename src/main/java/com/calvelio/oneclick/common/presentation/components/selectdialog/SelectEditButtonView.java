/*
 * A compound view made of a text field that cannot be typed into, with a hint, and an image
 * button. It shows the titles of the chosen items and reacts to taps on the field. The constructor
 * inflates a merge layout into this ConstraintLayout, looks up the three child views and applies
 * the optional button image and hint attributes from XML. setSelection turns items into a
 * comma-separated list of titles. SelectClickListener, built with a Lifecycle, implements
 * EventListener's setListener and removeListener hooks to attach and detach a click handler on the
 * text field.
 */
package com.calvelio.oneclick.common.presentation.components.selectdialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.lifecycle.EventListener;
import com.calvelio.oneclick.common.utils.kotlin.ViewExtKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectEditButtonView extends ConstraintLayout
{

    // region Fields
    private final ImageButton mImageButton;
    private final TextInputEditText mTextInputEditText;
    private final TextInputLayout mTextInputLayout;
    // endregion

    // region Constructors
    public SelectEditButtonView(Context context) { this(context, null, 0); }

    public SelectEditButtonView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public SelectEditButtonView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The merge layout is attached directly to this view, so the findViewById calls below find
        // the children on this.
        inflater.inflate(R.layout.merge_edit_select, this, true);

        mImageButton = findViewById(R.id.imageButton_editSelect);
        mTextInputEditText = findViewById(R.id.textInputEditText_editSelect);
        mTextInputLayout = findViewById(R.id.textInputLayout_editSelect);

        // A null key listener stops typing from the keyboard, while the field can still be clicked
        // and set from code.
        mTextInputEditText.setKeyListener(null);

        // The TypedArray must be recycled; the finally block does this even if an attribute reader
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectEditButtonView);
        try
        {
            readAttrImageSrc(a, R.styleable.SelectEditButtonView_selectEditButton_buttonSrcCompat);
            readAttrHint(a, R.styleable.SelectEditButtonView_android_hint);
        }
        finally
        {
            a.recycle();
        }

    }

    private void readAttrImageSrc(TypedArray a, int id)
    {
        // If the attribute is absent, the layout's image is kept. A value that is not a resource
        // reference gives 0 and clears the image.
        if (!a.hasValue(id)) { return; }

        int resource = a.getResourceId(id, 0);
        if (resource != 0)
        {
            mImageButton.setImageResource(resource);
        }
        else
        {
            mImageButton.setImageDrawable(null);
        }
    }

    private void readAttrHint(TypedArray a, int id)
    {
        if (!a.hasValue(id)) { return; }

        // Only a resource reference sets the hint. Any other value yields 0 and sets the hint to
        // null.
        int resource = a.getResourceId(id, 0);
        if (resource != 0)
        {
            mTextInputLayout.setHint(getResources().getString(resource));
        }
        else
        {
            mTextInputLayout.setHint(null);
        }
    }
    // endregion

    // region Methods
    public void setReadOnly(boolean isReadOnly)
    {
        // Both children are switched together, so read-only disables tapping the field and the
        // button through the project's setEnabledMode extension.
        ViewExtKt.setEnabledMode(mTextInputEditText,!isReadOnly);
        ViewExtKt.setEnabledMode(mImageButton,!isReadOnly);
    }

    public void setHint(int hintResource)
    {
        // hintResource must be a valid string resource, or getString throws
        // Resources.NotFoundException.
        mTextInputLayout.setHint(getResources().getString(hintResource));
    }

    public void setHint(CharSequence hint)
    {
        mTextInputLayout.setHint(hint);
    }

    public void setText(CharSequence text)
    {
        mTextInputEditText.setText(text);
    }

    public void setSelection(Collection<SelectDataItem> selectedItems)
    {
        // For example, items titled "Red" and "Blue" show "Red, Blue". A null or empty collection
        // leaves selection null, which empties the field.
        String selection = null;

        if (selectedItems != null && !selectedItems.isEmpty())
        {
            List<String> selectedTitles = new ArrayList<>();
            // Titles keep the collection's iteration order.
            for (SelectDataItem item : selectedItems) {
                selectedTitles.add(item.getTitle());
            }
            selection = TextUtils.join(", ", selectedTitles);
        }

        mTextInputEditText.setText(selection);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageButton.setImageDrawable(drawable);
    }
    // endregion

    // region Classes
    public static class SelectClickListener extends EventListener
    {

        /**
         * A static nested class can still reach the outer view's private text field through this
         * reference.
         */
        private final SelectEditButtonView mView;
        private final View.OnClickListener mCallback;

        public SelectClickListener(SelectEditButtonView view, Lifecycle lifecycle, View.OnClickListener callback)
        {
            super(lifecycle);

            mView = view;
            mCallback = callback;
        }

        @Override
        protected void setListener()
        {
            // Only the text field gets the callback; taps on the image button are not handled
            // here.
            mView.mTextInputEditText.setOnClickListener(mCallback);
        }

        @Override
        protected void removeListener()
        {
            // Setting null drops the callback, so the view no longer holds a reference to it.
            mView.mTextInputEditText.setOnClickListener(null);
        }
    }
    // endregion

}
