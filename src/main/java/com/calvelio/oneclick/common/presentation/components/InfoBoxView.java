/*
 * Boxes a single text view from an inflated layout and lets callers set its text either as a
 * character sequence or as a string resource. A ScrollingMovementMethod is installed so that text
 * longer than the box can be scrolled inside it.
 */
package com.calvelio.oneclick.common.presentation.components;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textview.MaterialTextView;
import com.calvelio.oneclick.common.R;

public class InfoBoxView extends FrameLayout {

    private final MaterialTextView mTextView;

    public InfoBoxView(@NonNull Context context) {
        this(context, null);
    }

    public InfoBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_box_info, this, true);

        mTextView = findViewById(R.id.textView_info);
        mTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    public void setText(CharSequence text){
        mTextView.setText(text);
    }

    /**
     * Resource overload, so callers can pass a string id without resolving it themselves.
     */
    public void setText(@StringRes int text){
        mTextView.setText(text);
    }
}
