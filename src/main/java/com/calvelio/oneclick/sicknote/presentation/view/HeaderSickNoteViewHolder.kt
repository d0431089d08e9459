/*
 * Holds a header row by binding the item into its data-binding layout as a header observable.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import com.calvelio.oneclick.databinding.ItemSickNoteHeaderBinding
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItem
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemHeaderObservable

class HeaderSickNoteViewHolder(
    val binding: ItemSickNoteHeaderBinding
) : BaseSickNoteViewHolder(binding.root) {

    override fun bindItem(item: SickNoteItem) {
        // The cast throws ClassCastException for a non-header item; executePendingBindings applies
        // the binding now rather than on the next frame.
        binding.headerItemObservable = item as SickNoteItemHeaderObservable
        binding.executePendingBindings()
    }

    override fun getItem(): SickNoteItem? {
        return binding.headerItemObservable as SickNoteItem
    }
}
