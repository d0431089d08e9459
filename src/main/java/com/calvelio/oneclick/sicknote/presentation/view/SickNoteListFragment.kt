/*
 * Shows a paged, searchable and filterable list of sick notes, and lets the user open, create and
 * delete them. onCreate reads the network member id, onCreateView inflates the binding, and
 * onViewCreated fetches the view models and wires the recycler view, the shared floating action
 * button and the filter toolbar. onPrincipalReady initializes every view model once, builds the
 * first SickNotesQuery and subscribes the UI observers once per view lifecycle owner. Search text,
 * the filter dialog and the filter toolbar all produce new queries through setQuery, and the
 * SickNotesViewModel LiveData then drives adapter submissions, cached data, refresh and
 * scroll-to-item handling. onCreateOptionsMenu dereferences mViewModel, so it relies on
 * onViewCreated having run first.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent
import com.jakewharton.rxbinding2.view.RxMenuItem
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.AppType
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewItemTouchHelper
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewScrollListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.common.presentation.CpmFragment
import com.calvelio.oneclick.common.presentation.actionbutton.ActionsSelectDialog
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseListUpdateCallback
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.ScrollToPositionRunner
import com.calvelio.oneclick.common.presentation.recyclerview.LinearScrollToPositionRunner
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollToItemHandler
import com.calvelio.oneclick.common.utils.kotlin.tintMenuIcon
import com.calvelio.oneclick.databinding.FragmentSickNoteListBinding
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeeQuery
import com.calvelio.oneclick.employee.presentation.EmployeeViewModel
import com.calvelio.oneclick.employee.presentation.picker.EmployeePickerActivity
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalStateViewData
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.sicknote.domain.model.SickNote
import com.calvelio.oneclick.sicknote.domain.model.SickNoteQuery
import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery
import com.calvelio.oneclick.sicknote.domain.model.getDurationFormatted
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditMode
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditViewData
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable
import com.calvelio.oneclick.sicknote.presentation.data.SickNotesFilterEditorQuery
import com.calvelio.oneclick.sicknote.presentation.data.isDeleteAction
import com.calvelio.oneclick.sicknote.presentation.data.isEditAction
import com.calvelio.oneclick.sicknote.presentation.viewmodel.SickNoteMasterDetailViewModel
import com.calvelio.oneclick.sicknote.presentation.viewmodel.SickNotesFilterViewModel
import com.calvelio.oneclick.sicknote.presentation.viewmodel.SickNotesViewModel
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Extends CpmFragment and overrides its session and principal hooks (onLoggedIn,
 * onPrincipalStateViewData, onPrincipalReady), so list loading only starts once a principal is
 * available.
 */
class SickNoteListFragment : CpmFragment() {

    // main viewmodel
    private var mViewModel: SickNotesViewModel? = null

    // shared view model
    private lateinit var mMasterDetailViewModel: SickNoteMasterDetailViewModel

    // employee viewmodel
    private lateinit var employeeViewModel: EmployeeViewModel

    // filter viewmodel
    private lateinit var sickNotesFilterViewModel: SickNotesFilterViewModel

    /**
     * Read from the arguments in onCreate and used as the employee id when the CLIENT_EMPLOYEE app
     * type creates a new sick note.
     */
    private lateinit var mNetworkMemberId: String

    /**
     * The binding is read through get() everywhere. Because it is lateinit, any access before
     * onCreateView throws.
     */
    private lateinit var mBinding: AutoClearedValue<FragmentSickNoteListBinding>
    /**
     * Created in initRecyclerView. Callbacks such as onPrincipalReady assume it is already set.
     */
    private lateinit var mAdapter: AutoClearedValue<SickNoteListAdapter>
    /**
     * Created in onCreateOptionsMenu from the search menu item's action view.
     */
    private lateinit var mSearchView: AutoClearedValue<SearchView>

    /**
     * The floating action button lives in the parent fragment's or the activity's view, not in
     * this layout. The wrapper stays null until initFabButton runs.
     */
    private var mFloatingActionButton: AutoClearedValue<FloatingActionButton?>? = null
    private var mMenuItemFilter: AutoClearedValue<MenuItem>? = null

    /**
     * Bridges from RxBinding streams built in onCreateOptionsMenu. They are only observed in
     * subscribeMenu once the list view model is initialized.
     */
    private var mQueryTextChanges: LiveData<String>? = null
    private var mSearchViewCollapse: LiveData<Unit>? = null

    /**
     * Each listener wrapper takes the fragment lifecycle. Its init code destroys the previous
     * instance before creating a new one, so a recreated view or menu does not leave duplicate
     * listeners attached.
     */
    private var mScrollListener: RecyclerViewScrollListener? = null
    private var mItemTouchHelper: RecyclerViewItemTouchHelper? = null
    private var mSwipeRefreshListener: SwipeRefreshListener? = null
    private var mAddSickNoteClickListener: ClickListener? = null
    private var mMenuItemSearchClickListener: MenuItemClickListener? = null
    private var mMenuItemFilterClickListener: MenuItemClickListener? = null
    private var sickNotesFilterListener: SickNotesFilterView.Listener? = null

    /**
     * Null until onPrincipalReady. While it is null, newSickNotesQuery returns null and the
     * floating action button stays hidden.
     */
    private var mPrincipalData: CpmPrincipalData? = null

    // view lifecycle owner that the UI observers were last registered with
    private var mUiSubscribedOwner: LifecycleOwner? = null

