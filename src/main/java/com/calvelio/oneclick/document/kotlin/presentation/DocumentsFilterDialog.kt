/*
 * A full-screen dialog fragment that edits a documents filter (creator organizations, created-on
 * and period date ranges, sort order) and hands the result to its target fragment. newInstance
 * stores the mapped filter and partner id in the arguments, and onCreate seeds mFilter from them
 * or from saved state. onCreateView inflates the binding and attaches the toolbar, popup menus,
 * date pickers and reset button through lifecycle-bound listener wrappers. Once the principal is
 * ready, the view model gets a query and its editor data is observed: the first success fills the
 * widgets from mFilter, and later successes first read the widgets back into mFilter. Apply
 * rebuilds a filter from the widgets, maps it and delivers it with RESULT_OK before dismissing.
 */
package com.calvelio.oneclick.document.kotlin.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.PopupMenuItemClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.ToolbarMenuItemClickListener
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.common.presentation.OneClickDialogFragment
import com.calvelio.oneclick.common.presentation.components.kotlin.createOnDateClickListener
import com.calvelio.oneclick.common.presentation.components.kotlin.setTextDate
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData
import com.calvelio.oneclick.common.presentation.databinding.textview.TextViewBindings
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.databinding.DialogDocumentsFilterBinding
import com.calvelio.oneclick.document.kotlin.model.DocumentsQuery
import com.calvelio.oneclick.document.kotlin.presentation.data.DateFilter
import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentsFilter
import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentsFilterEditorData
import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentsFilterEditorQuery
import com.calvelio.oneclick.document.kotlin.presentation.data.map
import com.calvelio.oneclick.document.kotlin.presentation.viewmodel.DocumentsFilterViewModel
import com.calvelio.oneclick.organization.model.Organization
import com.calvelio.oneclick.principal.portal.model.PrincipalData
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData
import com.calvelio.oneclick.session.portal.PortalSession
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * Once the fields are initialized, the widgets are the working state and mFilter is only the seed
 * and the snapshot. The select editors' tags hold the DateFilter.Mode and the from/to editors'
 * tags are read back as Date, so createFilter depends on those tags rather than on the visible
 * text.
 */
class DocumentsFilterDialog : OneClickDialogFragment() {

    override fun isFullScreenDialog(): Boolean {
        return true
    }

    /**
     * Filter the widgets are filled from. It is seeded from the arguments or the saved state,
     * replaced by an empty filter on reset, and refreshed from the widgets on save and on each
     * later editor-data success. It stays null if the bundle held none.
     */
    private var mFilter: DocumentsFilter? = null

    /**
     * Read from the arguments and may be null; it is passed unchanged into the editor query.
     */
    private var mPartnerId: String? = null
    /**
     * Assigned from the principal in onPrincipalReady; newDocumentsFilterEditorQuery unwraps it
     * with !!, so the query may only be built after that assignment.
     */
    private var mOrganizationId: String? = null
    /**
     * The popups and the binding are wrapped in AutoClearedValue tied to this fragment, so they
     * are reached through get() and are bound to the current view.
     */
    private lateinit var mPopUpDateCreatedOn: AutoClearedValue<PopupMenu>
    private lateinit var mPopUpDatePeriod: AutoClearedValue<PopupMenu>
    private lateinit var mBinding: AutoClearedValue<DialogDocumentsFilterBinding>
    private lateinit var mViewModel: DocumentsFilterViewModel

    /**
     * Each wrapper is rebuilt in onCreateView, and the previous one is destroyed first so a
     * recreated view does not keep a stale listener. The apply wrapper is the one exception to
     * immediate enabling: subscribeMenu enables it.
     */
    private var mMenuCreatedOnListener: PopupMenuItemClickListener? = null
    private var mOpenMenuCreatedOnListener: ClickListener? = null
    private var mMenuPeriodListener: PopupMenuItemClickListener? = null
    private var mOpenMenuPeriodListener: ClickListener? = null
    private var mApplyListener: ToolbarMenuItemClickListener? = null
    private var mResetListener: ClickListener? = null
    private var mCreatedFromListener: ClickListener? = null
    private var mCreatedToListener: ClickListener? = null
    private var mPeriodFromListener: ClickListener? = null
    private var mPeriodToListener: ClickListener? = null

