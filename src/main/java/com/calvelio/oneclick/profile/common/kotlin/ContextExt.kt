/*
 * Shows a sign-out confirmation dialog from any Context and wires the caller's two listeners to
 * its OK and Cancel paths.
 */
package com.calvelio.oneclick.profile.common.kotlin

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.calvelio.oneclick.R

fun Context.showLogoutDialog(
    listenerOK: DialogInterface.OnClickListener,
    listenerCancel: DialogInterface.OnCancelListener
) {
    val alertDialog = AlertDialog.Builder(this)
    alertDialog.setTitle(R.string.profile_signOutText)
    alertDialog.setMessage(R.string.profile_signOutDialog)
    val textOK = getString(android.R.string.ok)
    alertDialog.setPositiveButton(textOK, listenerOK)
    val textCancel = getString(android.R.string.cancel)
    // The Cancel button is routed into listenerCancel.onCancel, so pressing it ends in the same
    // callback as dismissing the dialog by back or an outside touch.
    alertDialog.setNegativeButton(textCancel) { di, _ -> listenerCancel.onCancel(di) }
    alertDialog.setOnCancelListener(listenerCancel)
    val dialog = alertDialog.create()
    dialog.show()
}
