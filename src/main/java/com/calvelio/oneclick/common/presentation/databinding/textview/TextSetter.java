/*
 * Callback contract that lets a bound object write text into a given TextView.
 */
package com.calvelio.oneclick.common.presentation.databinding.textview;

import android.widget.TextView;

public interface TextSetter {
    void setText(TextView viewCaller);
}