    /**
     * Last successful editor data; every emission resets it to null and only a SUCCESS emission
     * sets it again.
     */
    private var mDocumentsFilterEditorData: DocumentsFilterEditorData? = null

    /**
     * Not saved in the bundle, so after recreation it starts false and the widgets are refilled
     * from the restored mFilter. It also decides whether onSaveInstanceState and later emissions
     * read the widgets back.
     */
    private var isFieldsInitialized: Boolean = false

    /**
     * Walks the creator chip group and keeps checked Chip children only, keyed by the chip tag
     * (the organization id set in addOrganizationChips) with the chip text as value. LinkedHashMap
     * keeps chip order, and the map is rebuilt on every access.
     */
    private val selectedOrganizations: Map<String, String>
        get() {
            val result = LinkedHashMap<String, String>()
            val childCount = mBinding.get().chipGroupDocumentsFilterCreatedBy.childCount
            var i = 0
            while (i < childCount) {
                val view = mBinding.get().chipGroupDocumentsFilterCreatedBy.getChildAt(i)
                if (view is Chip && view.isChecked) {
                    val chip = view as Chip
                    result[chip.tag as String] = chip.text.toString()
                }
                i++
            }
            return result
        }

    /**
     * Arguments are mandatory: a dialog built without newInstance fails here with
     * IllegalStateException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments == null) {
            throw IllegalStateException("No arguments set. Use newInstance for construction.")
        }

        val filter = arguments!!.getParcelable<DocumentsFilter>(ARG_PARCELABLE_FILTER)
        mPartnerId = arguments!!.getString(ARG_STRING_PARTNER_ID)
        // After recreation the saved filter takes precedence over the construction argument, so
        // edits made before a configuration change survive.
        mFilter = if (savedInstanceState == null)
            filter
        else
            savedInstanceState.getParcelable(STATE_PARCELABLE_FILTER)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent and attachToRoot false; the view becomes this fragment's content
        // by being returned at the end.
        val binding = DataBindingUtil.inflate<DialogDocumentsFilterBinding>(LayoutInflater.from(context), R.layout.dialog_documents_filter, null, false)
        mBinding = AutoClearedValue(this, binding)

        // Select editors get a drop-down arrow at the end and date editors get a date-range icon.
        TextViewBindings.setResourceEnd(binding.editTextFilterCreatedOnSelect, R.drawable.ic_arrow_drop_down_black)
        TextViewBindings.setResourceEnd(binding.editTextFilterCreatedFrom, R.drawable.ic_date_range_black)
        TextViewBindings.setResourceEnd(binding.editTextFilterCreatedTo, R.drawable.ic_date_range_black)
        TextViewBindings.setResourceEnd(binding.editTextFilterPeriodSelect, R.drawable.ic_arrow_drop_down_black)
        TextViewBindings.setResourceEnd(binding.editTextFilterPeriodFrom, R.drawable.ic_date_range_black)
        TextViewBindings.setResourceEnd(binding.editTextFilterPeriodTo, R.drawable.ic_date_range_black)

        // Toolbar
        val toolbar = mBinding.get().includedToolbar!!.toolbar

        toolbar.setNavigationIcon(R.drawable.ic_clear_white)
        // Closing through the navigation icon dismisses without sending any result to the target.
        toolbar.setNavigationOnClickListener { dismiss() }

        toolbar.inflateMenu(R.menu.filter_dialog_menu)
        toolbar.setTitle(R.string.menu_filter)
        run {
            if (mApplyListener != null)
                mApplyListener!!.destroy()

            // The clicked item is matched by its title text against the apply string rather than
            // by id. Any other item is still consumed by returning true. The wrapper is only
            // enabled later, in subscribeMenu.
            mApplyListener = ToolbarMenuItemClickListener(toolbar, lifecycle, Toolbar.OnMenuItemClickListener { item ->
                if (TextUtils.equals(item.title, requireContext().getString(R.string.filterMenu_apply))) {
                    sendResultOK(createFilterForResult())
                }
                true
            })
        }

        // date CreatedOn
        val popUpCreatedOn = PopupMenu(requireContext(), mBinding.get().editTextFilterCreatedOnSelect)
        popUpCreatedOn.inflate(R.menu.filter_date_menu)
        mPopUpDateCreatedOn = AutoClearedValue(this, popUpCreatedOn)

        run {
            if (mMenuCreatedOnListener != null)
                mMenuCreatedOnListener!!.destroy()

            // Maps the menu item id to a mode, and an unmatched id keeps None. Both popups inflate
            // the same menu, so the created-on and period branches share ids and differ only in
            // the editors they pass on.
            mMenuCreatedOnListener = PopupMenuItemClickListener(popUpCreatedOn, lifecycle,
                    PopupMenu.OnMenuItemClickListener { item ->
                        var mode = DateFilter.Mode.None
                        when (item.itemId) {
                            R.id.menuItem_filter_date_year -> mode = DateFilter.Mode.Year
                            R.id.menuItem_filter_date_month -> mode = DateFilter.Mode.Month
                            R.id.menuItem_filter_date_week -> mode = DateFilter.Mode.Week
                            R.id.menuItem_filter_date_custom -> mode = DateFilter.Mode.Custom
                        }
                        onDateFilterModeSelected(mode, mBinding.get().editTextFilterCreatedOnSelect!!, mBinding.get().editTextFilterCreatedFrom!!, mBinding.get().editTextFilterCreatedTo!!)

                        true
                    })
            // Popup and click wrappers are enabled as soon as they exist, unlike the apply
            // wrapper.
            mMenuCreatedOnListener!!.enable()
        }

        run {
            if (mOpenMenuCreatedOnListener != null)
                mOpenMenuCreatedOnListener!!.destroy()

            // Tapping the select editor opens its popup instead of taking typed input.
            mOpenMenuCreatedOnListener = ClickListener(mBinding.get().editTextFilterCreatedOnSelect!!, lifecycle, View.OnClickListener { mPopUpDateCreatedOn!!.get().show() })
            mOpenMenuCreatedOnListener!!.enable()
        }

        run {
            if (mCreatedFromListener != null)
                mCreatedFromListener!!.destroy()

            // From/to editors open a date picker through createOnDateClickListener; setDateFields
            // disables them unless the mode is Custom.
            mCreatedFromListener = ClickListener(mBinding.get().editTextFilterCreatedFrom!!, lifecycle, mBinding.get().editTextFilterCreatedFrom.createOnDateClickListener())
            mCreatedFromListener!!.enable()
        }

        run {
            if (mCreatedToListener != null)
                mCreatedToListener!!.destroy()

            mCreatedToListener = ClickListener(mBinding.get().editTextFilterCreatedTo!!, lifecycle, mBinding.get().editTextFilterCreatedTo.createOnDateClickListener())
            mCreatedToListener!!.enable()
        }

        // date Period
        val popUpPeriod = PopupMenu(requireContext(), mBinding.get().editTextFilterPeriodSelect)
        popUpPeriod.inflate(R.menu.filter_date_menu)
        mPopUpDatePeriod = AutoClearedValue(this, popUpPeriod)

        run {
            if (mMenuPeriodListener != null)
                mMenuPeriodListener!!.destroy()

            // Same mapping as the created-on popup, applied to the period editors.
            mMenuPeriodListener = PopupMenuItemClickListener(popUpPeriod, lifecycle,
                    PopupMenu.OnMenuItemClickListener { item ->
                        var mode = DateFilter.Mode.None
                        when (item.itemId) {
                            R.id.menuItem_filter_date_year -> mode = DateFilter.Mode.Year
                            R.id.menuItem_filter_date_month -> mode = DateFilter.Mode.Month
                            R.id.menuItem_filter_date_week -> mode = DateFilter.Mode.Week
                            R.id.menuItem_filter_date_custom -> mode = DateFilter.Mode.Custom
                        }
                        onDateFilterModeSelected(mode, mBinding.get().editTextFilterPeriodSelect!!, mBinding.get().editTextFilterPeriodFrom!!, mBinding.get().editTextFilterPeriodTo!!)

                        true
                    })
            mMenuPeriodListener!!.enable()
        }

        run {
            if (mOpenMenuPeriodListener != null)
                mOpenMenuPeriodListener!!.destroy()

            mOpenMenuPeriodListener = ClickListener(mBinding.get().editTextFilterPeriodSelect!!, lifecycle, View.OnClickListener { mPopUpDatePeriod!!.get().show() })
            mOpenMenuPeriodListener!!.enable()
        }

        run {
            if (mPeriodFromListener != null)
                mPeriodFromListener!!.destroy()

            mPeriodFromListener = ClickListener(mBinding.get().editTextFilterPeriodFrom!!, lifecycle, mBinding.get().editTextFilterPeriodFrom.createOnDateClickListener())
            mPeriodFromListener!!.enable()
        }

        run {
            if (mPeriodToListener != null)
                mPeriodToListener!!.destroy()

            mPeriodToListener = ClickListener(mBinding.get().editTextFilterPeriodTo!!, lifecycle, mBinding.get().editTextFilterPeriodTo.createOnDateClickListener())
            mPeriodToListener!!.enable()
        }

        // Reset
        run {
            if (mResetListener != null)
                mResetListener!!.destroy()

            // Reset rewrites every field from DocumentsFilter.empty() without rebuilding the
            // organization chips; only their checked state is recomputed.
            mResetListener = ClickListener(mBinding.get().buttonDocumentsFilterReset!!, lifecycle, View.OnClickListener { resetFilter() })
            mResetListener!!.enable()
        }

        return mBinding.get().root
    }

    // Only the custom mode falls back to today for missing dates
    private fun onDateFilterModeSelected(filterMode: DateFilter.Mode, editorSelect: TextInputEditText, editorFrom: TextInputEditText, editorTo: TextInputEditText) {
        // Any mode keeps the dates already in the tags. For example, choosing Custom with From set
        // and To empty keeps From and puts today in To. Choosing Year passes both tags unchanged
        // into DateFilter.
        val nowDateOnly = DateUtils.getNowDateOnly()
        var dateFrom = editorFrom.tag as Date?
        var dateTo = editorTo.tag as Date?

        if (filterMode == DateFilter.Mode.Custom) {
            if (null == dateFrom) {
                dateFrom = nowDateOnly
            }

            if (null == dateTo) {
                dateTo = nowDateOnly
            }
        }

        // setDateFields then writes the mode label and dates and disables from/to unless the mode
        // is Custom.
        val dateFilter = DateFilter(filterMode, dateFrom, dateTo)

        setDateFields(dateFilter, editorSelect, editorFrom, editorTo)
    }

    private fun resetFilter() {
        // Replacing mFilter matters because later emissions and onSaveInstanceState start from it.
        mFilter = DocumentsFilter.empty()
        setFilterFields()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mViewModel is lateinit and assigned only here; onPrincipalReady, subscribeMenu and
        // subscribeUi all dereference it.
        mViewModel = ViewModelProvider(this).get(DocumentsFilterViewModel::class.java)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Once the fields have been filled, they are captured into mFilter before saving, so the
        // saved filter reflects the current edits and not the filter from construction.
        if (isFieldsInitialized)
            mFilter = createFilter()
        // If no filter was ever given, null is stored and onCreate restores null.
        outState.putParcelable(STATE_PARCELABLE_FILTER, mFilter)
    }

    private fun newDocumentsFilterEditorQuery(): DocumentsFilterEditorQuery {
        // The organization id must already be set; the partner id may be null.
        return DocumentsFilterEditorQuery(mOrganizationId!!, mPartnerId)
    }

    override fun onLoggedIn(portalSession: PortalSession) {
        // Only the principal retry callback is bound here, and the view model is not touched.
        mBinding.get().setPrincipalRetryCallback({ retryLoadPrincipal() })
        mBinding.get().executePendingBindings()
    }

    override fun onPrincipalStateViewData(stateViewData: PrincipalStateViewData) {
        mBinding.get().setPrincipalRetryCallback({ retryLoadPrincipal() })
        // Binds the principal loading state so the layout can show progress or the retry action.
        mBinding.get().setPrincipalState(stateViewData)
        mBinding.get().executePendingBindings()
    }

    override fun onPrincipalReady(portalSession: PortalSession, principalData: PrincipalData) {
        // Assigned first because newDocumentsFilterEditorQuery, a few lines below, reads it.
        mOrganizationId = principalData.organizationId

        // The check avoids initializing a view model that already holds a session when this
        // callback runs again.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession)
        }

        // An existing query is kept, and a new one is built only when the view model has none.
        if (null == mViewModel.getDocumentsFilterEditorQueryImmediately()) {
            val query = newDocumentsFilterEditorQuery()
            mViewModel.setDocumentsFilterEditorQuery(query)
        }

        // The UI subscription comes before the menu, and subscribeMenu enables apply only for an
        // initialized view model.
        subscribeUi()
        subscribeMenu()
    }

    private fun subscribeMenu() {
        // Without an initialized view model the apply action stays disabled.
        if (!mViewModel.isInitialized())
            return

        if (mApplyListener != null)
            mApplyListener!!.enable()
    }

    private fun subscribeUi() {
        // Retry is delegated to the view model, which re-runs the editor-data load.
        mBinding.get().setRetryCallback({ mViewModel.retry() })
        mBinding.get().executePendingBindings()

        // Observed with the view lifecycle owner, so the observer stops with the view rather than
        // with the fragment.
        mViewModel.getEditorData().observe(viewLifecycleOwner) { result ->
            mBinding.get().editorStateData = EditorStateViewData(result)
            mDocumentsFilterEditorData = null
            if (result!!.status === Status.SUCCESS) {
                mDocumentsFilterEditorData = result!!.data
                val organizations = result!!.data!!.organizations

                // The first success fills the widgets from mFilter. Later successes snapshot the
                // widgets into mFilter so the chips rebuilt below keep the user's current checks.
                if (!isFieldsInitialized)
                    initializeFields()
                else
                    mFilter = createFilter()

                // Validation runs before the chips are rebuilt, so the checked state read from
                // mFilter comes from the validated filter.
                validateFilter(organizations)
                addOrganizationChips(organizations)
            }
            mBinding.get().executePendingBindings()
        }
    }

    private fun initializeFields() {
        // The flag is set before filling, so a save during or after this point reads the widgets
        // back.
        isFieldsInitialized = true
        setFilterFields()
    }

    private fun setFilterFields() {
        // Each setter treats a null value as "use defaults", which also covers a null mFilter.
        setFieldsCreatedBy(if (mFilter == null) null else mFilter!!.createdByOrganizationName)
        setDateFieldsCreatedOn(if (mFilter == null) null else mFilter!!.createdDateFilter)
        setDateFieldsPeriod(if (mFilter == null) null else mFilter!!.periodDateFilter)
        selectFieldsOrderBy(if (mFilter == null) null else mFilter!!.orderBy)
    }

    private fun selectFieldsOrderBy(orderBy: DocumentsFilter.OrderBy?) {
        // A null value falls back to CreatedOn; exactly one order chip ends up checked.
        val orderByVal = orderBy ?: DocumentsFilter.OrderBy.CreatedOn

        mBinding.get().chipDocumentsFilterOrderByName.isChecked = orderByVal === DocumentsFilter.OrderBy.Name
        mBinding.get().chipDocumentsFilterOrderByAuthor.isChecked = orderByVal === DocumentsFilter.OrderBy.Author
        mBinding.get().chipDocumentsFilterOrderByArea.isChecked = orderByVal === DocumentsFilter.OrderBy.Area
        mBinding.get().chipDocumentsFilterOrderByCreatedOn.isChecked = orderByVal === DocumentsFilter.OrderBy.CreatedOn
        mBinding.get().chipDocumentsFilterOrderByCreatedBy.isChecked = orderByVal === DocumentsFilter.OrderBy.CreatedBy
        mBinding.get().chipDocumentsFilterOrderByPeriodFrom.isChecked = orderByVal === DocumentsFilter.OrderBy.PeriodFrom
        mBinding.get().chipDocumentsFilterOrderByPeriodTo.isChecked = orderByVal === DocumentsFilter.OrderBy.PeriodTo
    }

    private fun setFieldsCreatedBy(createdByOrganizationName: Set<String>?) {
        // Chips are matched by their displayed name, not by the id in their tag. On the first
        // success this walks whatever chips already exist, and addOrganizationChips then rebuilds
        // them.
        val childCount = mBinding.get().chipGroupDocumentsFilterCreatedBy!!.childCount
        var i = 0
        while (i < childCount) {
            val view = mBinding.get().chipGroupDocumentsFilterCreatedBy!!.getChildAt(i)
            if (view is Chip) {
                val chip = view as Chip
                chip.isChecked = createdByOrganizationName != null && createdByOrganizationName!!.contains(chip.text.toString())
            }
            i++
        }
    }

    private fun validateFilter(organizations: Set<Organization>) {
        // A null filter is left alone, and the chips below then start unchecked.
        if (mFilter == null)
            return

        mFilter!!.validateOrganizationValues(organizations)
    }

    private fun addOrganizationChips(organizations: Set<Organization>) {
        // Old chips are removed first, so their checked state survives only through mFilter.
        mBinding.get().chipGroupDocumentsFilterCreatedBy!!.removeAllViews()

        for (organization in organizations) {
            val chip = Chip(requireContext())
            chip.text = organization.name
            chip.isCheckable = true
            chip.setChipIconVisible(false)
            chip.setCloseIconVisible(false)

            // Checked when the filter's organization names contain this name; an absent filter or
            // name set leaves the chip unchecked.
            chip.isChecked = mFilter?.createdByOrganizationName?.contains(organization.name) ?: false

            // The organization id in the tag is what selectedOrganizations uses as the key.
            chip.tag = organization.id
            chip.setCheckedIconResource(R.drawable.ic_check_black)

            mBinding.get().chipGroupDocumentsFilterCreatedBy!!.addView(chip)
        }
    }

    /**
     * Overloads that set both the text and the tag. The Int variant passes the value to
     * setText(Int), which treats it as a string resource id.
     */
    private fun setEditTextValue(editor: TextInputEditText, value: String, tag: Any?) {
        editor.setText(value)
        editor.tag = tag
    }

