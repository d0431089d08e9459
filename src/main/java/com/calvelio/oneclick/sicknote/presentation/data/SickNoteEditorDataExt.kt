/*
 * Builds the styled label for the exclude-from-clearing checkbox. The label comes first, followed
 * on a new line by the info text, which is shrunk and tinted with the given color. If the label is
 * empty, the info text is shown alone without styling, and if both are empty the result is empty.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

internal fun SickNoteEditorData.excludeFromClearingProcedureSpannableString(hintColor: Int): Spannable {
    val firstText = excludeFromClearingProcedureCheckboxText
    val secondText = excludeFromClearingProcedureInfoText

    val (mainText, hintText) = if (firstText.isEmpty()) {
        if (secondText.isEmpty()) {
            // Both texts are empty => return empty Spannable
            return SpannableString("")
        }
        // Only the secondary info is displayed as the primary label on the excludeFromClearingProcedureCheckBox
        secondText to ""
    } else {
        firstText to secondText
    }

    val mainTextLength = mainText.length
    val hintTextLength = hintText.length

    var spannable: Spannable = SpannableString(mainText)

    // Styling applies only when both parts are present. Otherwise the single text is returned as
    // plain.
    if (mainTextLength > 0 && hintTextLength > 0) {
        spannable = SpannableString("$mainText\n$hintText").apply {
            // With main "Skip" (4 chars) and hint "Why" (3 chars), the text is "Skip\nWhy", and
            // this size span covers indices 5 to 8, which is only the hint.
            setSpan(
                RelativeSizeSpan(/* proportion = */ 0.8f), // 80% of the normal text size
                /* start = */ mainTextLength + 1,
                /* end = */ mainTextLength + hintTextLength + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The color span starts one index earlier, at the newline, so in the same example it
            // covers indices 4 to 8.
            setSpan(
                ForegroundColorSpan(hintColor),
                /* start = */ mainTextLength,
                /* end = */ mainTextLength + hintTextLength + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    return spannable
}
