/*
 * Sets enabled, focusable, focusable-in-touch-mode, clickable and long-clickable to one value
 * together.
 */
package com.calvelio.oneclick.common.utils.kotlin

import android.view.View

fun View.setEnabledMode(enabled: Boolean) {
    this.isEnabled = enabled
    isFocusable = enabled
    isFocusableInTouchMode = enabled
    isClickable = enabled
    isLongClickable = enabled
}
