/*
 * Shared holder contract for sick note rows, letting the adapter bind any item and read the bound
 * item back.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItem

abstract class BaseSickNoteViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindItem(item: SickNoteItem)

    abstract fun getItem(): SickNoteItem?
}
