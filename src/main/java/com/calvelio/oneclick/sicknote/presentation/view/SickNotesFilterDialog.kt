/*
 * Shows a full-screen dialog for editing the employee part of a sick-notes filter and returns the
 * edited filter to its target fragment. The starting filter comes from the arguments, and saved
 * state replaces it after recreation. When the CPM principal is ready, the view model gets an
 * editor query, and each successful editor-data emission updates the employee chip. The chip's tag
 * holds the selected employee ids, which createFilter reads back. employeesDataSource caches
 * Employee objects so those ids can be turned into display names, and picks are made in
 * EmployeePickerActivity.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.lifecycle.ChipOnCloseIconClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.ToolbarMenuItemClickListener
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.common.presentation.CpmDialogFragment
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData
import com.calvelio.oneclick.databinding.DialogSickNotesFilterBinding
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.employee.presentation.picker.EmployeePickerActivity
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalStateViewData
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery
import com.calvelio.oneclick.sicknote.presentation.data.SickNotesFilterEditorData
import com.calvelio.oneclick.sicknote.presentation.data.SickNotesFilterEditorQuery
import com.calvelio.oneclick.sicknote.presentation.viewmodel.SickNotesFilterViewModel

/**
 * Must be built through newInstance, because onCreate throws when no arguments are set.
 */
class SickNotesFilterDialog : CpmDialogFragment() {
    // Dialog data
    private lateinit var binding: AutoClearedValue<DialogSickNotesFilterBinding>
    /**
     * Every listener below is destroyed and recreated in each onCreateView, so a new view never
     * keeps listeners bound to an old one.
     */
    private var applyListener: ToolbarMenuItemClickListener? = null
    private var resetListener: ClickListener? = null
    private var employeeSelectListener: ClickListener? = null
    private var employeeSelectCloseListener: ChipOnCloseIconClickListener? = null
    /**
     * Working filter. Once the fields are initialised it can lag behind the chip tag, which
     * createFilter treats as the current selection.
     */
    private var filter: SickNotesQuery.Filter? = null

    override fun isFullScreenDialog(): Boolean {
        return true
    }

    /**
     * Set to true on the first successful editor-data emission. After that, saving state and
     * building the result read the chip tag instead of this.filter.
     */
    private var isFieldsInitialized = false

    /**
     * Employees known from editor data and picker results, kept unique by id ignoring case.
     * Lookups match on networkMemberId instead. It is saved in state so names can be shown again
     * after recreation.
     */
    private var employeesDataSource: ArrayList<Employee> = ArrayList()

    // CPM
    private lateinit var principalData: CpmPrincipalData

    // Architecture
    private lateinit var viewModel: SickNotesFilterViewModel
    /**
     * Taken from the arguments on every onCreate, whether or not state is being restored.
     */
    private var originalFilter: SickNotesQuery.Filter? = null
    /**
     * Cleared on each emission and set again only when the resource is SUCCESS.
     */
    private var sickNotesFilterEditorData: SickNotesFilterEditorData? = null

