/*
 * Shows the employees of the logged-in principal's member organization as a searchable, paged list
 * and lets the user pick one or several of them, publishing the pick to an activity-scoped
 * EmployeePickerViewModel. Arguments are read in onCreate, the binding is made in onCreateView,
 * and the view models and recycler adapter are built in onActivityCreated. The options menu turns
 * search-view text and collapse events into LiveData. Once CpmFragment reports a ready principal,
 * onPrincipalReady initializes the view models and adapter, sets an EmployeesQuery and only then
 * subscribes the UI and the menu. Every query change rebuilds an EmployeesQuery from the
 * organization id plus the current search and filter, and every emitted employee list is turned
 * into rows that carry the current selection.
 */
package com.calvelio.oneclick.employee.presentation.picker

import android.content.Context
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

import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent
import com.jakewharton.rxbinding2.view.RxMenuItem
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewScrollListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.presentation.CpmFragment
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData
import com.calvelio.oneclick.common.presentation.recyclerview.SimpleDividerItemDecoration
import com.calvelio.oneclick.databinding.FragmentEmployeePickerBinding
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeesQuery
import com.calvelio.oneclick.employee.presentation.EmployeesViewModel
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalStateViewData
import com.calvelio.oneclick.session.cpm.CpmSession

import java.util.concurrent.TimeUnit

/**
 * Most of the data wiring waits for onPrincipalReady, because every query needs the principal's
 * member organization id and the view models need the CpmSession.
 */
class EmployeePickerFragment : CpmFragment() {

    // reference to the binding object with support for proper destruction
    private lateinit var binding: AutoClearedValue<FragmentEmployeePickerBinding>

    // reference to the single item adapter
    private lateinit var adapter: AutoClearedValue<EmployeePickerAdapter>

    // reference to the search view
    private lateinit var searchView: AutoClearedValue<SearchView>

    // view models
    private lateinit var viewModel: EmployeesViewModel
    /**
     * Taken from the activity's ViewModelProvider, so the selection and the picker result outlive
     * this fragment and are visible to the host activity.
     */
    private lateinit var employeePickerViewModel: EmployeePickerViewModel

    // listener references for proper destruction
    private var menuItemSearchClickListener: MenuItemClickListener? = null
    /**
     * Like the search listener, this is destroyed and rebuilt on every onCreateOptionsMenu call,
     * so a recreated menu never keeps a listener on a stale item.
     */
    private var menuItemDoneClickListener: MenuItemClickListener? = null
    private var scrollListener: RecyclerViewScrollListener? = null
    private var swipeRefreshListener: SwipeRefreshListener? = null

    // subscription references
    private var queryTextChanges: LiveData<String>? = null
    /**
     * These are built in onCreateOptionsMenu and observed in subscribeMenu. They stay null until
     * the menu exists, and the ?. calls there then skip them.
     */
    private var searchViewCollapse: LiveData<Unit>? = null

    // arguments
    private var argSelectedIds: List<String>? = null
    /**
     * Handed to the adapter in initRecyclerView; it stays false when the argument is absent.
     */
    private var multiSelectEnabled = false

    // current values
    private var principalData: CpmPrincipalData? = null
    /**
     * Stored in onPrincipalReady; the query builders read the id through principalData instead.
     */
    private var organizationId: String? = null

// ---
// Fragment overrides
// ---

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(
            savedInstanceState
        )

        // get the arguments
        val arguments = this.arguments
                ?: throw IllegalStateException(
                    "No arguments set. Use newInstance for construction."
                )
        // The !! throws if the key is missing. newInstance always writes this array, which is
        // empty by default.
        argSelectedIds = arguments.getStringArray(
            ARG_SELECTED_IDS
        )!!.toList()
        multiSelectEnabled = arguments.getBoolean(
            ARG_MULTI_SELECT_ENABLED,
            false
        )

        // Without this, onCreateOptionsMenu is never called and the search and done items are
        // never wired.
        setHasOptionsMenu(
            true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )

