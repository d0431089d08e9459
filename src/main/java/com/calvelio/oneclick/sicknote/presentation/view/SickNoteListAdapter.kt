/*
 * Adapts a list of sick note items, mixing header rows and sick note rows, into a RecyclerView.
 * getItemViewType returns each item's own itemType, onCreateViewHolder turns type 1 into a header
 * holder and any other type into a sick note holder with click listeners, and onBindViewHolder
 * hands the item to the holder's bindItem. Diffing defers to the items' own areItemsTheSame and
 * areContentsTheSame. In the client app type, binding a sick note row also asks the callback to
 * load that row's employee.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.AppType
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseDataBoundListAdapter
import com.calvelio.oneclick.databinding.ItemSickNoteBinding
import com.calvelio.oneclick.databinding.ItemSickNoteHeaderBinding
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItem
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable

/**
 * The click callback may be null, in which case clicks and employee load requests are dropped.
 */
class SickNoteListAdapter(
    private val sickNoteItemClickCallback: SickNoteItemClickCallback?,
    listUpdateCallback: ListUpdateCallback?
) : BaseDataBoundListAdapter<SickNoteItem, BaseSickNoteViewHolder>(listUpdateCallback) {
    interface SickNoteItemClickCallback {
        fun onClick(sickNoteItemObservable: SickNoteItemObservable)
        fun onMoreClick(sickNoteItemObservable: SickNoteItemObservable)
        fun onLoadEmployee(employeeId: String)
    }

    private var initialized = false

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Throws IllegalStateException on a second call; there is no way back to the uninitialized
     * state.
     */
    fun initialize() {
        ensureNotInitialized()

        initialized = true
    }

    private fun ensureInitialized() {
        if (!initialized) {
            throw IllegalStateException("SickNoteListAdapter is not initialized")
        }
    }

    private fun ensureNotInitialized() {
        if (initialized) {
            throw IllegalStateException("SickNoteListAdapter is already initialized")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The item's itemType is used directly as the view type, so onCreateViewHolder receives
        // the same number; a null entry at the position throws here.
        return getItem(position)!!.itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSickNoteViewHolder {
        // view type 1 is the header row
        if (viewType == 1) {
            val headerItemBinding: ItemSickNoteHeaderBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_sick_note_header,
                parent,
                false
            )
            return HeaderSickNoteViewHolder(headerItemBinding)
        } else {
            // sick note view holder
            val binding: ItemSickNoteBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_sick_note,
                parent,
                false
            )

            // The listeners read the binding's current item on each click rather than capturing
            // one, so they follow the holder when it is rebound to another position; a click
            // before any bind throws on the assertion.
            binding.layoutSickNoteRowFacadeChild.setOnClickListener {
                val sickNoteItemObservable: SickNoteItemObservable = binding.sickNoteItemObservable!!
                sickNoteItemClickCallback?.onClick(sickNoteItemObservable)
            }
            binding.buttonSickNoteRowMore.setOnClickListener {
                val sickNoteItemObservable: SickNoteItemObservable = binding.sickNoteItemObservable!!
                sickNoteItemClickCallback?.onMoreClick(sickNoteItemObservable)
            }
            return SickNoteViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: BaseSickNoteViewHolder, position: Int) {

        val sickNoteItem: SickNoteItem? = getItem(position)
        if (sickNoteItem != null) {
            holder.bindItem(sickNoteItem)

            // This runs on every bind, including rebinds while scrolling, so the callback can
            // receive the same employee id many times.
            if (AppConfiguration.APP_TYPE == AppType.CLIENT) {
                // item type 2 is a sick note row
                if (sickNoteItem.itemType == 2) {
                    // The cast relies on type 2 items being SickNoteItemObservable; rows without
                    // an employee id trigger no load.
                    val employeeId: String? = (sickNoteItem as SickNoteItemObservable).item.employeeId
                    if (employeeId != null) {
                        sickNoteItemClickCallback?.onLoadEmployee(employeeId)
                    }
                }
            }

        }
    }

    override fun submitList(list: List<SickNoteItem?>?) {
        super.submitList(list)
    }

    override fun submitList(newList: List<SickNoteItem?>?, commitCallback: Runnable?) {
        super.submitList(newList, commitCallback)
    }

    fun resetItems() {
        submitList(null)
    }

    /**
     * Both comparisons are delegated to the old item, so each item type decides what counts as the
     * same row and the same content.
     */
    override fun areItemsTheSame(oldItem: SickNoteItem, newItem: SickNoteItem): Boolean {
        return oldItem.areItemsTheSame(newItem)
    }

    override fun areContentsTheSame(oldItem: SickNoteItem, newItem: SickNoteItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }

    /**
     * Linear scan of the base adapter's items comparing ids with TextUtils.equals, which treats
     * two nulls as equal, so a null id matches the first item whose id is null; a null entry in
     * items throws.
     */
    fun findItemById(id: String?): SickNoteItem? {
        for (item in items) {
            if (TextUtils.equals(id, item!!.id)) {
                return item
            }
        }

        return null
    }

    /**
     * Returns null when no item has the id, otherwise the position findItemPosition gives for the
     * matched item.
     */
    fun findItemPositionById(id: String?): Int? {
        val item: SickNoteItem? = findItemById(id)
        return if (item == null) null else findItemPosition(item)
    }
}