    companion object {
        private const val ARG_PARCELABLE_FILTER = "arg_parcelable_filter"
        private const val STATE_PARCELABLE_FILTER = "state_parcelable_filter"
        private const val STATE_EMPLOYEES = "state_selected_employees"
        private const val TAG = "SickNotesFilterDialog"
        const val EXTRA_FILTER_DATA = "extra_filter_data"
        /**
         * Matched in onActivityResult to recognise results from the employee picker.
         */
        private const val REQUEST_PICK_EMPLOYEE = 1

        /**
         * Constructs a new instance of [SickNotesFilterDialog]
         *
         * @param filter Filter to start with.
         */
        @JvmStatic
        fun newInstance(filter: SickNotesQuery.Filter): SickNotesFilterDialog {

            val args = Bundle()
            args.putParcelable(ARG_PARCELABLE_FILTER, filter)
            val fragment = SickNotesFilterDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails fast when the dialog was created without newInstance.
        val arguments = this.arguments ?: throw IllegalStateException("No arguments set. Use newInstance for construction.")

        val filter = arguments.getParcelable<SickNotesQuery.Filter>(ARG_PARCELABLE_FILTER)

        originalFilter = filter
        // A fresh start uses the argument filter. A restore uses the saved filter and employees,
        // and a missing employee list falls back to an empty one.
        if (savedInstanceState == null) {
            this.filter = filter
        } else {
            this.filter = savedInstanceState.getParcelable(STATE_PARCELABLE_FILTER)
            val list = savedInstanceState.getParcelableArrayList<Employee>(STATE_EMPLOYEES)
            employeesDataSource = list ?: ArrayList()
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with no parent and attachToRoot false, then wrapped in AutoClearedValue tied to
        // this fragment.
        val binding: DialogSickNotesFilterBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_sick_notes_filter, null, false)
        this.binding = AutoClearedValue(this, binding)

        // Toolbar
        val toolbar = this.binding.get()!!.includedToolbar.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_clear_white)
        toolbar.setNavigationOnClickListener { dismiss() }
        toolbar.inflateMenu(R.menu.filter_dialog_menu)
        toolbar.setTitle(R.string.menu_filter)

        // ClickListener for Apply
        this.applyListener?.destroy()
        // Apply is recognised by comparing the item title with the filterMenu_apply string. This
        // listener is enabled only in subscribeMenu, after the principal is ready.
        this.applyListener = ToolbarMenuItemClickListener(
                toolbar,
                lifecycle,
                Toolbar.OnMenuItemClickListener { menuItem: MenuItem ->
                    if (TextUtils.equals(menuItem.title, this.requireContext().getString(R.string.filterMenu_apply))) {
                        sendResultOK(createFilterForResult())
                    }
                    // Returns true for every item, so each menu click counts as handled even when
                    // it is not Apply.
                    true
                }
        )

        // ClickListener for the the button "Reset"
        this.resetListener?.destroy()
        val buttonSickNotesFilterReset = this.binding.get()!!.buttonSickNotesFilterReset
        val clickListener = ClickListener(buttonSickNotesFilterReset, lifecycle, View.OnClickListener { resetFilter() })
        this.resetListener = clickListener
        // Reset is enabled at once, unlike the employee chip listener.
        this.resetListener?.enable()

        //ClickListener for the chip "Employee".
        this.employeeSelectListener?.destroy()
        val chipSickNotesFilterEmployee = this.binding.get()!!.chipSickNotesFilterEmployee
        // Left disabled here. subscribeUi enables it only when editor data is SUCCESS and disables
        // it otherwise.
        this.employeeSelectListener = ClickListener(chipSickNotesFilterEmployee, lifecycle, View.OnClickListener { onSelectEmployee() })

        //ClickListener for the "Clear" icon for the chip "Employee"
        this.employeeSelectCloseListener?.destroy()
        // With no selection, the chip shows a drop-down arrow, so tapping the icon opens the
        // picker. With a selection, it shows a clear icon and removes the employee filter. For
        // example, a null tag opens the picker.
        this.employeeSelectCloseListener = ChipOnCloseIconClickListener(chipSickNotesFilterEmployee, lifecycle, View.OnClickListener {
            val selectedEmployees = getSelectedEmployees()
            if (selectedEmployees.isNullOrEmpty()) onSelectEmployee()
            else onRemoveEmployeeFilter()
        })
        this.employeeSelectCloseListener?.enable()

        return this.binding.get()!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so the editor query it holds survives view
        // recreation.
        this.viewModel = ViewModelProvider(this).get(SickNotesFilterViewModel::class.java)
    }

    private fun onSelectEmployee() {
        // Passes the ids currently in the chip tag as the preselection, or an empty list when
        // there are none.
        val pickerIntent =
                EmployeePickerActivity.createIntent(this.requireContext(), false, this.getSelectedEmployees() ?: emptyList())
        this.startActivityForResult(pickerIntent, REQUEST_PICK_EMPLOYEE)
    }

    private fun onRemoveEmployeeFilter() {
        // Null ids make refreshEmployeeFields show "all" and clear the chip tag.
        this.filter = this.filter?.copy(
                employeeIds = null
        )
        setFilterFields()
    }

    //region Filter Management (creation, reset...)
    private fun resetFilter() {
        // Replaces the whole working filter, then redraws the chip from it.
        this.filter = SickNotesQuery.Filter.createDefault()

        setFilterFields()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Once the fields are initialised, saves what the chip currently shows, which can differ
        // from this.filter; before that, this.filter is saved as given.
        outState.putParcelable(STATE_PARCELABLE_FILTER, if (isFieldsInitialized) createFilter() else this.filter)
        // Kept so names can be looked up before editor data loads again.
        outState.putParcelableArrayList(STATE_EMPLOYEES, this.employeesDataSource)
    }