    /**
     * Bound to the current recycler view and fed to the adapter through BaseListUpdateCallback. It
     * is disposed on re-init and in onDestroy.
     */
    private var mScrollToPositionRunner: LinearScrollToPositionRunner? = null
    /**
     * Watches the shared scroll target. It is enabled only when the list data has settled (see
     * setScrollSickNoteHandlerEnabled) and is disabled while loading or refreshing.
     */
    private var mScrollToSickNoteHandler: ScrollToItemHandler<SickNoteScrollData>? = null

    /**
     * Requires the arguments Bundle from newInstance. No Bundle throws IllegalStateException, and
     * a missing id key fails on the !! check. setHasOptionsMenu is what makes the framework call
     * onCreateOptionsMenu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            mNetworkMemberId = args.getString(ARG_NETWORK_MEMBER_ID)!!
        } else {
            throw IllegalStateException("No arguments set. Use newInstance for construction.")
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // root to the container itself.
        val binding = DataBindingUtil.inflate<FragmentSickNoteListBinding>(inflater, R.layout.fragment_sick_note_list, container, false)
        mBinding = AutoClearedValue(this, binding)

        return binding.root
    }

    /**
     * When nested, the lookup goes through the parent fragment's view; otherwise it goes through
     * the activity. It returns null if that view does not exist yet or has no such id.
     */
    private fun findFabById(id: Int): FloatingActionButton? {
        val parent = parentFragment

        return if (parent != null) {
            parent.view?.findViewById(id)
        } else {
            activity?.findViewById(id)
        }
    }

    /**
     * Keeps the current filter, or the default filter if there is none, so every query carries a
     * filter. For example, current filter F and search "ab" give (memberOrgId, "ab", F).
     */
    private fun newSickNotesQuery(search: String?): SickNotesQuery? {
        val currentFilter = mViewModel?.query?.filter
        return newSickNotesQuery(search, currentFilter ?: SickNotesQuery.Filter.createDefault()) // always filter
    }

    /**
     * Keeps the current search text, which may be null, and replaces only the filter.
     */
    private fun newSickNotesQuery(filter: SickNotesQuery.Filter): SickNotesQuery? {
        val currentSearch = mViewModel?.query?.search
        return newSickNotesQuery(currentSearch, filter)
    }

    /**
     * Returns null when there is no principal yet or the organization id is empty. onLoadEmployee
     * then skips the load.
     */
    private fun newEmployeeQuery(employeeId: String): EmployeeQuery? {
        var employeeQuery: EmployeeQuery? = null
        val organizationId = organizationId
        if (organizationId != null && !organizationId.isEmpty()) {
            employeeQuery = EmployeeQuery(organizationId, employeeId)
        }
        return employeeQuery
    }

    /**
     * Every query construction funnels through here. Without principal data the result is null,
     * and that null is passed on to setQuery.
     */
    private fun newSickNotesQuery(search: String?, filter: SickNotesQuery.Filter): SickNotesQuery? {
        var query: SickNotesQuery? = null
        if (mPrincipalData != null) {
            query = SickNotesQuery(mPrincipalData!!.memberOrgId, search, filter)
        }
        return query
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.search_menu, menu)
        inflater.inflate(R.menu.filter_menu, menu)

        val searchItem = menu.findItem(R.id.menuItem_search)
        val filterItem = menu.findItem(R.id.menuItem_filter)
        searchItem.isVisible = false
        filterItem.isVisible = false

        // The menu can be created more than once, so the old listener is destroyed before a new
        // one is bound to the new item.
        mMenuItemSearchClickListener?.destroy()
        // Tapping search clears the rows and cache, then sets an empty-string search rather than
        // null. That marks search mode with no text yet, which SickNoteResourceStateData treats as
        // never empty.
        mMenuItemSearchClickListener = MenuItemClickListener(searchItem, lifecycle, MenuItem.OnMenuItemClickListener {
            resetItems()
            setQuery(newSickNotesQuery(""))
            true
        })

        mSearchView = AutoClearedValue(this, searchItem.actionView as SearchView)

        // Restores search mode after menu recreation. Any non-null search expands the item, but
        // only non-empty text is written back. Passing false keeps setQuery from submitting.
        val current = mViewModel!!.query
        if (current?.search != null) {
            val search = current.search
            searchItem.expandActionView()
            if (search.isNotEmpty()) {
                mSearchView.get().setQuery(search, false)
            }
        }

        // skipInitialValue ignores the current text, including restored text. Debounce waits 500
        // ms after the last keystroke, and distinctUntilChanged drops repeats. The filter drops
        // changes while the action view is collapsed. Typing "a" then "b" quickly emits "ab" once.
        mQueryTextChanges = LiveDataFactory.createFromObservable(RxSearchView.queryTextChanges(mSearchView.get())
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .filter { searchItem.isActionViewExpanded }
                .map { it.toString() })
        // Collapse events are mapped to Unit. resetItems runs as each event passes, so only while
        // this LiveData is observed.
        mSearchViewCollapse = LiveDataFactory.createFromObservable(RxMenuItem.actionViewEvents(searchItem)
                .filter { it is MenuItemActionViewCollapseEvent }
                .map { }
                .doOnNext { resetItems() })

        mMenuItemFilter = AutoClearedValue(this, filterItem)
        mMenuItemFilterClickListener?.destroy()
        mMenuItemFilterClickListener = MenuItemClickListener(filterItem, lifecycle, MenuItem.OnMenuItemClickListener {
            openFilter()
            true
        })