        // setup data binding and return
        val dataBinding = DataBindingUtil.inflate<FragmentEmployeePickerBinding>(
            inflater,
            R.layout.fragment_employee_picker,
            container,
            false
        )
        this.binding = AutoClearedValue(
            this,
            dataBinding
        )
        return dataBinding.root
    }

// ---
// Employee queries
// ---

    private fun getOrganizationId(): String? {
        // Null until onPrincipalReady stores principalData.
        return principalData?.memberOrgId
    }

    private fun newEmployeesQuery(): EmployeesQuery? {
        // Yields null when the id is null or empty, so callers may pass a null query to setQuery.
        // For example, a memberOrgId of "" gives null, and "org1" gives a query with no search and
        // the default filter.
        return getOrganizationId()?.takeIf { it.isNotEmpty() }?.let { organizationId ->
            EmployeesQuery(
                organizationId,
                null,
                EmployeesQuery.Filter.createDefault()
            )
        }
    }

    private fun newEmployeesQuerySearch(
        search: String?
    ): EmployeesQuery? {
        // Replaces only the search text and keeps the current filter. With a current filter F and
        // search "ann", passing "bo" gives search "bo" with filter F; with no current query the
        // default filter is used.
        val query = viewModel.getQuery()
        return newEmployeesQuery()?.let { newQuery ->
            newQuery.copy(
                search = search,
                filter = query?.filter ?: EmployeesQuery.Filter.createDefault()
            )
        }
    }

    private fun newEmployeesQueryFilter(
        filter: EmployeesQuery.Filter
    ): EmployeesQuery? {
        // The counterpart of newEmployeesQuerySearch: it keeps the current search text and
        // replaces only the filter.
        val query = viewModel.getQuery()
        return newEmployeesQuery()?.let { newQuery ->
            newQuery.copy(
                search = query?.search,
                filter = filter
            )
        }
    }

// ---
// Options menu
// ---

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(
            menu,
            inflater
        )

        // inflate menus
        inflater.inflate(
            R.menu.search_menu,
            menu
        )

        inflater.inflate(
            R.menu.employee_picker_menu,
            menu
        )

        // setup search menu item
        val menuItemSearch = menu.findItem(
            R.id.menuItem_search
        )
        // The menu can be created again for the same fragment, so the old listener is destroyed
        // before a new one is attached.
        menuItemSearchClickListener?.destroy()
        menuItemSearchClickListener = MenuItemClickListener(
            menuItemSearch,
            lifecycle,
            MenuItem.OnMenuItemClickListener {
                // Tapping search enters search mode with an empty search string. A query whose
                // search is empty, not null, never reports an empty state and shows no empty text
                // (see EmployeeSelectResourceStateData).
                adapter.get().resetItems()
                val query = newEmployeesQuerySearch(
                    ""
                )
                viewModel.setQuery(query)
                true
            }
        )

        // setup search view
        searchView = AutoClearedValue(
            this,
            menuItemSearch.actionView as SearchView
        )

        // start searching if needed
        val query = viewModel.getQuery()
        val search = query?.search
        // A non-null search marks search mode as active, for example after the menu is rebuilt.
        // The item is expanded again and non-empty text is put back without submitting it.
        if (query != null && search != null) {
            menuItemSearch.expandActionView()
            if (search.isNotEmpty()) {
                searchView.get().setQuery(
                    search,
                    false
                )
            }
        }

        // subscribe
        queryTextChanges = LiveDataFactory.createFromObservable(
            RxSearchView.queryTextChanges(searchView.get()).skipInitialValue().debounce(
                500L,
                TimeUnit.MILLISECONDS
            ).distinctUntilChanged().filter {
                // skipInitialValue drops the text present at subscription, the debounce waits 500
                // ms for typing to pause, and distinctUntilChanged drops repeats. This filter
                // ignores text changes made while the view is collapsed, such as clearing on
                // close.
                menuItemSearch.isActionViewExpanded
            }.map { it.toString() }
        )
        // Only collapse events pass. Items are reset as a side effect before Unit is emitted, and
        // subscribeMenu then sets the search back to null to leave search mode.
        searchViewCollapse = LiveDataFactory.createFromObservable(
            RxMenuItem.actionViewEvents(menuItemSearch).filter {
                it is MenuItemActionViewCollapseEvent
            }.map {
                Unit
            }.doOnNext {
                adapter.get().resetItems()
            }
        )

        // setup done menu item
        val menuItemDone = menu.findItem(
            R.id.menuItem_employeePicker_done
        )
        menuItemDoneClickListener?.destroy()
        menuItemDoneClickListener = MenuItemClickListener(
            menuItemDone,
            lifecycle,
            MenuItem.OnMenuItemClickListener {
                // Returning true marks the click as handled.
                selectionDone()
                true
            }
        )

        // subscribe to menu items of the fragment
        subscribeMenu()
    }

    fun selectionDone() {
        // Copies the adapter's selection into an ArrayList for the result. An empty selection is
        // published as null rather than as an empty list.
        val selectedItems = adapter.get().selectedItems
        if (selectedItems.isNotEmpty()) {
            val items = arrayListOf<Employee>().apply {
                selectedItems.forEach { employee ->
                    add(
                        employee
                    )
                }
            }
            employeePickerViewModel.setPickerResult(
                items
            )
        } else {
            employeePickerViewModel.setPickerResult(
                null
            )
        }
    }

