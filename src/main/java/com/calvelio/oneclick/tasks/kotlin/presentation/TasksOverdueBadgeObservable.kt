/*
 * Holds the overdue task list behind an alerts badge. setOverdueItems stores the list and its
 * size, then signals data binding so the bound badge rereads getCount. The badge draws its icon
 * through getDrawableSetter, which hands out a setter that paints the warning triangle tinted
 * white.
 */
package com.calvelio.oneclick.tasks.kotlin.presentation

import android.graphics.Color
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeImageView
import com.calvelio.oneclick.common.presentation.components.ImageAlertsBadgeData
import com.calvelio.oneclick.common.presentation.databinding.alertsbadge.AlertsBadgeImageDrawableSetter
import com.calvelio.oneclick.common.utils.DrawableUtils
import com.calvelio.oneclick.tasks.model.TaskItem

class TasksOverdueBadgeObservable : BaseObservable(), ImageAlertsBadgeData {
    /**
     * Null until setOverdueItems is first called; getOverdueItems returns the list as it was
     * stored.
     */
    private var overdueItems: List<TaskItem>? = null
    private var count: Int = 0

    @Bindable
    override fun getCount() = count

    val overdueDrawableSetter: AlertsBadgeImageDrawableSetter
        /**
         * A new setter object is built on every read of this property.
         */
        @Bindable get() = object : AlertsBadgeImageDrawableSetter {
            override fun setImageDrawable(view: AlertsBadgeImageView) {
                view.setImageDrawable(
                    DrawableUtils.getTintedDrawableSpecificColor(
                        view.context,
                        R.drawable.report_problem_triangle,
                        Color.WHITE
                    )
                )
            }
        }

    override fun getDrawableSetter() = overdueDrawableSetter

    fun setOverdueItems(items: List<TaskItem>) {
        overdueItems = items
        // Equals the list size, so an empty list gives 0.
        count = if (items.isEmpty()) 0 else items.size
        notifyPropertyChanged(33)
    }

    fun getOverdueItems() = overdueItems
}