    //endregion
    //region CPM
    override fun onLoggedIn(cpmSession: CpmSession) {
        // Set retry callback to load the principal.
        binding.get()!!.setPrincipalRetryCallback { this.retryLoadPrincipal() }
        binding.get()!!.executePendingBindings()
    }

    /**
     * Intercept [CpmPrincipalStateViewData] to inject the retry callback implementation.
     */
    override fun onPrincipalStateViewData(stateViewData: CpmPrincipalStateViewData) {
        binding.get()!!.setPrincipalRetryCallback { this.retryLoadPrincipal() }
        binding.get()!!.principalState = stateViewData
        binding.get()!!.executePendingBindings()
    }

    /**
     * Initialises the view model only once. The editor query is set only if none exists yet, so a
     * recreated view reuses the query already held.
     */
    override fun onPrincipalReady(session: CpmSession, cpmPrincipalData: CpmPrincipalData) {
        this.principalData = cpmPrincipalData

        if (!viewModel.isInitialized) { viewModel.initialize(session) }

        if (viewModel.getSickNotesFilterEditorQueryImmediately() == null) {
            val sicknoteFilterEditorQuery = this.newSickNotesFilterEditorQuery()
            viewModel.setSickNotesFilterEditorQuery(sicknoteFilterEditorQuery)
        }

        // subscribeUi runs before subscribeMenu, so Apply is enabled only after the editor-data
        // observer is in place.
        subscribeUi()
        subscribeMenu()
    }

    /**
     * Observes the filter editor data and updates the employee fields once it is loaded.
     */
    private fun subscribeUi() {

        binding.get()!!.setRetryCallback { viewModel.retry() }
        binding.get()!!.executePendingBindings()

        // Drops earlier observers first, so a repeated onPrincipalReady does not stack duplicate
        // observers.
        viewModel.editorData!!.removeObservers(viewLifecycleOwner)
        viewModel.editorData!!.observe(viewLifecycleOwner, Observer<Resource<SickNotesFilterEditorData>> { resource ->
            binding.get()!!.setEditorStateData(
                    EditorStateViewData(resource)
            )

            sickNotesFilterEditorData = null

            if (resource != null && resource.status === Status.SUCCESS) {
                this.employeeSelectListener!!.enable()
                this.sickNotesFilterEditorData = resource.data
                addEmployeesToSource(resource.data!!.employees)

                // On the first success, the argument or restored filter is checked and drawn. On
                // later successes, the filter is rebuilt from the chip, so picks made since then
                // are kept before checking and redrawing.
                if (!this.isFieldsInitialized) {
                    verifyFilter()
                    initializeFields()
                } else {
                    this.filter = createFilter()
                    verifyFilter()
                    refreshEmployeeFields()
                }
            } else {
                this.employeeSelectListener!!.disable()
            }

            binding.get()!!.executePendingBindings()
        })
    }

    /**
     * Each incoming employee replaces any entry with the same id, ignoring case, and is appended
     * at the end. For example, "A1" is removed and "a1" is added last.
     */
    private fun addEmployeesToSource(employees: List<Employee>) {
        for (employee in employees) {
            this.employeesDataSource.removeAll { e -> e.id.equals(employee.id, true) }
            this.employeesDataSource.add(employee)
        }
    }

    private fun verifyFilter() {
        // True when every filter id matches a known networkMemberId ignoring case, or when the
        // filter or its ids are null. An empty list also counts as all matched.
        var resetEmployees = this.filter?.employeeIds?.all { employeeId ->
            if (this.employeesDataSource.any { e -> e.networkMemberId.equals(employeeId, true) }) {
                true
            } else {
                false
            }
        } ?: true

        if (!resetEmployees) {
            // Keeps only the known ids. For example, [x, y] with only x known becomes [x]. A list
            // left empty stays empty and does not become null.
            this.filter = this.filter?.copy(
                    employeeIds = this.filter?.employeeIds?.filter { employeeId ->
                        if (this.employeesDataSource.any { e -> e.networkMemberId.equals(employeeId, true) }) {
                            true
                        } else {
                            false
                        }
                    }
            )
        }
    }

