package com.calvelio.oneclick.client.kotlin.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.calvelio.oneclick.R
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.ToolbarMenuItemClickListener
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.common.presentation.OneClickDialogFragment
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData
import com.calvelio.oneclick.databinding.DialogClientsFilterBinding
import com.calvelio.oneclick.principal.portal.model.PrincipalData
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData
import com.calvelio.oneclick.session.portal.PortalSession

import kotlin.jvm.JvmStatic

/**
 * Filter dialog for client queries
 */
class ClientsFilterDialog : OneClickDialogFragment() {

    private lateinit var mBinding: AutoClearedValue<DialogClientsFilterBinding>
    private var mFilter: ClientsQuery.Filter? = null
    private var isFieldsInitialized: Boolean = false
    private var mApplyListener: ToolbarMenuItemClickListener? = null
    private var mResetListener: ClickListener? = null
    /**
     * True keeps the state section shown; false hides it and passes the incoming hidden value
     * through unchanged.
     */
    private var mHideStateEnabled : Boolean = true

    /**
     * Check if full screen mode is needed, returning true as default
     *
     * @return True if full screen mode is needed
     */
    override fun isFullScreenDialog() : Boolean {
        return true
    }

    /**
     * Called to do initial creation of a fragment
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The arguments are required here; newInstance always sets them.
        val arguments = arguments
        if(arguments == null) {
            throw IllegalStateException("No arguments set. Use newInstance for construction.")
        }

        // This value is used only on first creation. After recreation the saved filter replaces
        // it.
        val filterData : ClientsQuery.Filter? = arguments.getParcelable(ARG_PARCELABLE_FILTER) as ClientsQuery.Filter?
        mHideStateEnabled = arguments.getBoolean(ARG_BOOLEAN_HIDE_STATE_ENABLED)

        // Restored state wins, so selections captured in onSaveInstanceState survive recreation.
        if(savedInstanceState == null) {
            mFilter = filterData
        } else {
            mFilter = savedInstanceState.getParcelable(STATE_PARCELABLE_FILTER)
        }

        setHasOptionsMenu(true)

    }

    /**
     * Called to have the fragment instantiate its user interface view
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment
     * @param container Parent view that the fragment's UI should be attached to
     * @param savedInstanceState Last saved activity data
     * @return Returns the view for the fragment’s user interface, or null
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        val binding = DataBindingUtil.inflate<DialogClientsFilterBinding>(
            LayoutInflater.from(context), R.layout.dialog_clients_filter, null, false)
        mBinding = AutoClearedValue(this, binding)
        isFieldsInitialized = false
        val view = binding.root

        val toolbar = mBinding.get().includedToolbar.toolbar

        toolbar.setNavigationIcon(R.drawable.ic_clear_white)
        // Closing through the navigation icon dismisses without sending any result to the target
        // fragment.
        toolbar.setNavigationOnClickListener { v: View? -> dismiss() }

        toolbar.inflateMenu(R.menu.filter_dialog_menu)
        toolbar.setTitle(R.string.menu_filter)

        // The state chips are also skipped by selectFieldsHidden and getSelectedHidden while this
        // section is hidden.
        if(!mHideStateEnabled) {

            binding.textViewClientsFilterStateHeader.visibility = View.GONE
            binding.chipGroupClientsFilterState.visibility = View.GONE

        }

        // onCreateView can run again for the same instance, so the listener bound to the earlier
        // toolbar is destroyed first.
        if(mApplyListener != null) {
            mApplyListener?.destroy()
        }

        val lifecycle = this.lifecycle
        // This is not enabled here; subscribeMenu enables it once principal data is ready and the
        // chips hold the filter.
        mApplyListener = ToolbarMenuItemClickListener(toolbar, lifecycle, Toolbar.OnMenuItemClickListener{
            val title = it.title
            // The item is matched by its title text, not its id, so the menu title must equal this
            // string. Every click is consumed.
            if(TextUtils.equals(title, context!!.getString(R.string.filterMenu_apply))) {
                sendResultOK(createFilterForResult())
            }
            true
        })

        if(mResetListener != null) {
            mResetListener?.destroy()
        }

        mResetListener = ClickListener(mBinding.get().buttonClientsFilterReset, this.lifecycle, View.OnClickListener{
            resetFilter()
        })
        // Reset works immediately, unlike apply, and only changes the chips without sending a
        // result.
        mResetListener!!.enable()


        return view
    }

    /**
     * Reset filter to default values
     */
    private fun resetFilter() {
        mFilter = ClientsQuery.Filter.createDefault()
        setFilterFields()
    }