// ---
// Lifecycle callbacks
// ---

    override fun onActivityCreated(
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(
            savedInstanceState
        )

        // initialize the employees view model
        viewModel = ViewModelProvider(
            this
        ).get(
            EmployeesViewModel::class.java
        )

        // Uses the activity scope, unlike viewModel above, which is scoped to this fragment.
        employeePickerViewModel = ViewModelProvider(
            requireActivity()
        ).get(
            EmployeePickerViewModel::class.java
        )

        // bind the item list
        initRecyclerView()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

// ---
// CPM principal
// ---

    /**
     * Called on login to the CPM session.
     */
    override fun onLoggedIn(
        cpmSession: CpmSession
    ) {
        // update binding
        binding.get().setPrincipalRetryCallback {
            // The binding's retry action for a failed principal load.
            retryLoadCpmPrincipal()
        }
        binding.get().executePendingBindings()
    }

    /**
     * Called when state view data of the CPM principal is ready.
     */
    override fun onPrincipalStateViewData(
        stateViewData: CpmPrincipalStateViewData
    ) {
        // update binding
        binding.get().setPrincipalState(
            stateViewData
        )
        // Forces the binding to apply the new state at once instead of on the next frame.
        binding.get().executePendingBindings()
    }

    /**
     * Called when the principal data have been loaded and verified.
     */
    override fun onPrincipalReady(
        cpmSession: CpmSession,
        cpmPrincipalData: CpmPrincipalData
    ) {
        // Has to be set before any query is built, because getOrganizationId reads principalData.
        this.principalData = cpmPrincipalData

        // set the currently associated organization id
        val organizationId = cpmPrincipalData.memberOrgId
        this.organizationId = organizationId

        // initialize the view model if needed
        if (!viewModel.isInitialized) {
            viewModel.initialize(
                cpmSession
            )
        }

        // initialize the picker view model if needed
        if (!employeePickerViewModel.isInitialized) {
            employeePickerViewModel.initialize(
                cpmSession
            )
        }

        // The adapter is created in onActivityCreated but initialized only here, once a session
        // exists.
        if (!adapter.get().isInitialized) {
            adapter.get().initialize()
        }

        // reset the organization if needed
        val query = viewModel.getQuery()
        // A missing query is built fresh. If the organization changed, the query is rebuilt for
        // the new id but keeps the search and filter: org "A" with search "x" becomes org "B" with
        // search "x". An empty id gives a null query.
        if (query == null) {
            val updatedQuery = newEmployeesQuery()
            viewModel.setQuery(updatedQuery)
        } else if (!TextUtils.equals(
                organizationId,
                query.organizationId
            )
        ) {
            val newQuery = newEmployeesQuery()?.let { newQuery ->
                newQuery.copy(
                    search = query.search,
                    filter = query.filter
                )
            }
            viewModel.setQuery(newQuery)
        }

        // now subscribe
        subscribeUi()
        // Called after the view models are initialized, so the guard in subscribeMenu lets this
        // call through.
        subscribeMenu()
    }

// ---
// Subscribe to menu items
// ---

    private fun subscribeMenu() {
        // guard
        if (!viewModel.isInitialized) {
            // When onCreateOptionsMenu runs before the principal is ready, the listeners exist but
            // stay disabled until onPrincipalReady calls this again.
            return
        }

        // search and done
        menuItemSearchClickListener?.enable()
        menuItemDoneClickListener?.enable()

        // query text changes
        queryTextChanges?.observe(
            viewLifecycleOwner,
            Observer<String> { search ->
                val query = newEmployeesQuerySearch(
                    search
                )
                // Old rows are cleared before the new search runs, so results from the previous
                // text are not mixed in.
                adapter.get().resetItems()
                viewModel.setQuery(query)
            }
        )

        // close search
        searchViewCollapse?.observe(
            viewLifecycleOwner,
            Observer<Unit> {
                // A null search leaves search mode, which changes the empty icon and text back to
                // the non-search versions.
                val query = newEmployeesQuerySearch(
                    null
                )
                viewModel.setQuery(query)
            }
        )

        // filter
        updateFilterMenuItem()
    }

// ---
// Subscribe to fragment's UI
// ---

    private fun subscribeUi() {
        // update binding
        binding.get().setRetryCallback {
            // Retries the employee load through the view model.
            viewModel.retry()
        }
        binding.get().executePendingBindings()

        // refresh resource
        viewModel.refreshResource.observe(
            viewLifecycleOwner,
            Observer<Resource<Unit>> { refreshResource ->
                if (refreshResource != null) {
                    // The swipe spinner tracks the refresh resource: shown only while LOADING,
                    // hidden on SUCCESS or ERROR.
                    binding.get().swipeRefreshLayoutEmployeePicker.isRefreshing = refreshResource.status == Status.LOADING

                    if (refreshResource.status == Status.ERROR) {
                        // A snackbar appears only when a message is returned; it is anchored to
                        // the activity's content view.
                        refreshResource.getUiErrorMessageIfNotHandled(
                            requireActivity()
                        )?.let { uiErrorMessage ->
                            Snackbar.make(
                                requireActivity().findViewById<View>(
                                    android.R.id.content
                                )!!,
                                uiErrorMessage,
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        )

        // load resource
        viewModel.employees.observe(
            viewLifecycleOwner,
            Observer<Resource<Entity<List<Employee>>>> { employees ->
                val query = viewModel.getQuery()

                // data to show?
                if (employees.status == Status.LOADING) {
                    // While loading, any cached rows are shown again, with their selected flags
                    // taken from the picker view model's current selection.
                    if (viewModel.hasCachedData()) {
                        val employeeItems = createList(
                            viewModel.cachedData?.data?.data,
                            employeePickerViewModel.selectedItems
                        )
                        adapter.get().submitList(
                            employeeItems
                        )
                    }
                }
                if (employees.status != Status.LOADING) {
                    // Cached rows that belong to a different query are cleared before the new list
                    // arrives, so the list never briefly shows results for another search.
                    if (viewModel.hasCachedData() && viewModel.cachedData?.query != query) {
                        adapter.get().resetItems()
                    }

                    val employeeItems = employees.data?.data
                    // A missing entity counts as not needing a fetch.
                    val shouldFetch = employees.data?.shouldFetch ?: false
                    // Non-loading emissions with data must carry a non-null query, because it is
                    // asserted here. The pair is stored so a later reload can tell
                    // whether the cached rows belong to the current query.
                    employees.data?.let { data ->
                        viewModel.cachedData = EmployeesViewModel.CachedData(
                            data,
                            query!!
                        )
                    }
                    // When the emission carries no data, null is submitted, which empties the
                    // list.
                    adapter.get().submitList(
                        employeeItems?.let {
                            createList(
                                it,
                                employeePickerViewModel.selectedItems
                            )
                        },
                        null
                    )

                    // Only an error that still carries data raises a snackbar, and this one is
                    // anchored to coordinatorLayout_main rather than android.R.id.content.
                    if (employees.data != null && employees.status == Status.ERROR) {
                        employees.getUiErrorMessageIfNotHandled(
                            requireActivity()
                        )?.let { uiErrorMessage ->
                            Snackbar.make(
                                requireActivity().findViewById<View>(
                                    R.id.coordinatorLayout_main
                                )!!,
                                uiErrorMessage,
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }
                    if (employees.status == Status.SUCCESS) {
                        // When a successful load is marked shouldFetch, a refresh starts and the
                        // spinner is turned on at once, before refreshResource emits LOADING.
                        if (shouldFetch) {
                            binding.get().swipeRefreshLayoutEmployeePicker.isRefreshing = true
                            viewModel.refresh()
                        }
                    }
                }

                // set state view data
                binding.get().setStateData(
                    EmployeeSelectResourceStateData(
                        employees,
                        query,
                        if (viewModel.hasCachedData()) viewModel.cachedData?.data else null
                    )
                )
                // Applies the state data right away so the empty, error and loading views match
                // this emission.
                binding.get().executePendingBindings()
            }
        )

        viewModel.loadMoreStatus.observe(
            viewLifecycleOwner,
            Observer<EmployeesViewModel.LoadMoreState> { loadMoreState ->
                if (loadMoreState == null) {
                    // A null load-more state hides the load-more indicator.
                    binding.get().setLoadingMore(false)
                } else {
                    binding.get().setLoadingMore(loadMoreState.isRunning)
                    // A load-more error is shown once, in a snackbar on the activity's content
                    // view.
                    loadMoreState.getErrorMessageIfNotHandled(requireActivity())?.let { errorMessage ->
                        Snackbar.make(
                            requireActivity().findViewById<View>(android.R.id.content)!!,
                            errorMessage,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
                binding.get().executePendingBindings()
            }
        )
    }

    private fun createList(
        employees: List<Employee>?,
        selectedItems: Set<Employee>
    ): List<EmployeePickerObservable>? {
        // Each employee becomes one row, and its selected flag comes from Set.contains, so it
        // depends on Employee equality. A null list gives null, not an empty list.
        return employees?.let {
            arrayListOf<EmployeePickerObservable>().apply {
                employees.forEach { employee ->
                    add(
                        EmployeePickerObservable(
                            employee,
                            selectedItems.contains(employee)
                        )
                    )
                }
            }
        }
    }

    private fun initRecyclerView() {
        // divider
        binding.get().recyclerViewEmployeePicker.addItemDecoration(
            SimpleDividerItemDecoration(
                context
            )
        )
        // Tells RecyclerView that adapter changes do not change its own size.
        binding.get().recyclerViewEmployeePicker.setHasFixedSize(
            true
        )

        // callbacks
        val employeePickerCallback = object : EmployeePickerAdapter.EmployeePickerCallback {
            // The selection is kept in the activity-scoped view model, so createList can re-mark
            // rows after reloads and selectionDone can be answered after the view is recreated.
            override fun onSelectionChanged(selectedItems: Set<Employee>) {
                employeePickerViewModel.selectedItems = selectedItems
            }

            override fun onSelectionDismissed(employee: Employee) {
                // When the adapter rejects a selection, a short toast shows the
                // organization-permission message.
                val message = getString(R.string.claim_no_permission_organization)
                Toast.makeText(
                    context,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // setup adapter
        val employeePickerAdapter = EmployeePickerAdapter(
            multiSelectEnabled,
            employeePickerCallback
        )
        adapter = AutoClearedValue(
            this,
            employeePickerAdapter
        )
        binding.get().recyclerViewEmployeePicker.adapter = employeePickerAdapter

        // scroll listener
        scrollListener?.destroy()
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // A dy of 0 also passes. RecyclerView calls onScrolled with 0 after a layout
                // change, so a short list that fits the screen can still ask for the next page.
                if (dy >= 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                        // The next page is loaded only when the last item is visible: with 15
                        // items, last visible position 14 triggers it.
                        if (lastVisibleItemPosition == adapter.get().itemCount - 1) {
                            // Scroll callbacks can come before onPrincipalReady has initialized
                            // the view model.
                            if (viewModel.isInitialized) {
                                viewModel.loadNextPage()
                            }
                        }
                    }
                }
            }
        }
        this.scrollListener = RecyclerViewScrollListener(
            binding.get().recyclerViewEmployeePicker,
            lifecycle,
            scrollListener
        ).apply {
            enable()
        }

        // swipe refresh
        swipeRefreshListener?.destroy()
        val swipeRefreshListener = SwipeRefreshLayout.OnRefreshListener {
            // A pull-to-refresh goes through the same refresh path as the shouldFetch case, and
            // the spinner then follows refreshResource.
            viewModel.refresh()
        }
        this.swipeRefreshListener = SwipeRefreshListener(
            binding.get().swipeRefreshLayoutEmployeePicker,
            lifecycle,
            swipeRefreshListener
        ).apply {
            enable()
        }
    }

// ---
// Filter
// ---

    private fun openFilter() {
    }

    private fun updateFilterMenuItem() {
    }

    private fun setFilter(
        filter: EmployeesQuery.Filter
    ) {
        val filterQuery = newEmployeesQueryFilter(
            filter
        )
        // Keeps the current search text and swaps only the filter, as newEmployeesQueryFilter
        // does.
        viewModel.setQuery(filterQuery)

        updateFilterMenuItem()
    }

// ---
// Resource state view data class
// ---

    companion object {
        private const val TAG = "EmployeePickerFragment"
        private const val REQUEST_SELECT_FILTER = 1
        private const val PAGE_SIZE = 15
        private const val ARG_SELECTED_IDS = "arg_selected_ids"
        private const val ARG_MULTI_SELECT_ENABLED = "arg_multi_select_enabled"

        /**
         * The bundle built here is read in onCreate. Omitting selectedIds still stores an empty
         * array, so the !! there passes.
         */
        fun newInstance(
            multiSelectEnabled: Boolean = false,
            selectedIds: List<String> = listOf()
        ): EmployeePickerFragment {
            return EmployeePickerFragment().apply {
                arguments = Bundle().apply {
                    putStringArray(
                        ARG_SELECTED_IDS,
                        selectedIds.toTypedArray()
                    )
                    putBoolean(
                        ARG_MULTI_SELECT_ENABLED,
                        multiSelectEnabled
                    )
                }
            }
        }
    }

    /**
     * Decides the empty-state image and text from the current query. The resource and the cached
     * entity are handed to ResourceStateViewData.
     */
    private class EmployeeSelectResourceStateData constructor(
        resource: Resource<Entity<List<Employee>>>,
        private val query: EmployeesQuery?,
        cachedData: Entity<List<Employee>>?
    ) : ResourceStateViewData<Entity<List<Employee>>>(
        resource,
        cachedData
    ) {

        override fun isEmpty(
            cachedData: Entity<List<Employee>>
        ): Boolean {
            // an empty search text never reports an empty state
            return if (query != null && query.search?.isEmpty() == true) {
                false
            } else {
                // Without an empty search string, the state counts as empty only when the cached
                // list has no employees.
                cachedData.data.isEmpty()
            }
        }

        override fun getEmptyDrawableRes(): Int {
            // Any non-null search, the empty string included, selects the search-specific image.
            return if (query?.search != null) {
                R.drawable.empty_state_clients_search
            } else {
                R.drawable.empty_state_clients
            }
        }

        override fun getEmptyText(
            context: Context
        ): String? {
            // No query gives no text, no search gives the general empty text, an empty search
            // gives no text, and any other search such as "ann" gives the search-result text.
            return when {
                query == null -> null
                query.search == null -> context.getString(R.string.empty_text)
                query.search.isEmpty() -> null
                else -> context.getString(R.string.empty_text_searchResult)
            }
        }
    }
}
