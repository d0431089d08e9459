/*
 * A horizontally scrolling chip bar that filters sick notes by employee. It keeps a
 * SickNotesQuery.Filter and a list of known Employee objects, which it uses to show names.
 * initData sets the starting filter. On success, setEditorData merges the loaded employees, drops
 * employee ids it cannot match and shows the selection on the chip. The chip's tag then holds the
 * selected ids, and createFilter rebuilds the filter from that tag. Changes are reported through
 * Callback, which Listener attaches and detaches with the lifecycle. saveState and restoreState
 * carry the filter and the employee list across recreation.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import androidx.lifecycle.Lifecycle
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.lifecycle.EventListener
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery
import com.calvelio.oneclick.sicknote.presentation.data.SickNotesFilterEditorData

class SickNotesFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private lateinit var chipGroup: ChipGroup
    private lateinit var chipEmployee: Chip
    private var filter: SickNotesQuery.Filter? = null
    private var sickNotesFilterEditorData: SickNotesFilterEditorData? = null
    /**
     * This is false until the first successful setEditorData. It decides whether saveState reads
     * the chip tag or the stored filter, and whether setEditorData initializes the fields or
     * refreshes them.
     */
    private var isFieldsInitialized = false
    private var employeesDataSource = arrayListOf<Employee>()
    /**
     * This guard is set while a chip callback runs, so a second click during that time is ignored.
     */
    private var chipEmployeeClicked = false
    private var callback: Callback? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout attaches directly to this view. The !! calls need both chip ids to be present
        // in it.
        inflater.inflate(R.layout.merge_sick_notes_filter, this, true)
        chipEmployee = findViewById<Chip>(R.id.chip_sickNotes_filter_employee)!!
        chipGroup = findViewById<ChipGroup>(R.id.chipGroup_sickNotes_filter_employee)!!
    }

    fun initData(filter: SickNotesQuery.Filter?) {
        this.filter = filter
        // The next successful setEditorData then verifies this filter and initializes the fields
        // again, instead of rebuilding the filter from the chip.
        isFieldsInitialized = false
    }

    /**
     * Once the fields are initialised, the filter is rebuilt from the chip tag; before that,
     * `filter` is saved as given. The employee list is kept so names can be shown after a restore.
     */
    fun saveState(outState: Bundle) {
        outState.putParcelable(STATE_PARCELABLE_FILTER, if (isFieldsInitialized) createFilter() else filter)
        outState.putParcelableArrayList(STATE_EMPLOYEES, employeesDataSource)
    }

    fun restoreState(savedInstanceState: Bundle) {
        filter = savedInstanceState.getParcelable(STATE_PARCELABLE_FILTER)
        employeesDataSource = savedInstanceState.getParcelableArrayList(STATE_EMPLOYEES) ?: arrayListOf()
    }

    fun setEditorData(resource: Resource<SickNotesFilterEditorData>) {
        // The editor data is cleared first, so statuses other than SUCCESS leave it null.
        this.sickNotesFilterEditorData = null
        if (resource.status == Status.SUCCESS) {
            sickNotesFilterEditorData = resource.data
            addEmployeesToSource(resource.data!!.employees)
            if (!isFieldsInitialized) {
                verifyFilter()
                initializeFields()
            } else {
                // Once the fields are set up, the chip tag is the source of truth. The filter is
                // rebuilt from it, which also resets the second argument to null and the order to
                // PeriodFrom.
                filter = createFilter()
                verifyFilter()
                refreshEmployeeFields()
            }
        } else if (resource.status == Status.ERROR) {
            // On ERROR the chip is refreshed from the current filter, using whatever employees are
            // already known, for example ones that were restored.
            setFilterFields()
        }
    }

    fun onEmployeesSelected(selected: List<Employee>) {
        addEmployeesToSource(selected)
        // If the selection is empty, employeeIds becomes null rather than an empty list.
        filter = createFilter().copy(
            employeeIds = if (selected.isEmpty())
                null
            else
                selected
                    .map { it.networkMemberId }
        )
        refreshEmployeeFields()
    }

    /**
     * Each employee replaces any entry with the same id, ignoring case, so the newest copy wins
     * and moves to the end. For example, adding an employee with id "X" to a list that holds id
     * "x" leaves only the new one.
     */
    private fun addEmployeesToSource(addList: List<Employee>) {
        for (employee in addList) {
            with(employeesDataSource) {
                removeAll { it.id.equals(employee.id, true) }
                add(employee)
            }
        }
    }

    /**
     * Keeps only the ids that match a known employee's networkMemberId, ignoring case. For
     * example, ids [m1, m2] with only m2 known become [m2] and onFilterChanged fires. If no ids
     * match, the list becomes empty rather than null. A null filter or null ids changes nothing.
     */
    private fun verifyFilter() {
        val networkMemberIds = ArrayList<String>()
        var employeesVerified = true
        filter?.employeeIds?.let {
            for (networkMemberId in it) {
                val verified = employeesDataSource.any { it.networkMemberId.equals(networkMemberId, true) }
                employeesVerified = employeesVerified && verified
                if (verified) {
                    networkMemberIds.add(networkMemberId)
                }
            }
        }
        if (!employeesVerified) {
            filter = filter?.copy(employeeIds = networkMemberIds)
            callback?.onFilterChanged(filter)
        }
    }

    private fun refreshEmployeeFields() {
        // Only the first id is shown, but the tag keeps the whole list.
        val selectedNetworkMemberId = filter?.employeeIds?.firstOrNull()
        val selectedEmployee = selectedNetworkMemberId?.let { networkMemberId ->
            employeesDataSource.firstOrNull {it.networkMemberId.equals(networkMemberId, true) }
        }
        // The text is the matched employee's name, or the header when no id is selected, or null
        // when the id matches no known employee.
        val employeeName = when {
            selectedEmployee != null -> {
                selectedEmployee.displayNameWithNumber
            }
            selectedNetworkMemberId == null -> {
                context.getString(R.string.sickNotes_filterEmployee_header)
            }
            else -> {
                null
            }
        }
        // selectedEmployee can only be non-null when an id exists, so this is true exactly when no
        // id is selected.
        val icon = if (selectedEmployee == null && selectedNetworkMemberId == null)
            R.drawable.ic_arrow_drop_down_black
        else
            R.drawable.ic_mtrl_chip_close_circle
        with (chipEmployee) {
            setCloseIconResource(icon)
            text = employeeName
            // getSelectedEmployees reads the ids back from this tag.
            tag = filter?.employeeIds
        }
    }

    private fun initializeFields() {
        isFieldsInitialized = true
        setFilterFields()
    }


    private fun setFilterFields() {
        refreshEmployeeFields()
    }

    fun createFilterForResult() = createFilter()

    private fun getSelectedEmployees(): List<String>? {
        // A tag that is not a list gives null, and elements that are not Strings are dropped.
        return (chipEmployee.tag as? List<*>)?.mapNotNull { it as? String }
    }

    private fun createFilter(): SickNotesQuery.Filter {
        // Only the employee ids come from the view. The second argument is always null.
        return SickNotesQuery.Filter(
            getSelectedEmployees(),
            null,
            SickNotesQuery.Filter.OrderBy.PeriodFrom
        )
    }

    private fun setCallback(value: Callback?) {
        callback = value
        if (value == null) {
            chipEmployee.setOnClickListener(null)
            chipEmployee.setOnCloseIconClickListener(null)
        } else {
            // The finally block clears the guard even if the callback throws.
            chipEmployee.setOnClickListener {
                if (chipEmployeeClicked) {
                    return@setOnClickListener
                }
                chipEmployeeClicked = true
                try {
                    callback?.onSelectEmployee()
                } finally {
                    chipEmployeeClicked = false
                }
            }
            chipEmployee.setOnCloseIconClickListener {
                if (chipEmployeeClicked) {
                    return@setOnCloseIconClickListener
                }
                chipEmployeeClicked = true
                try {
                    // When the chip shows a selection, the close icon clears it and reports the
                    // change. Otherwise the drop-down arrow is showing, so the click opens
                    // employee selection instead.
                    if (!getSelectedEmployees().isNullOrEmpty()) {
                        filter = filter?.copy(employeeIds = null)
                        setFilterFields()
                        callback?.onFilterChanged(filter)
                    } else {
                        callback?.onSelectEmployee()
                    }
                } finally {
                    chipEmployeeClicked = false
                }
            }
        }
    }

    /**
     * EventListener drives setListener and removeListener with the given lifecycle, which attaches
     * the callback to the view and detaches it again.
     */
    class Listener(private val view: SickNotesFilterView, lifecycle: Lifecycle, private val callback: Callback) :
        EventListener(lifecycle) {

        override fun setListener() {
            view.setCallback(callback)
        }

        override fun removeListener() {
            view.setCallback(null)
        }
    }

    interface Callback {
        fun onFilterChanged(filter: SickNotesQuery.Filter?)
        fun onSelectEmployee()
    }

    companion object {
        private const val STATE_PARCELABLE_FILTER = "state_parcelable_filter"
        private const val ARG_PARCELABLE_FILTER = "arg_parcelable_filter"
        private const val STATE_EMPLOYEES = "state_selected_employees"
    }
}