    private fun setEditTextValue(editor: TextInputEditText, value: Int, tag: Any?) {
        editor.setText(value)
        editor.tag = tag
    }

    /**
     * A missing created-on filter falls back to DateFilter.createDefaultCreated.
     */
    private fun setDateFieldsCreatedOn(createdDateFilter: DateFilter?) {
        val editorSelect = mBinding.get().editTextFilterCreatedOnSelect
        val editorFrom = mBinding.get().editTextFilterCreatedFrom
        val editorTo = mBinding.get().editTextFilterCreatedTo

        var dateFilter = createdDateFilter
        if (null == dateFilter) {
            dateFilter = DateFilter.createDefaultCreated()
        }
        setDateFields(dateFilter, editorSelect, editorFrom, editorTo)
    }

    /**
     * A missing period filter falls back to DateFilter.createDefaultPeriod.
     */
    private fun setDateFieldsPeriod(periodDateFilter: DateFilter?) {
        val editorSelect = mBinding.get().editTextFilterPeriodSelect
        val editorFrom = mBinding.get().editTextFilterPeriodFrom
        val editorTo = mBinding.get().editTextFilterPeriodTo

        var dateFilter = periodDateFilter
        if (null == dateFilter) {
            dateFilter = DateFilter.createDefaultPeriod()
        }
        setDateFields(dateFilter, editorSelect, editorFrom, editorTo)
    }

