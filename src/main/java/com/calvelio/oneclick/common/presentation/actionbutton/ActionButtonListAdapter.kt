/*
 * Shows each configuration in an item_actionbutton row by wrapping it in an
 * ActionButtonObservable, and passes row taps to the supplied callback. The click listener is
 * attached once when a binding is created, and bind only swaps the observable. Diffing matches
 * rows by id and compares their contents by data-class equality.
 */
package com.calvelio.oneclick.common.presentation.actionbutton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.calvelio.oneclick.common.R
import com.calvelio.oneclick.common.databinding.ItemActionbuttonBinding
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.DataBoundListAdapter

/**
 * ActionButtonListAdapter
 *
 * Recyclerview adapter for configuration objects of the ActionButton
 */
class ActionButtonListAdapter(
    private val itemClickCallback: ActionButtonClickCallback
) : DataBoundListAdapter<ActionButtonConfiguration, ItemActionbuttonBinding>() {

    interface ActionButtonClickCallback {
        fun onClick(item: ActionButtonConfiguration)
    }

    override fun createBinding(parent: ViewGroup): ItemActionbuttonBinding {
        val binding = DataBindingUtil.inflate<ItemActionbuttonBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_actionbutton,
            parent,
            false
        )
        // The tapped item is read when the click happens, not captured here, so a recycled row
        // reports the item it last bound. An unbound row, with no observable yet, ignores taps.
        binding.root.setOnClickListener {
            binding.actionButtonObservable?.configuration?.let {
                itemClickCallback.onClick(it)
            }
        }
        return binding
    }

    override fun bind(binding: ItemActionbuttonBinding, item: ActionButtonConfiguration) {
        // A new observable on each bind replaces the previous one, since its values cannot change
        // in place.
        binding.actionButtonObservable = ActionButtonObservable(item)
    }

    override fun areItemsTheSame(
        oldItem: ActionButtonConfiguration,
        newItem: ActionButtonConfiguration
    ): Boolean {
        // Rows match by id alone, so two configurations with the same id count as one row.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: ActionButtonConfiguration,
        newItem: ActionButtonConfiguration
    ): Boolean {
        // Data-class equality compares all six constructor properties, including the mutable tag,
        // so a changed tag rebinds the row.
        return oldItem == newItem
    }
}
