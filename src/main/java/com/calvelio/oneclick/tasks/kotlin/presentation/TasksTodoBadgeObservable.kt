/*
 * Holds the to-do task list behind an alerts badge. setTodoItems stores the list and its size,
 * then signals data binding so the bound badge rereads getCount. getDrawableSetter hands the badge
 * a setter that paints the clock icon tinted white.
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

class TasksTodoBadgeObservable : BaseObservable(), ImageAlertsBadgeData {
    /**
     * Null until setTodoItems is first called; getTodoItems returns the list as it was stored.
     */
    private var todoItems: List<TaskItem>? = null
    private var count: Int = 0

    @Bindable
    override fun getCount() = count

    val todoDrawableSetter: AlertsBadgeImageDrawableSetter
        /**
         * A new setter object is built on every read of this property.
         */
        @Bindable get() = object : AlertsBadgeImageDrawableSetter {
            override fun setImageDrawable(view: AlertsBadgeImageView) {
                view.setImageDrawable(
                    DrawableUtils.getTintedDrawableSpecificColor(
                        view.context,
                        R.drawable.clock_2,
                        Color.WHITE
                    )
                )
            }
        }

    override fun getDrawableSetter() = todoDrawableSetter

    fun setTodoItems(items: List<TaskItem>) {
        todoItems = items
        // Equals the list size, so an empty list gives 0.
        count = if (items.isEmpty()) 0 else items.size
        notifyPropertyChanged(33)
    }

    fun getTodoItems() = todoItems
}
