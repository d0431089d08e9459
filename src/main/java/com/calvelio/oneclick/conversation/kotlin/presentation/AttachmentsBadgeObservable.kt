/*
 * Supplies a data-bound badge with an attachment count and the icon it draws. setAttachments
 * stores the count and notifies the binding, which then rereads getCount; the drawable setter
 * paints a white-tinted triangle icon onto the badge view.
 */
package com.calvelio.oneclick.conversation.kotlin.presentation

import android.graphics.Color

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.calvelio.oneclick.BR
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView
import com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData
import com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeImageDrawableSetter
import com.calvelio.oneclick.common.utils.DrawableUtils
import com.calvelio.oneclick.conversation.model.Attachments

class AttachmentsBadgeObservable: BaseObservable(), ImageAlertsBadgeData {

    /**
     * Starts at 0, so the badge shows no number until setAttachments runs.
     */
    private var count: Int = 0

    @Bindable
    override fun getCount(): Int {
        return count
    }

    /**
     * A new setter object is built on each read; it keeps no state.
     */
    @get:Bindable
    val attachmentDrawableSetter: AlertsBadgeImageDrawableSetter
        get() = object : AlertsBadgeImageDrawableSetter {
            override fun setImageDrawable(view: AlertsBadgeImageView) {
                view.setImageDrawable(DrawableUtils.getTintedDrawableSpecificColor(view.context,
                    R.drawable.report_problem_triangle, Color.WHITE))

            }

        }

    override fun getDrawableSetter(): AlertsBadgeImageDrawableSetter {
        return attachmentDrawableSetter
    }

    fun setAttachments(items: Attachments) {
        // isEmpty is checked first; otherwise the list size is used, e.g. three items give 3.
        count = if(items.isEmpty) 0 else items.items.size
        // Refreshes views bound to the count property.
        notifyPropertyChanged(BR.count)
    }
}