    /**
     * The select editor gets the mode label and the mode as its tag. From/to are enabled only for
     * Custom, so preset modes cannot be edited by hand.
     */
    private fun setDateFields(dateFilter: DateFilter, editorSelect: TextInputEditText, editorFrom: TextInputEditText, editorTo: TextInputEditText) {
        setEditTextValue(editorSelect, dateFilter.filterMode)
        setEditTextValue(editorFrom, dateFilter.dateFrom)
        setEditTextValue(editorTo, dateFilter.dateTo)

        val enabled = DateFilter.Mode.Custom === dateFilter.filterMode
        editorTo.isEnabled = enabled
        editorFrom.isEnabled = enabled
    }

    /**
     * Delegates to setTextDate; createFilter later reads the date from the editor's tag.
     */
    private fun setEditTextValue(editor: TextInputEditText, date: Date?) {
        editor.setTextDate(date)
    }

    /**
     * Every mode maps to a label resource, and the tag keeps the Mode itself for createFilter to
     * cast back.
     */
    private fun setEditTextValue(editor: TextInputEditText, filterMode: DateFilter.Mode) {
        when (filterMode) {
            DateFilter.Mode.None -> editor.setText(R.string.filter_date_all)
            DateFilter.Mode.Year -> editor.setText(R.string.filter_date_range_year)
            DateFilter.Mode.Month -> editor.setText(R.string.filter_date_range_month)
            DateFilter.Mode.Week -> editor.setText(R.string.filter_date_range_week)
            DateFilter.Mode.Custom -> editor.setText(R.string.filter_date_range_custom)
        }

        editor.tag = filterMode
    }