    /**
     * Hook allowing a fragment to save its current dynamic state
     *
     * @param outState Return the saved state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Once the chips are filled, their current state is written back to mFilter, so edits are
        // saved rather than the initial argument.
        if(isFieldsInitialized) {
            mFilter = createFilter()
        }
        outState.putParcelable(STATE_PARCELABLE_FILTER, mFilter)

    }

    /**
     * Called when the user is logged in
     *
     * @param portalSession The portal session to process
     */
    override fun onLoggedIn(portalSession: PortalSession) {

        mBinding.get().setPrincipalRetryCallback { retryLoadPrincipal() }

        mBinding.get().executePendingBindings()

    }

    /**
     * Called after load event of principal data
     *
     * @param stateViewData Loading state of the principal data
     */
    override fun onPrincipalStateViewData(stateViewData: PrincipalStateViewData) {

        mBinding.get().setPrincipalRetryCallback { retryLoadPrincipal() }
        // The cast throws ClassCastException unless the state object is a
        // LoadingAndErrorStateViewData.
        mBinding.get().principalState = stateViewData as LoadingAndErrorStateViewData

        // This applies the binding changes now instead of on the next frame.
        mBinding.get().executePendingBindings()

    }

    /**
     * Called after the principal properties are arrived
     *
     * @param session Current portal session
     * @param principalData Principal data
     */
    override fun onPrincipalReady(session: PortalSession, principalData: PrincipalData) {
        // Fields are filled before apply is enabled, so the result is built from populated chips.
        initializeFields()
        subscribeMenu()
    }

    /**
     * Subscribe to events emitted from the menu
     */
    private fun subscribeMenu() {

        if(mApplyListener != null) {
            mApplyListener!!.enable()
        }

    }

    /**
     * Initialize fields from the filter
     */
    private fun initializeFields() {
        isFieldsInitialized = true
        setFilterFields()
    }

    /**
     * Set fields initial selection
     */
    private fun setFilterFields() {
        selectFieldsClientSelection(mFilter?.clientSelection)
        selectFieldsOrderBy(mFilter?.orderBy)
        selectFieldsHidden(mFilter?.hidden)
    }

    /**
     * Initial selection of the client selection checkboxes
     */
    private fun selectFieldsClientSelection(clientSelection: ClientsQuery.Filter.ClientSelection?) {
        // A null selection falls back to All, the same default getSelectedClientSelection returns.
        val selection : ClientsQuery.Filter.ClientSelection = clientSelection ?: ClientsQuery.Filter.ClientSelection.All

        mBinding.get().chipClientsFilterSelectionAll.isChecked = (selection == ClientsQuery.Filter.ClientSelection.All)
        mBinding.get().chipClientsFilterSelectionMy.isChecked = (selection == ClientsQuery.Filter.ClientSelection.My)
    }

    /**
     * Initial selection of the order by button group
     */
    private fun selectFieldsOrderBy(orderBy: ClientsQuery.Filter.OrderBy?) {
        // A null order falls back to Name, the same default getSelectedOrderBy returns.
        val order : ClientsQuery.Filter.OrderBy = orderBy ?: ClientsQuery.Filter.OrderBy.Name

        mBinding.get().chipClientsFilterOrderByName.isChecked = (order == ClientsQuery.Filter.OrderBy.Name)
        mBinding.get().chipClientsFilterOrderByNumber.isChecked = (order == ClientsQuery.Filter.OrderBy.Number)
    }

    /**
     * Initial selection of the 'invalidated' checkboxes
     */
    private fun selectFieldsHidden(hidden: Boolean?) {

        if(!mHideStateEnabled) {
            return
        }

        // A null hidden leaves both chips unchecked, which getSelectedHidden maps back to null.
        // For example, false checks Active and true checks Deactivated.
        mBinding.get().chipClientsFilterStateActive.isChecked = (hidden != null) && (hidden == false)
        mBinding.get().chipClientsFilterStateDeactivated.isChecked = (hidden != null) && (hidden == true)

    }

