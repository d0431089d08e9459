/*
 * Extension functions that turn a TextInputEditText into a date field. The chosen Date lives in
 * the view's tag and is shown in the locale's date format. The click and focus listeners both call
 * pickDate, which opens a DatePickerDialog starting at the tagged date (or today). The picked date
 * is written back through setTextDate before the callback runs.
 */
package com.calvelio.oneclick.common.presentation.components.kotlin

import android.app.DatePickerDialog
import android.text.format.DateFormat
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.calvelio.oneclick.common.utils.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

fun TextInputEditText.setTextDate(date: Date?) {
    when (date) {
        null -> text = null
        else -> setText(DateFormat.getDateFormat(context).format(date))
    }

    // The tag keeps the real Date so pickDate can reopen at it; a null date clears both the text
    // and the tag.
    tag = date
}

fun TextInputEditText.createOnDateClickListener(
        maxDate: Date? = null,
        onDateSet: (date: Date) -> Unit
): View.OnClickListener = View.OnClickListener {
    pickDate(maxDate, onDateSet)
}

fun TextInputEditText.createOnDateClickListener(): View.OnClickListener =
        createOnDateClickListener(null) {}

fun TextInputEditText.createOnDateFocusChangeListener(
        maxDate: Date? = null,
        onDateSet: (date: Date) -> Unit
): View.OnFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
    if (hasFocus) {
        pickDate(maxDate, onDateSet)
    }
}

fun TextInputEditText.createOnDateFocusChangeListener(): View.OnFocusChangeListener =
        createOnDateFocusChangeListener(null) {}

fun TextInputEditText.pickDate(maxDate: Date? = null, onDateSet: (date: Date) -> Unit) {
    // The tag must hold a Date or null, or this cast throws.
    val currentDate = (tag as Date?) ?: DateUtils.getNowDateOnly()
    val calendar = GregorianCalendar.getInstance().apply {
        clear()
        time = currentDate
    }

    DatePickerDialog(context, { _, year, month, dayOfMonth ->
        val pickedDate = DateUtils.getDate(year, month, dayOfMonth)
        setTextDate(pickedDate)
        // Posted to the view's queue, so the callback runs after the dialog's own listener has
        // returned.
        post { onDateSet.invoke(pickedDate) }
    }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).apply {
        // The limit is epoch milliseconds; with a null maxDate the picker has no upper bound.
        maxDate?.also { valid -> datePicker.maxDate = valid.time }
    }.show()
}