    /**
     * Reports RESULT_CANCELED with no data to the target fragment if there is one, then dismisses
     * either way.
     */
    private fun sendResultCancel() {
        val targetFragment = targetFragment

        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)

        dismiss()
    }

    private fun createFilter(): DocumentsFilter {
        // Each access recomputes the map, so ids and names come from two walks over the same chips
        // in the same order.
        val createdByOrganizationId = selectedOrganizations.keys
        val createdByOrganizationNames = selectedOrganizations.values.toSet()


        // A select editor whose tag was never set falls back to the default created mode.
        val createdOnMode = mBinding.get().editTextFilterCreatedOnSelect.tag
        val createdFrom = mBinding.get().editTextFilterCreatedFrom!!.tag as Date?
        val createdTo = mBinding.get().editTextFilterCreatedTo!!.tag as Date?

        val createdOnMode2 = if (null != createdOnMode) createdOnMode as DateFilter.Mode else DateFilter.defaultModeCreated

        val createdOn = DateFilter(createdOnMode2, createdFrom, createdTo)

        // The period is read back the same way, with DateFilter.defaultModePeriod as the fallback.
        val periodMode = mBinding.get().editTextFilterPeriodSelect.tag
        val periodFrom = mBinding.get().editTextFilterPeriodFrom!!.tag as Date?
        val periodTo = mBinding.get().editTextFilterPeriodTo!!.tag as Date?

        val periodMode2 = if (null != periodMode) periodMode as DateFilter.Mode else DateFilter.defaultModePeriod

        val period = DateFilter(periodMode2, periodFrom, periodTo)

        // The order comes from the chips: the first checked one in a fixed order wins.
        val orderByVal = selectedOrderBy

        // The workflow step argument is null here, so any workflow step from the incoming filter
        // is not carried over.
        return DocumentsFilter(createdByOrganizationNames, null, createdOn, period, orderByVal, createdByOrganizationId)
    }

    // When every organization is checked, the result does not restrict by creator
    private fun createFilterForResult(): DocumentsQuery.Filter {
        // With three chips all checked, the filter is rebuilt with an empty name set and without
        // the organization ids. An empty chip group counts as all checked too.
        val filter = createFilter()
        val resultFilter = if (isCreatedByAllChecked)
            DocumentsFilter(emptySet(), filter.workflowStepId, filter.createdDateFilter, filter.periodDateFilter, filter.orderBy)
        else
            filter

        return resultFilter.map()
    }

    private val isCreatedByAllChecked: Boolean
        get() {
            // Returns false at the first unchecked chip, skips non-Chip children, and returns true
            // when there are no chips.
            val chipGroupDocumentsFilterCreatedBy = mBinding.get().chipGroupDocumentsFilterCreatedBy
            val childCount = chipGroupDocumentsFilterCreatedBy!!.childCount
            var i = 0
            while (i < childCount) {
                val view = chipGroupDocumentsFilterCreatedBy!!.getChildAt(i)
                if (view is Chip) {
                    val chip = view as Chip
                    if (!chip.isChecked) {
                        return false
                    }
                }
                i++
            }
            return true
        }

    private val selectedOrderBy: DocumentsFilter.OrderBy
        get() {
            // Chips are checked in a fixed order (Name, Author, Area, CreatedOn, CreatedBy,
            // PeriodFrom, PeriodTo). The first checked chip wins, and with none checked the result
            // is CreatedOn.
            if (mBinding.get().chipDocumentsFilterOrderByName.isChecked) {
                return DocumentsFilter.OrderBy.Name
            }
            if (mBinding.get().chipDocumentsFilterOrderByAuthor.isChecked) {
                return DocumentsFilter.OrderBy.Author
            }
            return if (mBinding.get().chipDocumentsFilterOrderByArea.isChecked) {
                DocumentsFilter.OrderBy.Area
            } else if (mBinding.get().chipDocumentsFilterOrderByCreatedOn.isChecked) {
                DocumentsFilter.OrderBy.CreatedOn
            } else if (mBinding.get().chipDocumentsFilterOrderByCreatedBy.isChecked) {
                DocumentsFilter.OrderBy.CreatedBy
            } else if (mBinding.get().chipDocumentsFilterOrderByPeriodFrom.isChecked) {
                DocumentsFilter.OrderBy.PeriodFrom
            } else if (mBinding.get().chipDocumentsFilterOrderByPeriodTo.isChecked) {
                DocumentsFilter.OrderBy.PeriodTo
            } else {
                DocumentsFilter.OrderBy.CreatedOn
            }
        }

    /**
     * The event is logged and the result sent only when a target fragment exists, and the dialog
     * is dismissed in both cases.
     */
    private fun sendResultOK(filter: DocumentsQuery.Filter) {
        val targetFragment = targetFragment
        if (targetFragment != null) {

            TimberUtil.event(TAG, "Documents_Action_Filter")

            val intent = Intent()
            // The target reads the DocumentsQuery.Filter under EXTRA_FILTER_DATA.
            intent.putExtra(DocumentsFilterDialog.EXTRA_FILTER_DATA, filter)
            targetFragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }

        dismiss()
    }

    /**
     * Wraps the editor-data resource for the layout's state handling.
     */
    private class EditorStateViewData
    internal constructor(result: Resource<DocumentsFilterEditorData>) : ResourceStateViewData<DocumentsFilterEditorData>(result) {

        // Loaded editor data is never treated as empty, so a success always shows the editor.
        override fun isEmpty(data: DocumentsFilterEditorData): Boolean {
            return false
        }
    }

    companion object {

        /**
         * TAG is used as the tag for the analytics event in sendResultOK.
         */
        private val TAG = "DocumentsFilterDialog"

        /**
         * Argument and saved-state keys; onCreate reads back what newInstance and
         * onSaveInstanceState write.
         */
        private val ARG_STRING_PARTNER_ID = "arg_partner_id"
        private val ARG_PARCELABLE_FILTER = "arg_parcelable_filter"
        private val STATE_PARCELABLE_FILTER = "state_parcelable_filter"

        /**
         * Public key under which the target fragment finds the resulting filter.
         */
        const val EXTRA_FILTER_DATA = "extra_filter_data"

        @JvmStatic
        fun newInstance(filter: DocumentsQuery.Filter, partnerId: String?): DocumentsFilterDialog {
            // Public entry point: converts the query filter into a DocumentsFilter before storing
            // it in the arguments.
            return newInstance(filter.map(), partnerId)
        }

        private fun newInstance(filter: DocumentsFilter, partnerId: String?): DocumentsFilterDialog {
            val dialog = DocumentsFilterDialog()

            val args = Bundle()
            // A null partner id is stored as is and reaches the editor query unchanged.
            args.putString(ARG_STRING_PARTNER_ID, partnerId)
            args.putParcelable(ARG_PARCELABLE_FILTER, filter)
            dialog.setArguments(args)

            return dialog

        }
    }
}
