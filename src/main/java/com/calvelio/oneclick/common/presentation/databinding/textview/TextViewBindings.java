/*
 * Data-binding adapters that let layout attributes set a TextView's text, text color, text
 * appearance, tinted background and compound drawables from resource IDs or a TextSetter callback.
 * Generated binding code calls each static adapter with the view and the attribute value. Every
 * resource-based adapter treats 0 as no value and leaves the view untouched, so an unset binding
 * expression does not reset what the view already shows.
 */
package com.calvelio.oneclick.common.presentation.databinding.textview;

import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.BindingAdapter;

import com.calvelio.oneclick.common.utils.DrawableUtils;

public class TextViewBindings {

    @BindingAdapter({"customText"})
    public static void setTextSetter(TextView textView, TextSetter value) {
        if (value == null) { return; }
        value.setText(textView);
    }

    @BindingAdapter({"textColor"})
    public static void setTextColor(TextView textView, @ColorRes int textColor) {
        if (textColor == 0) { return; }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), textColor));
    }

    @BindingAdapter(value = {"textBackground", "colorFilter"})
    public static void setTextBackground(TextView view, @DrawableRes int textBackground, @ColorRes int colorFilter) {
        // This adapter only runs when both attributes are bound together. If either of them
        // resolves to 0, the background is left as it was.
        if (textBackground == 0 || colorFilter == 0) { return; }
        view.setBackground(DrawableUtils.getTintedDrawable(view.getContext(), textBackground, colorFilter));
    }

    @BindingAdapter({"textRes"})
    public static void setTextRes(TextView textView, @StringRes int textRes) {
        if (textRes == 0) { return; }
        textView.setText(textView.getResources().getString(textRes));
    }

    @BindingAdapter({"textAppearance"})
    public static void setTextAppearance(TextView textView, @StyleRes int textAppearance) {
        if (textAppearance == 0) { return; }
        TextViewCompat.setTextAppearance(textView, textAppearance);
    }

    @BindingAdapter({"drawableEnd"})
    public static void setResourceEnd(TextView textView, @DrawableRes int drawableEnd) {
        // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so this also clears
        // any start drawable. If drawableStart and drawableEnd are both set on one view, only the
        // drawable from whichever adapter ran last remains.
        if (drawableEnd == 0) { return; }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                AppCompatResources.getDrawable(textView.getContext(), drawableEnd), null);
    }

    @BindingAdapter({"drawableStart"})
    public static void setResourceStart(TextView textView, @DrawableRes int drawableStart) {
        if (drawableStart == 0) { return; }
        textView.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(textView.getContext(), drawableStart), null, null, null);
    }
}