    /**
     * Send result CANCEL to target fragment
     */
    private fun sendResultCancel() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        dismiss()
    }

    /**
     * Create filter from the settings made
     * @return Created filter
     */
    private fun createFilter(): ClientsQuery.Filter {

        val orderBy : ClientsQuery.Filter.OrderBy = getSelectedOrderBy()
        val clientSelection : ClientsQuery.Filter.ClientSelection = getSelectedClientSelection()
        val hidden : Boolean? = getSelectedHidden()

        return ClientsQuery.Filter(
            hidden,
            orderBy,
            clientSelection
        )

    }

    /**
     * Create filter from the settings made for result after applying the filter
     * @return Created filter
     */
    private fun createFilterForResult(): ClientsQuery.Filter {
        return createFilter()
    }

    /**
     * Returns the currently selected order by
     * @return Order by
     */
    private fun getSelectedOrderBy() : ClientsQuery.Filter.OrderBy {

        // If both chips are checked, Name wins; if neither is checked, Name is the default.
        if(mBinding.get().chipClientsFilterOrderByName.isChecked) {
            return ClientsQuery.Filter.OrderBy.Name
        }
        if(mBinding.get().chipClientsFilterOrderByNumber.isChecked) {
            return ClientsQuery.Filter.OrderBy.Number
        }
        return ClientsQuery.Filter.OrderBy.Name

    }

    /**
     * Returns the currently selected client selection
     * @return Client selection
     */
    private fun getSelectedClientSelection() : ClientsQuery.Filter.ClientSelection {
        // All takes precedence over My and is also the fallback when neither chip is checked.
        if(mBinding.get().chipClientsFilterSelectionAll.isChecked) {
            return ClientsQuery.Filter.ClientSelection.All
        }
        if(mBinding.get().chipClientsFilterSelectionMy.isChecked) {
            return ClientsQuery.Filter.ClientSelection.My
        }
        return ClientsQuery.Filter.ClientSelection.All
    }

    /**
     * Return the currently selected 'invalidated' flag
     * @return Invalidated flag
     */
    private fun getSelectedHidden() : Boolean? {

        // While the section is hidden, the incoming value is kept so applying does not clear it.
        if(!mHideStateEnabled) {
            return mFilter?.hidden
        }

        if(mBinding.get().chipClientsFilterStateActive.isChecked) {
            return false
        }

        if(mBinding.get().chipClientsFilterStateDeactivated.isChecked) {
            return true
        }

        // With neither chip checked, the filter is left open for both active and deactivated
        // clients.
        return null

    }

    /**
     * Send the filter as the result
     *
     * @param filter The filter to be sent as the result
     */
    private fun sendResultOK(filter: ClientsQuery.Filter) {
        // The event is logged and the result delivered only when a target fragment is set. The
        // dialog is dismissed either way.
        targetFragment?.let {
            TimberUtil.event(TAG, "Clients_Action_Filter")
            val data = Intent()
            data.putExtra(EXTRA_FILTER_DATA, filter)
            it.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        }
        dismiss()
    }

    companion object {

        private val TAG: String = ClientsFilterDialog::class.java.simpleName

        /**
         * The target fragment reads the returned filter from the result intent under this key.
         */
        const val EXTRA_FILTER_DATA = "extra_filter_data"

        private const val STATE_PARCELABLE_FILTER = "state_parcelable_filter"

        private const val ARG_PARCELABLE_FILTER = "arg_parcelable_filter"
        private const val ARG_BOOLEAN_HIDE_STATE_ENABLED = "arg_boolean_hide_state_enabled"

        /**
         * New instance constructor for dialog fragment.
         * @param filter Current filter settings
         * @return A new instance of fragment ClientsFilter.
         */
        @JvmStatic fun newInstance(filter: ClientsQuery.Filter, hideStateEnabled: Boolean): ClientsFilterDialog {
            val fragment = ClientsFilterDialog()
            val args = Bundle()
            args.putParcelable(ARG_PARCELABLE_FILTER, filter)
            args.putBoolean(ARG_BOOLEAN_HIDE_STATE_ENABLED, hideStateEnabled)
            fragment.arguments = args
            return fragment
        }

        /**
         * New instance constructor for dialog fragment, hide state enabled by default
         * @param filter Current filter settings
         * @return A new instance of fragment ClientsFilter.
         */
        @JvmStatic fun newInstance(filter: ClientsQuery.Filter): ClientsFilterDialog {
            // The state section stays visible.
            return newInstance(filter, true)
        }

    }
}