        // May return early here if the view model is not initialized yet. onPrincipalReady calls
        // it again later.
        subscribeMenu()
    }

    /**
     * Dialogs go to the parent fragment's child manager when nested, otherwise to this fragment's
     * parent manager, so they share the host's back stack.
     */
    private val fragmentManagerIncludedIn: FragmentManager
        get() {
            val parent = parentFragment
            return parent?.childFragmentManager ?: parentFragmentManager
        }

    /**
     * The dialog is seeded with the current filter, or the default one. Its result returns through
     * onActivityResult with REQUEST_SELECT_FILTER because this fragment is set as its target.
     */
    private fun openFilter() {
        val filter = mViewModel?.query?.filter ?: SickNotesQuery.Filter.createDefault()

        val dialog = SickNotesFilterDialog.newInstance(filter)
        val transaction = fragmentManagerIncludedIn.beginTransaction()
        dialog.setTargetFragment(this, REQUEST_SELECT_FILTER)
        dialog.show(transaction, dialog.tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list, employee and filter view models are scoped to this fragment. The master-detail
        // view model is scoped to the activity, so it is shared with other screens of that
        // activity.
        mViewModel = ViewModelProvider(this).get(SickNotesViewModel::class.java)

        mMasterDetailViewModel = ViewModelProvider(requireActivity()).get(SickNoteMasterDetailViewModel::class.java)

        employeeViewModel = ViewModelProvider(this).get(EmployeeViewModel::class.java)

        sickNotesFilterViewModel = ViewModelProvider(this).get(SickNotesFilterViewModel::class.java)

        // Must run after the view models are fetched, because initRecyclerView reads
        // mMasterDetailViewModel.
        initRecyclerView()
        initFabButton()
        initFilterToolbar()
    }

    /**
     * Picking employees opens the picker with REQUEST_FILTER_EMPLOYEE. A null filter from the view
     * becomes the default filter. For CLIENT_EMPLOYEE the view is hidden and the listener is never
     * enabled.
     */
    private fun initFilterToolbar() {
        if (sickNotesFilterListener != null) {
            sickNotesFilterListener!!.destroy()
        }

        sickNotesFilterListener = SickNotesFilterView.Listener(
                mBinding.get().filterViewSickNotes,
                lifecycle,
                object : SickNotesFilterView.Callback {
                    override fun onSelectEmployee() {
                        startActivityForResult(EmployeePickerActivity.createIntent(requireContext(), false), REQUEST_FILTER_EMPLOYEE)
                    }

                    override fun onFilterChanged(filter: SickNotesQuery.Filter?) {
                        this@SickNoteListFragment.setFilter(filter ?: SickNotesQuery.Filter.createDefault())
                    }
                })

        if (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE) {
            mBinding.get().filterViewSickNotes.visibility = View.GONE
        } else {
            sickNotesFilterListener!!.enable()
        }
    }

    override fun onLoggedIn(cpmSession: CpmSession) {
        // Wires the retry action for principal loading into the layout. executePendingBindings
        // applies it immediately instead of on the next frame.
        mBinding.get().setPrincipalRetryCallback { this.retryLoadCpmPrincipal() }
        mBinding.get().executePendingBindings()
    }

    override fun onPrincipalStateViewData(stateViewData: CpmPrincipalStateViewData) {
        mBinding.get().setPrincipalState(stateViewData)
        mBinding.get().executePendingBindings()
    }

    /**
     * Null until onPrincipalReady sets mPrincipalData.
     */
    private val organizationId: String?
        get() = mPrincipalData?.memberOrgId

    /**
     * Every initialize call is guarded by isInitialized, so repeated principal callbacks reuse the
     * existing state, including across configuration changes for the retained view models.
     */
    override fun onPrincipalReady(session: CpmSession, principalData: CpmPrincipalData) {
        mPrincipalData = principalData

        if (!mMasterDetailViewModel.isInitialized) {
            mMasterDetailViewModel.initialize(session)
        }

        if (!mViewModel!!.isInitialized) {
            mViewModel!!.initialize(session)
        }

        if (!employeeViewModel.isInitialized) {
            employeeViewModel.initialize(session)
        }

        if (!sickNotesFilterViewModel.isInitialized) {
            sickNotesFilterViewModel.initialize(session)
        }

        if (!mAdapter.get().isInitialized()) {
            mAdapter.get().initialize()
        }

        val currentQuery = mViewModel!!.query

        // With no stored query, a new one is built with null search. When the organization
        // changed, the query is rebuilt for the new org, keeping search and filter. For example, a
        // stored query for org A with principal org B becomes (B, search, filter).
        if (currentQuery == null) {
            setQuery(newSickNotesQuery(null))
        } else if (!TextUtils.equals(organizationId, currentQuery.organizationId)) {
            val newQuery = newSickNotesQuery(currentQuery.search)
            if (newQuery != null) {
                setQuery(newQuery)
            }
        }

        // init data
        val filter = mViewModel!!.query?.filter
        // Pushes the active filter into the toolbar and asks the filter view model for editor data
        // about the filtered employees, using an empty list when none are set.
        mBinding.get().filterViewSickNotes.initData(filter)
        val sickNotesFilterEditorQuery = SickNotesFilterEditorQuery(principalData.memberOrgId, filter?.employeeIds ?: emptyList())
        sickNotesFilterViewModel.setSickNotesFilterEditorQuery(sickNotesFilterEditorQuery)

        // Observers are bound to viewLifecycleOwner. Comparing owners means a repeat call for the
        // same view adds no duplicates, while a recreated view gets fresh observers.
        if (mUiSubscribedOwner !== viewLifecycleOwner) {
            mUiSubscribedOwner = viewLifecycleOwner
            subscribeUi()
        }
        subscribeMenu()
    }

    /**
     * Called from both onCreateOptionsMenu and onPrincipalReady. It does nothing until the list
     * view model is initialized, and removing observers before observing keeps exactly one
     * observer per LiveData.
     */
    private fun subscribeMenu() {
        if (!mViewModel!!.isInitialized) {
            return
        }

        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener!!.enable()
        }
        if (mMenuItemFilterClickListener != null) {
            mMenuItemFilterClickListener!!.enable()
        }

        if (mQueryTextChanges != null) {
            mQueryTextChanges!!.removeObservers(viewLifecycleOwner)
            // Each debounced search text clears the old rows and cache before the new query is
            // set, so stale results are not shown while loading.
            mQueryTextChanges!!.observe(viewLifecycleOwner, { search ->
                val query = newSickNotesQuery(search)
                resetItems()
                setQuery(query)
            })
        }

        if (mSearchViewCollapse != null) {
            mSearchViewCollapse!!.removeObservers(viewLifecycleOwner)
            // Closing the search view returns to a null search, meaning not in search mode.
            mSearchViewCollapse!!.observe(viewLifecycleOwner, {
                setQuery(newSickNotesQuery(null))
            })
        }

        updateFilterMenuItem()
    }

    /**
     * Clearing the cache as well matters because the LOADING branch of subscribeSickNotes would
     * otherwise resubmit the previous query's rows.
     */
    private fun resetItems() {
        mAdapter.get().resetItems()
        mViewModel!!.cachedData = null
    }

    private fun subscribeUi() {
        // A single retry reloads both the list and the filter editor data.
        mBinding.get().setRetryCallback {
            mViewModel!!.retry()
            sickNotesFilterViewModel.retry()
        }

        mBinding.get().executePendingBindings()

        subscribeSickNotes()
        subscribeSickNotesFilter()
    }

    private fun subscribeSickNotesFilter() {
        // editorData is dereferenced with !!, so this must run after the filter view model's
        // initialize, as the call order in onPrincipalReady ensures.
        sickNotesFilterViewModel.editorData!!.observe(viewLifecycleOwner, {
            if (it != null) {
                mBinding.get().filterViewSickNotes.setEditorData(it)
            }
        })
    }

    private fun subscribeSickNotes() {
        mViewModel!!.getSickNotes().observe(viewLifecycleOwner, { sickNotesResource: Resource<Entity<List<SickNote>>>? ->

            val currentSickNotesQuery = mViewModel!!.query

            // reset scroll data
            if (sickNotesResource == null || sickNotesResource.status === Status.LOADING) {
                // The pending scroll target must not fire against a list that is about to change.
                mScrollToSickNoteHandler!!.disable()
            }

            if (sickNotesResource != null && sickNotesResource.status === Status.LOADING) {
                // While loading, the cached rows are resubmitted so the list stays visible instead
                // of blanking.
                if (mViewModel!!.hasCachedData()) {
                    val cachedSickNotesData = mViewModel!!.cachedData!!.data?.data
                    val items = if (cachedSickNotesData != null) {
                        mViewModel!!.createList(cachedSickNotesData, requireContext())
                    } else {
                        null
                    }
                    mAdapter.get().submitList(items)
                }
            }

            if (sickNotesResource != null && sickNotesResource.status !== Status.LOADING) {
                if (mViewModel!!.hasCachedData()) {
                    // If the cached rows belong to another query, the adapter is cleared first so
                    // the next list is not diffed against unrelated rows.
                    if (mViewModel!!.cachedData!!.query != currentSickNotesQuery) {
                        mAdapter.get().resetItems()
                    }
                }

                // shouldFetch marks data that is complete enough to show but still needs a network
                // fetch. The new data is cached together with the query it answers.
                val sickNotes = if (sickNotesResource.data != null) sickNotesResource.data!!.data else null
                val shouldFetch = sickNotesResource.data != null && sickNotesResource.data!!.shouldFetch
                mViewModel!!.cachedData = sickNotesResource.data?.let { SickNotesViewModel.CachedData(it, currentSickNotesQuery) }

                val items = if (sickNotes != null) {
                    mViewModel!!.createList(sickNotes, requireContext())
                } else {
                    null
                }
                // The scroll handler is enabled only after the list is committed, and not while a
                // fetch is pending, so scrolling targets positions that exist.
                mAdapter.get().submitList(items, {
                    // Handle scrolling. Do not handle scrolling if we are fetching new/refreshed data
                    if (!shouldFetch) {
                        setScrollSickNoteHandlerEnabled()
                    }
                })

                // An error that still carries data shows a snackbar instead of replacing the list.
                // A message comes back only if the error was not already handled.
                if (sickNotesResource.data != null && sickNotesResource.status === Status.ERROR) {
                    val uiMessage = sickNotesResource.getUiErrorMessageIfNotHandled(
                            requireActivity())
                    if (uiMessage != null) {
                        Snackbar.make(requireActivity().findViewById<View>(R.id.coordinatorLayout_main)!!, uiMessage, Snackbar.LENGTH_LONG).show()
                    }
                }

                // Trick to force the swipe refresh
                if (sickNotesResource.status === Status.SUCCESS && shouldFetch) {
                    // Shows the spinner and starts a refresh for SUCCESS data flagged shouldFetch,
                    // so the user sees the background load.
                    mBinding.get().swipeRefreshLayoutSickNoteList.setRefreshing(true)
                    mViewModel!!.refresh()
                }
            }

            updateFabButtonVisibility(sickNotesResource)

            // Cached data is passed as a fallback so the state view can keep showing content
            // during loading or error.
            mBinding.get().stateData = SickNoteResourceStateData(sickNotesResource, currentSickNotesQuery, if (mViewModel!!.hasCachedData()) mViewModel!!.cachedData!!.data else null)
            mBinding.get().executePendingBindings()
        })

        // A null state clears the load-more indicator. Otherwise the indicator follows isRunning,
        // and an unhandled error is shown once as a snackbar.
        mViewModel!!.getLoadMoreStatus().observe(viewLifecycleOwner, { loadMoreState: SickNotesViewModel.LoadMoreState? ->
            if (loadMoreState == null) {
                mBinding.get().setLoadingMore(false)
            } else {
                mBinding.get().setLoadingMore(loadMoreState.isRunning())
                val uiMessage = loadMoreState.getErrorMessageIfNotHandled(requireActivity())
                if (uiMessage != null) {
                    Snackbar.make(requireActivity().findViewById<View>(R.id.coordinatorLayout_main)!!, uiMessage, Snackbar.LENGTH_LONG).show()
                }
            }

            mBinding.get().executePendingBindings()
        })

        // Deletion runs in the shared view model, so its errors arrive here and are shown as a
        // short toast.
        mMasterDetailViewModel.getDeleteSickNoteError().observe(viewLifecycleOwner, { sickNoteResource: Resource<SickNoteQuery>? ->
            if (sickNoteResource != null && sickNoteResource.status === Status.ERROR) {
                val uiMessage = sickNoteResource.getUiErrorMessageIfNotHandled(requireActivity())
                if (uiMessage != null) {
                    Toast.makeText(context, uiMessage, Toast.LENGTH_SHORT).show()
                }
            }
        })

        mViewModel!!.getRefreshResource().observe(viewLifecycleOwner, { sickNotesResource: Resource<Unit>? ->
            if (sickNotesResource != null) {
                if (sickNotesResource.status === Status.LOADING) {
                    // Disable scrolling while refreshing
                    mScrollToSickNoteHandler!!.disable()

                    // While refreshing, make sure a scroll to the first sick note is pending
                    if (mMasterDetailViewModel.getScrollToSickNote().value == null) {
                        // If no scroll target is pending, a target with this fixed id string is
                        // set, which scrollToSickNote maps to position 0 with FORCE_POSITION.
                        mMasterDetailViewModel.scrollToSickNote(
                                SickNoteScrollData(
                                        "81205043-4faf-43d1-9a31-eefa2899a65f",
                                        ScrollData.ScrollBehavior.FORCE_POSITION))
                    }
                }

                // Customize the UI since we are refreshing
                mBinding.get().swipeRefreshLayoutSickNoteList.setRefreshing(sickNotesResource.status === Status.LOADING)

                if (sickNotesResource.status === Status.ERROR) {
                    val uiMessage = sickNotesResource.getUiErrorMessageIfNotHandled(
                            requireActivity())
                    if (uiMessage != null) {
                        // The refresh failed, so drop the pending scroll to the first sick note
                        val data = mMasterDetailViewModel.getScrollToSickNote().value
                        // The target is cleared only if it is still the fixed first-item id, so a
                        // target set elsewhere survives the failed refresh.
                        if (data != null && "81205043-4faf-43d1-9a31-eefa2899a65f" == data.data) {
                            mMasterDetailViewModel.scrollToSickNote(null)
                        }

                        // Refreshing had disabled the handler, so after the error it is re-enabled
                        // based on the current data.
                        setScrollSickNoteHandlerEnabled()

                        // and show the snackbar
                        Snackbar.make(requireActivity().findViewById<View>(R.id.coordinatorLayout_main)!!, uiMessage, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        })
    }

    /**
     * The button is visible only with a principal and a SUCCESS resource. LOADING, ERROR or null
     * hide it.
     */
    private fun updateFabButtonVisibility(sickNotesResource: Resource<Entity<List<SickNote>>>?) {
        val fabButton = if (mFloatingActionButton != null) mFloatingActionButton!!.get() else null
        fabButton?.visibility = if (mPrincipalData != null && sickNotesResource != null && sickNotesResource.status === Status.SUCCESS) View.VISIBLE else View.GONE
    }

    private fun initRecyclerView() {
        mBinding.get().recyclerViewSickNoteList.setHasFixedSize(true)

        mScrollToSickNoteHandler?.destroy()
        // The handler observes the shared scroll target on the fragment lifecycle. Null targets
        // are ignored.
        mScrollToSickNoteHandler = ScrollToItemHandler(mMasterDetailViewModel.getScrollToSickNote(), lifecycle, ScrollToItemHandler.Callback { data ->
            if (data != null) {
                scrollToSickNote(data)
            }
        })

        mScrollToPositionRunner?.dispose()
        mScrollToPositionRunner = LinearScrollToPositionRunner(mBinding.get().recyclerViewSickNoteList)

        // Click callbacks act only when the fragment is at least STARTED, which drops taps that
        // arrive during transitions.
        mAdapter = AutoClearedValue(this, SickNoteListAdapter(object : SickNoteListAdapter.SickNoteItemClickCallback {
            override fun onClick(sickNoteItemObservable: SickNoteItemObservable) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    // The selection is published to the shared view model before the edit screen
                    // opens.
                    val viewData = SickNoteEditViewData(sickNoteItemObservable.id, sickNoteItemObservable.item.employeeId, SickNoteEditMode.Edit)
                    mMasterDetailViewModel.select(viewData)
                    openSickNote(viewData)
                }
            }

            override fun onMoreClick(sickNoteItemObservable: SickNoteItemObservable) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    startSickNoteActionSelection(sickNoteItemObservable)
                }
            }

            // An empty observer keeps the employee LiveData active so it loads, while rows
            // presumably read the result elsewhere. Observers are reset first so repeated binds
            // keep one, and a previous ERROR value triggers retry.
            override fun onLoadEmployee(employeeId: String) {
                val query = newEmployeeQuery(employeeId)
                if (query != null) {
                    val resource = employeeViewModel.getEmployee(query)
                    resource.removeObservers(viewLifecycleOwner) // remove all the observers and start again
                    // if the previous load failed, start the query again
                    if (resource.value != null && (resource.value as Resource<*>?)!!.status === Status.ERROR) {
                        employeeViewModel.retry(query)
                    }
                    resource.observe(viewLifecycleOwner, { })
                }
            }
        }, BaseListUpdateCallback(mScrollToPositionRunner as ScrollToPositionRunner)))
        mBinding.get().recyclerViewSickNoteList.adapter = mAdapter.get()

        mScrollListener?.destroy()
        // A downward scroll (dy > 0) drops any pending scroll target because the user took over.
        // dy == 0 is also checked, so paging can trigger without a scroll. With 20 rows and last
        // visible position 19, loadNextPage is called.
        mScrollListener = RecyclerViewScrollListener(mBinding.get().recyclerViewSickNoteList, lifecycle, object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) {
                    // once the user scrolls, drop the pending scroll to an item
                    if (mMasterDetailViewModel.isInitialized) {
                        mMasterDetailViewModel.scrollToSickNote(null)
                    }
                }
                if (dy >= 0) {
                    val lastItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    // Load the next page when the last item is visible and the viewmodel is initialized
                    if (lastItem != RecyclerView.NO_POSITION && lastItem == mAdapter.get()!!.getItemCount() - 1 && mViewModel!!.isInitialized) {
                        mViewModel!!.loadNextPage()
                    }
                }
            }
        })
        mScrollListener?.enable()

        mSwipeRefreshListener?.destroy()
        // Pull-to-refresh reloads the list and retries the filter editor data.
        mSwipeRefreshListener = SwipeRefreshListener(mBinding.get().swipeRefreshLayoutSickNoteList, lifecycle, {
            mViewModel!!.refresh()
            sickNotesFilterViewModel.retry()
        })
        mSwipeRefreshListener?.enable()

        mItemTouchHelper?.destroy()
        // Swipes are handled by SickNoteTouchHelper and routed to TouchItemListener.
        mItemTouchHelper = RecyclerViewItemTouchHelper(mBinding.get().recyclerViewSickNoteList, lifecycle, SickNoteTouchHelper(TouchItemListener()))
        mItemTouchHelper?.enable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed here as well as in initRecyclerView, covering the final teardown.
        mScrollToPositionRunner?.dispose()
    }

    /**
     * fabButton!! throws if the shared button id is not found. The button starts hidden until
     * updateFabButtonVisibility sees SUCCESS.
     */
    private fun initFabButton() {
        val fabButton = findFabById(R.id.fab_shared)
        mFloatingActionButton = AutoClearedValue(this, fabButton)
        mFloatingActionButton!!.get()!!.visibility = View.GONE
        mAddSickNoteClickListener?.destroy()
        mAddSickNoteClickListener = ClickListener(fabButton!!, lifecycle, View.OnClickListener { onShowNewSickNote() })
        mAddSickNoteClickListener?.enable()
    }

    private fun openSickNote(editViewData: SickNoteEditViewData) {
        startActivity(SickNoteEditActivity.createIntent(requireContext(), editViewData))
    }

    private fun startSickNoteActionSelection(sickNoteItemObservable: SickNoteItemObservable) {
        // The chosen button id comes back in onActivityResult with REQUEST_DIALOG_ACTIONS.
        val dialog = ActionsSelectDialog.newInstance(sickNoteItemObservable.id, sickNoteItemObservable.actionButtons)
        dialog.setTargetFragment(this, REQUEST_DIALOG_ACTIONS)
        dialog.show(fragmentManagerIncludedIn, dialog.tag)
    }

    private fun onShowNewSickNote() {
        // A CLIENT_EMPLOYEE user creates notes for their own member id. Other types pick an
        // employee first, and the result arrives with REQUEST_PICK_EMPLOYEE.
        if (AppConfiguration.APP_TYPE === AppType.CLIENT_EMPLOYEE) {
            this.onShowNewSickNote(mNetworkMemberId)
        } else {
            startActivityForResult(EmployeePickerActivity.createIntent(requireContext(), false), REQUEST_PICK_EMPLOYEE)
        }
    }

    private fun onShowNewSickNote(employeeId: String) {
        // A random UUID becomes the id of the new note opened in Create mode.
        startActivity(SickNoteEditActivity.createIntent(requireContext(),
                SickNoteEditViewData(UUID.randomUUID().toString(), employeeId, SickNoteEditMode.Create)))
    }

    /**
     * Only RESULT_OK is handled, so cancelled dialogs and pickers change nothing. Each request
     * code maps to one branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_FILTER) {
                setFilter(data!!.getParcelableExtra(SickNotesFilterDialog.Companion.EXTRA_FILTER_DATA)!!)
            } else if (requestCode == REQUEST_DIALOG_ACTIONS) {
                val buttonId = data!!.getStringExtra(ActionsSelectDialog.Companion.EXTRA_BUTTON_ID)!!
                val viewId = data.getStringExtra("extra_element_id")
                // The row is looked up by the returned element id. If it has left the adapter
                // since the dialog opened, nothing happens.
                val item = mAdapter.get().findItemById(viewId)
                if (item is SickNoteItemObservable) {
                    handleActionButtonClicked(buttonId, item as SickNoteItemObservable)
                }
            } else if (requestCode == REQUEST_PICK_EMPLOYEE) {
                val data: List<Employee> = data!!.getParcelableArrayExtra("extra_picker_data")!!.map { it as Employee }
                // Only the first picked employee is used for the new note.
                onShowNewSickNote(data.first().networkMemberId)
            } else if (requestCode == REQUEST_FILTER_EMPLOYEE) {
                val data: List<Employee> = data!!.getParcelableArrayExtra("extra_picker_data")!!.map { it as Employee }
                // The filter view records the picked employees first, then the filter is rebuilt
                // from that view state.
                mBinding.get().filterViewSickNotes.onEmployeesSelected(data)
                setFilter(mBinding.get().filterViewSickNotes.createFilterForResult())
            }
        }
    }

    /**
     * Button ids with no matching configuration on the row are ignored.
     */
    private fun handleActionButtonClicked(buttonId: String, sickNoteItemObservable: SickNoteItemObservable) {
        val actionButtonConfiguration = sickNoteItemObservable.findActionButtonById(buttonId)
        if (actionButtonConfiguration != null) {
            if (actionButtonConfiguration.isEditAction) {
                val sickNote = sickNoteItemObservable.item
                openSickNote(SickNoteEditViewData(sickNote.id, sickNote.employeeId!!, SickNoteEditMode.Edit))
            } else if (actionButtonConfiguration.isDeleteAction) {
                // Delete action
                logDeleteAction("action_button")
                showDeleteDialog(DialogInterface.OnClickListener { dialog1, which ->
                    mBinding.get().recyclerViewSickNoteList.post {
                        val position = mAdapter.get().findItemPositionById(sickNoteItemObservable.id)
                        // check if present
                        if (position != null) {
                            mMasterDetailViewModel.deleteSickNote(SickNoteQuery(mPrincipalData!!.memberOrgId, sickNoteItemObservable.id))
                        }
                    }
                },
                        DialogInterface.OnCancelListener { }, sickNoteItemObservable.item)
            }
        }
    }

    /**
     * Returns early until both the view model and the menu exist, because it is reached from
     * setFilter and subscribeMenu.
     */
    private fun updateFilterMenuItem() {
        if (mViewModel == null || mMenuItemFilter == null || mMenuItemFilter!!.get() == null) {
            // menu not initialized, nothing to do
            return
        }

        val defaultFilter = SickNotesQuery.Filter.createDefault()

        val overrideFilter = mViewModel!!.query
        // The icon is tinted with the secondary color whenever the active filter differs from the
        // default. A query with the default filter, or no query at all, keeps the plain text
        // color.
        val color = if (overrideFilter?.filter != null && overrideFilter.filter != defaultFilter) {
            R.color.colorSecondary
        } else {
            R.color.abc_primary_text_material_dark
        }

        mMenuItemFilter!!.get()!!.tintMenuIcon(requireContext(), color)
    }

    /**
     * Replaces the filter while keeping the search text, then refreshes the editor data. Without a
     * principal, the editor query becomes null.
     */
    private fun setFilter(filter: SickNotesQuery.Filter) {
        setQuery(newSickNotesQuery(filter))
        val sickNotesFilterEditorQuery = if (mPrincipalData != null) {
            SickNotesFilterEditorQuery(mPrincipalData!!.memberOrgId, filter.employeeIds ?: emptyList())
        } else {
            null
        }
        sickNotesFilterViewModel.setSickNotesFilterEditorQuery(sickNotesFilterEditorQuery)

        updateFilterMenuItem()
    }

    private fun setQuery(query: SickNotesQuery?) {
        mViewModel!!.setQuery(query)
    }

    /**
     * Enables the handler only when list data is neither LOADING nor
     * SUCCESS-with-no-data-or-pending-fetch, and no refresh is LOADING. In those excluded cases
     * the handler's current state is left as is. Otherwise it is enabled only if the adapter has
     * at least one row.
     */
    private fun setScrollSickNoteHandlerEnabled() {
        val adapter = mAdapter.get()
        if (adapter != null && mViewModel!!.isInitialized) {
            // Keep the scroll handler disabled while loading, without data, or while the data
            // is about to be refreshed
            val sickNotesResource = mViewModel!!.getSickNotes().value
            val refreshResource = mViewModel!!.getRefreshResource().value
            if (!(sickNotesResource != null && (sickNotesResource.status === Status.LOADING ||
                            sickNotesResource.status === Status.SUCCESS && (sickNotesResource.data == null || sickNotesResource.data!!.shouldFetch)))) {
                if (refreshResource == null || refreshResource.status !== Status.LOADING) {
                    mScrollToSickNoteHandler!!.setEnabled(adapter.getItemCount() > 0)
                }
            }
        }
    }

    private fun scrollToSickNote(scrollData: SickNoteScrollData) {
        // The fixed id string set during refresh means position 0, and only when the list is not
        // empty. Any other id is looked up among the adapter rows.
        val forceFirst = "81205043-4faf-43d1-9a31-eefa2899a65f" == scrollData.data
        val position: Int? = if (forceFirst) {
            if (mAdapter.get().getItemCount() > 0) {
                0
            } else {
                null
            }
        } else {
            mAdapter.get().findItemPositionById(scrollData.data)
        }
        // If no position is found, the target stays pending for a later submission. Once posted,
        // it is cleared so each target scrolls only once.
        if (position != null) {
            mScrollToPositionRunner!!.post(position, scrollData.scrollBehavior === ScrollData.ScrollBehavior.ONLY_IF_NEAR_CURRENT)
            mMasterDetailViewModel.scrollToSickNote(null)
        }
    }

    /**
     * Logs the delete event with its source, "action_button" or "swipe".
     */
    private fun logDeleteAction(action: String) {
        // Delete Sick Note
        TimberUtil.event(TAG, "SickNote_Action_Delete", EventProperties().add("action", action))
    }

    /**
     * Convenience overload that supplies the fragment's context.
     */
    private fun showDeleteDialog(listenerOK: DialogInterface.OnClickListener,
                                 listenerCancel: DialogInterface.OnCancelListener, toDelete: SickNote) {
        showDeleteDialog(requireContext(), listenerOK, listenerCancel, toDelete)
    }

    private fun showDeleteDialog(context: Context,
                                 listenerOK: DialogInterface.OnClickListener,
                                 listenerCancel: DialogInterface.OnCancelListener,
                                 toDelete: SickNote) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.documents_dialogDelete_title)
        // The message includes the note's formatted duration so the user can identify the note
        // being deleted.
        builder.setMessage(getString(R.string.documents_dialogDelete_message, toDelete.getDurationFormatted(requireContext())))
        builder.setPositiveButton(getString(R.string.documents_dialogDelete_action), listenerOK)
        // The negative button calls the cancel listener, so Cancel and dismissal behave the same
        // way.
        builder.setNegativeButton(getString(android.R.string.cancel)) { dialog1: DialogInterface, _: Int -> listenerCancel.onCancel(dialog1) }
        builder.setOnCancelListener(listenerCancel)
        builder.create().show()
    }

    /**
     * Both swipe directions lead to the same delete confirmation.
     */
    private inner class TouchItemListener : SickNoteTouchHelper.TouchItemCallback {
        override fun onSwipedLeft(position: Int, itemObservable: SickNoteItemObservable) {
            onSwiped(position, itemObservable)
        }

        override fun onSwipedRight(position: Int, itemObservable: SickNoteItemObservable) {
            onSwiped(position, itemObservable)
        }

        override fun onSwipeStateChanged(actionState: Int) {
            // Trick to disable the swipe refresh
            val activeSwipe = actionState == ItemTouchHelper.ACTION_STATE_SWIPE
            // Pull-to-refresh is disabled while a row swipe is active so the two gestures do not
            // compete.
            mBinding.get().swipeRefreshLayoutSickNoteList.isEnabled = !activeSwipe
        }

        private fun onSwiped(position: Int, itemObservable: SickNoteItemObservable) {
            logDeleteAction("swipe")
            // Confirming posts the deletion to the recycler view's queue. Cancelling redraws the
            // swiped row through notifyItemChanged so it slides back into place.
            showDeleteDialog(DialogInterface.OnClickListener { dialog, which ->
                mBinding.get().recyclerViewSickNoteList.post {
                    mMasterDetailViewModel.deleteSickNote(SickNoteQuery(mPrincipalData!!.memberOrgId, itemObservable.id))
                }
            },
                    DialogInterface.OnCancelListener { dialog -> mBinding.get().recyclerViewSickNoteList.post { mAdapter.get()!!.notifyItemChanged(position) } }, itemObservable.item)
        }
    }

    /**
     * Holds the query that produced the data so the empty state can tell search mode apart from
     * the plain list.
     */
    private class SickNoteResourceStateData internal constructor(resource: Resource<Entity<List<SickNote>>>?, private val mQuery: SickNotesQuery?, cachedData: Entity<List<SickNote>>?) : ResourceStateViewData<Entity<List<SickNote>>>(resource, cachedData) {
        /**
         * An empty search string means search mode with nothing typed yet, so no empty state is
         * shown. Otherwise the data is empty when its list has no entries.
         */
        override fun isEmpty(data: Entity<List<SickNote>>): Boolean {
            // With an empty search, the data is never considered empty
            if (mQuery?.search?.length == 0) {
                return false
            }
            return data.data.isEmpty()
        }

        /**
         * A null search gives the default text, and a non-empty search gives the search-result
         * text. An empty search or a null query returns null.
         */
        override fun getEmptyText(context: Context): String? {
            var text: String? = null
            if (mQuery != null) {
                val search = mQuery.search
                if (search == null) {
                    // default message
                    text = context.getString(R.string.empty_text)
                } else if (search.length != 0) {
                    text = context.getString(R.string.empty_text_searchResult)
                }
            }
            return text
        }

        /**
         * Any non-null search, including an empty one, gets the search illustration.
         */
        override fun getEmptyDrawableRes(): Int {
            return if (mQuery?.search != null) {
                R.drawable.empty_state_documents_search
            } // default drawable
            else R.drawable.empty_state_documents
        }

    }

    /**
     * The request codes tell the results apart in onActivityResult, and the argument key links
     * newInstance to onCreate.
     */
    companion object {
        private const val ARG_NETWORK_MEMBER_ID = "arg_network_member_id"

        private const val REQUEST_CREATE_SICK_NOTE = 1
        private const val REQUEST_SELECT_FILTER = 2
        private const val REQUEST_DIALOG_ACTIONS = 3
        private const val REQUEST_PICK_EMPLOYEE = 4
        private const val REQUEST_FILTER_EMPLOYEE = 5
        private val TAG = "SickNoteListFragment"

        /**
         * The only supported constructor path, because onCreate throws without the arguments set
         * here.
         */
        fun newInstance(networkMemberId: String): SickNoteListFragment {
            val fragment = SickNoteListFragment()
            val args = Bundle()
            args.putString(ARG_NETWORK_MEMBER_ID, networkMemberId)
            fragment.arguments = args
            return fragment
        }
    }
}
