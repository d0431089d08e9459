/*
 * Clears a TextInputLayout's error and turns its error area off.
 */
package com.calvelio.oneclick.common.presentation.components.kotlin

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.removeError() {
    error = null
    isErrorEnabled = false
}
