/*
 * Holds picker state for the screen: a CpmSession set once, the selected employees with a LiveData
 * count, and a LiveData carrying the picked result.
 */
package com.calvelio.oneclick.employee.presentation.picker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.session.cpm.CpmSession

class EmployeePickerViewModel : ViewModel() {

    private var initialized: Boolean = false
    private var session: CpmSession? = null

    val isInitialized: Boolean
        get() = initialized

    /**
     * Must be called once before use; a second call fails through check with
     * IllegalStateException.
     */
    fun initialize(cpmSession: CpmSession) {
        ensureNotInitialized()
        initialized = true
        this.session = cpmSession
    }

    private fun ensureInitialized() = check(initialized) { "ViewModel is not initialized" }
    private fun ensureNotInitialized() = check(!initialized) { "ViewModel is already initialized" }

    // selected items
    private val _selectedItems = mutableSetOf<Employee>()

    var selectedItems: Set<Employee>
        get() = _selectedItems
        set(value) {
            // Replaces the contents rather than the reference, so the exposed set object stays the
            // same. The count comes from the new set's size.
            _selectedItems.clear()
            _selectedItems.addAll(value)
            _selectedItemsCount.value = value.size
        }

    private val _selectedItemsCount = MutableLiveData<Int>()
    val selectedItemsCount: LiveData<Int> = _selectedItemsCount


    fun setPickerResult(data: List<Employee>?) {
        _pickerResult.value = data
    }

    /**
     * This needs a getter because _pickerResult is declared below, and an initializer would read
     * it before it is set.
     */
    val pickerResult: LiveData<List<Employee>> get() = _pickerResult
    private val _pickerResult = MutableLiveData<List<Employee>>()

}