    private fun refreshEmployeeFields() {
        // Only the first id is shown on the chip, while the tag still holds the whole list.
        val employeeIds: String? = this.filter?.employeeIds?.firstOrNull()

        val selectedEmployee = employeeIds?.let { id -> this.employeesDataSource.firstOrNull { e -> e.networkMemberId.equals(id, true) } }
        val selectedEmployeeDisplayName: String? =
                if (selectedEmployee != null) selectedEmployee.displayNameWithNumber else getString(R.string.sickNotes_filterEmployee_all)

        val closeIcon: Int = if (selectedEmployee != null) R.drawable.ic_clear_black else R.drawable.ic_arrow_drop_down_black

        this.binding.get()!!.chipSickNotesFilterEmployee.setText(selectedEmployeeDisplayName)
        this.binding.get()!!.chipSickNotesFilterEmployee.closeIcon = ContextCompat.getDrawable(requireContext(), closeIcon)
        // The tag is the value that getSelectedEmployees and createFilter read back.
        this.binding.get()!!.chipSickNotesFilterEmployee.tag = this.filter?.employeeIds
    }

    private class EditorStateViewData internal constructor(resource: Resource<SickNotesFilterEditorData>) : ResourceStateViewData<SickNotesFilterEditorData>(resource) {

        /**
         * Loaded editor data is never treated as an empty state.
         */
        override fun isEmpty(data: SickNotesFilterEditorData): Boolean {
            return false
        }
    }

    private fun newSickNotesFilterEditorQuery(): SickNotesFilterEditorQuery {
        // Builds the query from the principal's memberOrgId and the current ids, with an empty
        // list when there are none.
        return SickNotesFilterEditorQuery(
                this.principalData.memberOrgId,
                this.filter?.employeeIds ?: emptyList()
        )
    }

    private fun subscribeMenu() {
        this.applyListener?.enable()
    }

    private fun initializeFields() {
        isFieldsInitialized = true
        setFilterFields()
    }

    private fun setFilterFields() {
        refreshEmployeeFields()
    }

    /**
     * Tells the target fragment RESULT_CANCELED with no data, then dismisses.
     */
    private fun sendResultCancel() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        dismiss()
    }

    private fun createFilter(): SickNotesQuery.Filter {
        // The ids come from the chip tag. The second value is always null and the order is always
        // PeriodFrom, so other fields of the incoming filter are not carried over.
        return SickNotesQuery.Filter(
                getSelectedEmployees(),
                null,
                SickNotesQuery.Filter.OrderBy.PeriodFrom
        )
    }

    private fun createFilterForResult(): SickNotesQuery.Filter {
        // Before the editor data has loaded, the chip tag is not set yet, so keep the filter's ids.
        if (!this.isFieldsInitialized) {
            // Before initialisation the tag has not been set, so the working filter's ids are used
            // instead.
            return createFilter().copy(employeeIds = this.filter?.employeeIds)
        }
        return createFilter()
    }

    private fun getSelectedEmployees(): List<String>? {
        // Non-String list elements are dropped, and a tag that is not a List gives null.
        return this.binding.get()!!.chipSickNotesFilterEmployee.tag?.let { element ->
            when (element) {
                is List<*> -> element.filterIsInstance<String>()
                else -> null
            }
        }
    }

    private fun sendResultOK(filter: SickNotesQuery.Filter) {
        // Without a target fragment, nothing is sent or logged and the dialog just dismisses.
        targetFragment?.let {
            TimberUtil.event(TAG, "SickNotes_Action_Filter")
            val result = Intent()
            result.putExtra(EXTRA_FILTER_DATA, filter)

            it.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
        }
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_PICK_EMPLOYEE -> {
                    // Expects both the data and the extra to be present, and casts each element to
                    // Employee.
                    val selectedEmployees = data!!.getParcelableArrayExtra(EmployeePickerActivity.EXTRA_PICKER_DATA)!!.map { it as Employee }
                    addEmployeesToSource(selectedEmployees)
                    // An empty pick gives null ids, so the chip shows "all".
                    val employeeIds: List<String>? = if (selectedEmployees.isEmpty()) null else selectedEmployees.map { it.networkMemberId }
                    // Rebuilds from the chip and then replaces the ids. The editor data's next
                    // success path rebuilds from the chip again, so this pick is kept.
                    this.filter = createFilter().copy(
                            employeeIds = employeeIds
                    )
                    refreshEmployeeFields()
                }
            }
        }
    }

    //endregion
}
