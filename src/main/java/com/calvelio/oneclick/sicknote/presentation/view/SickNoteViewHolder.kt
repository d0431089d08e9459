/*
 * Binds a SickNoteItemObservable into an ItemSickNoteBinding and exposes the binding's facade and
 * left and right swipe layouts through SwipingLayouts, so swipe handling can find the views to
 * move. getItem reads back what bindItem stored.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import android.view.ViewGroup
import com.calvelio.oneclick.common.presentation.recyclerview.SwipingLayouts
import com.calvelio.oneclick.databinding.ItemSickNoteBinding
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItem
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable

class SickNoteViewHolder(val binding: ItemSickNoteBinding) : BaseSickNoteViewHolder(binding.root), SwipingLayouts {

    override fun bindItem(item: SickNoteItem) {
        // The cast requires every item bound here to be a SickNoteItemObservable.
        // executePendingBindings applies it at once, so the views show the new item right away.
        binding.sickNoteItemObservable = item as SickNoteItemObservable
        binding.executePendingBindings()
    }

    /**
     * This only works after bindItem has run, because the binding variable starts out null and the
     * cast would then throw.
     */
    override fun getItem(): SickNoteItem = binding.sickNoteItemObservable as SickNoteItem

    override fun getSwipeLeftLayout(): ViewGroup = binding.layoutSickNoteRowSwipeLeft

    override fun getSwipeRightLayout(): ViewGroup = binding.layoutSickNoteRowSwipeRight

    override fun getFacadeLayout(): ViewGroup = binding.layoutSickNoteRowFacade
}
