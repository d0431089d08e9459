/*
 * Converts CharSequences to Strings with null preserved, and tests text for being null or blank.
 * Whitespace-only text counts as blank because it is trimmed before the emptiness check.
 */
package com.calvelio.oneclick.common.utils;

import android.text.Editable;
import android.text.TextUtils;

public class StringUtils {
    public static String toString(CharSequence charSequence) {
        return charSequence != null ? charSequence.toString() : null;
    }

    public static boolean isNullOrBlank(Editable editable) {
        return editable == null || isNullOrBlank(editable.toString());
    }

    public static boolean isNullOrBlank(String string) {
        return string == null || TextUtils.isEmpty(string.trim());
    }

    public static boolean isNullOrBlank(CharSequence charSequence) {
        return isNullOrBlank(toString(charSequence));
    }
}
