/*
 * A list adapter of EmployeePickerObservable rows that toggles a row's selection on tap and
 * reports the selected employees to an optional callback. initialize must be called exactly once
 * before any row is bound, because bind throws until then and a second initialize also throws. In
 * single-select mode a tap first clears every row, so at most one stays selected. selectedItems is
 * recomputed from the row flags, and list diffing identifies rows by networkMemberId.
 */
package com.calvelio.oneclick.employee.presentation.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.DataBoundListAdapter
import com.calvelio.oneclick.databinding.ItemEmployeePickerBinding
import com.calvelio.oneclick.employee.domain.model.Employee

class EmployeePickerAdapter(
    private val multiSelectEnabled: Boolean = false,
    private val employeePickerCallback: EmployeePickerCallback?
) : DataBoundListAdapter<EmployeePickerObservable, ItemEmployeePickerBinding>() {

    /**
     * onSelectionChanged is called from the row click listener with the full current selection
     * after each tap.
     */
    interface EmployeePickerCallback {
        fun onSelectionChanged(selectedItems: Set<Employee>)
        fun onSelectionDismissed(employee: Employee)
    }

    /**
     * Flipped to true only by initialize; the setter is private, so it cannot be reset from
     * outside.
     */
    var isInitialized = false
        private set

    fun initialize() {
        ensureNotInitialized()
        isInitialized = true
    }

    private fun ensureInitialized() {
        if (!isInitialized) {
            throw IllegalStateException("ClientPickerAdapter is not initialized")
        }
    }

    private fun ensureNotInitialized() {
        if (isInitialized) {
            throw IllegalStateException("ClientPickerAdapter is already initialized")
        }
    }

    override fun createBinding(parent: ViewGroup): ItemEmployeePickerBinding {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)

        val binding = DataBindingUtil.inflate<ItemEmployeePickerBinding>(layoutInflater, R.layout.item_employee_picker, parent, false)

        // The old state is read before removeSelection runs, so in single-select mode tapping the
        // selected row leaves nothing selected, while tapping another row leaves only that row
        // selected.
        binding.root.setOnClickListener {
            binding.employeePickerObservable?.let { employeePickerObservable ->
                val isSelected = employeePickerObservable.isSelected

                if (!multiSelectEnabled) {
                    removeSelection()
                }

                employeePickerObservable.isSelected = !isSelected

                employeePickerCallback?.onSelectionChanged(selectedItems)
            }
        }

        return binding
    }

    /**
     * Passing null clears the list.
     */
    fun resetItems() {
        submitList(null)
    }

    /**
     * The !! assumes the list holds no null rows.
     */
    fun removeSelection() {
        items.forEach {
            if (it!!.isSelected) {
                it.isSelected = false
            }
        }
    }

    /**
     * Each row's flag is set from set membership, so rows outside the set are deselected; for
     * example, {B} over rows A, B gives A false, B true.
     */
    fun selectItems(selectItems: Set<Employee>) {
        items.forEach { it!!.isSelected = selectItems.contains(it.employee) }
    }

    /**
     * Recomputed from the rows on every read, with equal employees collapsed into one set entry.
     */
    val selectedItems: Set<Employee>
        get() = items.filter { it!!.isSelected }.mapTo(mutableSetOf()) { it!!.employee }

    /**
     * Rebinds every row without changing the data, and skips an empty list.
     */
    fun refreshAvatar() {
        if (itemCount > 0) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun bind(binding: ItemEmployeePickerBinding, item: EmployeePickerObservable) {
        ensureInitialized()

        binding.employeePickerObservable = item
    }

    /**
     * Rows count as the same item when their networkMemberId matches, even if other fields
     * changed; areContentsTheSame then decides rebinding through equals.
     */
    override fun areItemsTheSame(oldItem: EmployeePickerObservable, newItem: EmployeePickerObservable): Boolean {
        return oldItem.employee.networkMemberId == newItem.employee.networkMemberId
    }

    override fun areContentsTheSame(oldItem: EmployeePickerObservable, newItem: EmployeePickerObservable): Boolean {
        return oldItem == newItem
    }
}
