/*
 * Builds a progress dialog from the dialog_progress layout, with a transparent window background
 * so only the layout's content shows. A message is shown when given; with null text the text view
 * is hidden. The Int overload resolves a string resource and delegates.
 */
package com.calvelio.oneclick.common.presentation.components.progress.kotlin

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.calvelio.oneclick.common.R
import com.calvelio.oneclick.common.databinding.DialogProgressBinding

class ProgressDialog {

    companion object {
        @JvmStatic
        fun create(context: Context, text: String?): Dialog {
            val dialog = AppCompatDialog(context)
            val view: DialogProgressBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.dialog_progress,
                    null,
                    false
            )

            // GONE rather than INVISIBLE, so a missing message takes no space.
            if (text != null) {
                view.textViewProgressDialog.text = text
            } else view.textViewProgressDialog.visibility = View.GONE

            dialog.setContentView(view.root)
            // Back press and outside taps can't dismiss it, so the caller must call dismiss.
            dialog.setCancelable(false)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }

        @JvmStatic
        fun create(context: Context, textRes: Int): Dialog =
                create(context, context.getString(textRes))
    }
}
