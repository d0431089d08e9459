/*
 * Shows a paged list of clients for the principal's organization, with a collapsible search view
 * and a filter dialog that both reshape the query sent to ClientsViewModel. The binding is
 * inflated in onCreateView, and the view models and recycler view are set up in onActivityCreated.
 * onPrincipalReady then initializes the view models and adapter, sets or reconciles the query, and
 * subscribes the UI and menu. subscribeMenu runs from both onCreateOptionsMenu and
 * onPrincipalReady but returns early until the view model is initialized, so the menu streams are
 * wired at the latest once both have happened. The view model's cached data keeps already fetched
 * pages visible while a new query loads.
 */
package com.calvelio.oneclick.client.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.RxMenuItem;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery;
import com.calvelio.oneclick.client.kotlin.presentation.ActionButtonConfigurationFactory;
import com.calvelio.oneclick.client.kotlin.presentation.ClientsFilterDialog;
import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.client.presentation.data.ClientViewData;
import com.calvelio.oneclick.client.presentation.recyclerview.ClientListAdapter;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientMasterDetailViewModel;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientsViewModel;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewScrollListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.recyclerview.SimpleDividerItemDecoration;
import com.calvelio.oneclick.common.utils.kotlin.MenuExtKt;
import com.calvelio.oneclick.databinding.FragmentClientListBinding;
import com.calvelio.oneclick.globalevent.db.model.OrganizationSummary;
import com.calvelio.oneclick.globalevent.model.EventSummaryQuery;
import com.calvelio.oneclick.globalevent.model.OrganizationSummaryExtKt;
import com.calvelio.oneclick.globalevent.presentation.GlobalEventsViewModel;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ClientListFragment extends OneClickFragment {

    private static final String TAG = "ClientListFragment";
    /**
     * Request code given to the filter dialog as target request code; onActivityResult only reacts
     * to this value.
     */
    private static final int REQUEST_SELECT_FILTER = 1;

    AutoClearedValue<FragmentClientListBinding> mBinding;
    AutoClearedValue<ClientListAdapter> mAdapter;
    private ClientsViewModel mViewModel;
    private ClientMasterDetailViewModel mMasterDetailViewModel;
    private GlobalEventsViewModel mGlobalEventsViewModel;

    private PrincipalData mPrincipalData;
    /**
     * Stays null until onPrincipalReady; every query builder below returns null while it is null.
     */
    private String mOrganizationId;

    private RecyclerViewScrollListener mScrollListener;
    private SwipeRefreshListener mSwipeRefreshListener;
    private MenuItemClickListener mMenuItemSearchClickListener;
    private MenuItemClickListener mMenuItemFilterClickListener;

    /**
     * The search view and menu streams are created in onCreateOptionsMenu and only observed in
     * subscribeMenu, after the view model is initialized.
     */
    private AutoClearedValue<SearchView> mSearchView;
    private LiveData<String> mQueryTextChanges;
    private LiveData<Unit> mSearchViewCollapse;
    private AutoClearedValue<MenuItem> mMenuItemFilter;

    public ClientListFragment() {
    }

    /**
     * Always attaches an empty Bundle, because onCreate throws when arguments are null.
     */
    public static ClientListFragment newInstance() {
        ClientListFragment fragment = new ClientListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        // Required for onCreateOptionsMenu to be called, which is where the search and filter
        // items are set up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FragmentClientListBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_client_list, container, false);
        mBinding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    /**
     * Base query: the principal's organization and member id, no search term (null) and the
     * default filter. mPrincipalData is set together with mOrganizationId in onPrincipalReady, so
     * it is non-null whenever this gets past the null check.
     */
    private ClientsQuery newClientsQuery() {
        if (mOrganizationId == null) {
            return null;
        }
        return new ClientsQuery(mOrganizationId, mPrincipalData.getNetworkMemberId(), null, ClientsQuery.Filter.createDefault());
    }

    /**
     * Replaces only the search term and keeps the current filter, falling back to the default
     * filter when there is no query yet. A null search means search mode is off, while "" means
     * the search view is open with nothing typed (see ClientListResourceStateData). Example: the
     * current filter orders by Number and the user types "ab", giving a query with the same
     * organization and member, search "ab" and the Number filter.
     */
    private ClientsQuery newClientsQuerySearch(String search) {
        ClientsQuery query = mViewModel.getQuery();
        ClientsQuery newQuery = newClientsQuery();
        if (newQuery != null) {
            ClientsQuery.Filter filter = query != null ? query.getFilter() : ClientsQuery.Filter.createDefault();
            newQuery = newQuery.copy(newQuery.getOrganizationId(), newQuery.getMemberId(), search, filter);
        }
        return newQuery;
    }

    /**
     * Mirror of newClientsQuerySearch: replaces only the filter and keeps the current search term,
     * which may be null.
     */
    private ClientsQuery newClientsQueryFilter(@NonNull ClientsQuery.Filter filter) {
        ClientsQuery query = mViewModel.getQuery();
        ClientsQuery newQuery = newClientsQuery();
        if (newQuery != null) {
            String search = query != null ? query.getSearch() : null;
            newQuery = newQuery.copy(newQuery.getOrganizationId(), newQuery.getMemberId(), search, filter);
        }
        return newQuery;
    }

    /**
     * The first query argument is the principal's organization; the parameter is the client's
     * organization passed from the adapter. Returns null while the principal's organization is
     * unknown or empty.
     */
    private EventSummaryQuery newEventSummaryQuery(String organizationId) {
        if (mOrganizationId == null || mOrganizationId.isEmpty()) {
            return null;
        } else {
            return new EventSummaryQuery(mOrganizationId, organizationId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // add search view to menu
        inflater.inflate(R.menu.search_menu, menu);
        // add filter menu item to menu
        inflater.inflate(R.menu.filter_menu, menu);

        // onCreateOptionsMenu can run again for the same fragment, so any earlier listener is
        // destroyed before a new one is bound to the new menu item.
        MenuItem menuItem = menu.findItem(R.id.menuItem_search);
        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.destroy();
        }
        mMenuItemSearchClickListener = new MenuItemClickListener(menuItem,
                getLifecycle(),
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Prepare adapter and view model when the search item is clicked
                        // User can type the next search term simultaneously during the query runs
                        // To avoid to show wrong items of the previous search for a moment
                        //  when the query is changed during running query
                        resetItems();

                        // Empty search puts the view model into search mode with no term, so the
                        // list starts cleared instead of showing the unfiltered results.
                        ClientsQuery query = newClientsQuerySearch("");
                        mViewModel.setQuery(query);
                        return true;
                    }
                });
        // The previous query decides whether the search view reopens: a non-null search expands
        // it, and the text is restored only when non-empty.
        mSearchView = new AutoClearedValue<>(this, (SearchView) menuItem.getActionView());
        // Restore the current search term in the search view
        ClientsQuery query = mViewModel.getQuery();
        if (query != null && query.getSearch() != null) {
            String search = query.getSearch();
            menuItem.expandActionView();
            if (search.length() > 0) {
                mSearchView.get().setQuery(search, false);
            }
        }
        // Both streams are observed in subscribeMenu()
        mQueryTextChanges = LiveDataFactory.createFromObservable(
                RxSearchView.queryTextChanges(mSearchView.get())
                        .skipInitialValue()
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .filter(charSequence -> menuItem.isActionViewExpanded())
                        .map(CharSequence::toString));

        // Emits only collapse events, and it clears the adapter and cached data before observers
        // see them. The observer in subscribeMenu then sets a null search to return to the full
        // list.
        mSearchViewCollapse = LiveDataFactory.createFromObservable(
                RxMenuItem.actionViewEvents(menuItem)
                        .filter(event -> event instanceof MenuItemActionViewCollapseEvent)
                        .map(event -> Unit.INSTANCE)
                        .doOnNext(unit -> resetItems()));


        // find filter menu item
        MenuItem filterMenuItem = menu.findItem(R.id.menuItem_filter);
        // Kept so updateFilterMenuItem can tint the icon later. The listener below is replaced the
        // same way as the search listener.
        mMenuItemFilter = new AutoClearedValue<>(this, filterMenuItem);
        if (mMenuItemFilterClickListener != null) {
            mMenuItemFilterClickListener.destroy();
        }
        mMenuItemFilterClickListener = new MenuItemClickListener(filterMenuItem,
                getLifecycle(),
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        openFilter();
                        return true;
                    }
                });

        // Covers the case where the principal was already ready before the menu was created.
        subscribeMenu();
    }

    /**
     * Clears both the adapter and the view model's cached data. Clearing only the adapter would
     * let the clients observer resubmit the cached pages of the previous query while the new one
     * loads.
     */
    private void resetItems() {
        mAdapter.get().resetItems();
        mViewModel.setCachedData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the filter request is applied; the returned intent is expected to
        // carry the filter extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_FILTER) {
            ClientsQuery.Filter filter = data.getParcelableExtra(ClientsFilterDialog.EXTRA_FILTER_DATA);
            setFilter(filter);
        }
    }

    /**
     * Guards against running before the menu or the view model exists. The icon keeps the default
     * color when there is no query or the filter equals the default, and it switches to
     * colorSecondary once any non-default filter is active.
     */
    private void updateFilterMenuItem() {
        if (mViewModel != null && mMenuItemFilter != null && mMenuItemFilter.get() != null) {
            ClientsQuery query = mViewModel.getQuery();
            ClientsQuery.Filter filter = ClientsQuery.Filter.createDefault();
            int colorResId = (query == null || query.getFilter().equals(filter)) ?
                    R.color.abc_primary_text_material_dark :
                    R.color.colorSecondary;
            MenuExtKt.tintMenuIcon(mMenuItemFilter.get(), getContext(), colorResId);
        }
    }

    /**
     * Keeps the current search term, then retints the filter icon to reflect the new filter.
     */
    private void setFilter(@NonNull ClientsQuery.Filter filter) {
        mViewModel.setQuery(newClientsQueryFilter(filter));
        updateFilterMenuItem();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ClientsViewModel is scoped to this fragment. The master-detail and global-events view
        // models are scoped to the activity, so other fragments of the same activity get the same
        // instances.
        mViewModel = new ViewModelProvider(this).get(ClientsViewModel.class);
        mMasterDetailViewModel = new ViewModelProvider(getActivity()).get(ClientMasterDetailViewModel.class);
        mGlobalEventsViewModel = new ViewModelProvider(getActivity()).get(GlobalEventsViewModel.class);

        // Needs the binding from onCreateView; it also creates mAdapter, which onPrincipalReady
        // and resetItems rely on.
        initRecyclerView();
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // The retry callback lets the principal-state view ask the base class to reload the
        // principal.
        mBinding.get().setPrincipalRetryCallback(() -> retryLoadPrincipal());
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData principalStateViewData) {
        mBinding.get().setPrincipalState(principalStateViewData);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {

        // Stored before any query is built, because newClientsQuery depends on both fields.
        mPrincipalData = principalData;
        mOrganizationId = principalData.getOrganizationId();
        // Each initialize is guarded, so repeated onPrincipalReady calls, or activity-scoped
        // models already initialized, are left as they are.
        if (!mMasterDetailViewModel.isInitialized()) {
            mMasterDetailViewModel.initialize(portalSession);
        }
        if (!mGlobalEventsViewModel.isInitialized()) {
            mGlobalEventsViewModel.initialize(portalSession);
        }
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }

        // The adapter is initialized once with the session's Picasso instance.
        if (!mAdapter.get().isInitialized()) {
            mAdapter.get().initialize(portalSession.getPicasso(getContext()));
        }

        // Query reconciliation. With no query, the base query is used. If the organization
        // changed, a base query for the new organization keeps the old search but resets the
        // filter to the default. Otherwise the existing query is kept unchanged, for example when
        // the view is recreated.
        ClientsQuery query = mViewModel.getQuery();
        if (query == null) {
            ClientsQuery newQuery = newClientsQuery();
            mViewModel.setQuery(newQuery);

        } else if (!TextUtils.equals(mOrganizationId, query.getOrganizationId())) {
            ClientsQuery newQuery = newClientsQuery();
            if (newQuery != null) {
                newQuery = newQuery.copy(newQuery.getOrganizationId(), newQuery.getMemberId(), query.getSearch(), newQuery.getFilter());
            }
            mViewModel.setQuery(newQuery);
        }

        // The UI observers are attached before the menu streams; both are tied to the view
        // lifecycle owner.
        subscribeUi();
        subscribeMenu();
    }

    private void subscribeMenu() {
        // The menu may be created before the principal is ready; onPrincipalReady calls this again
        // once the view model is initialized.
        if (!mViewModel.isInitialized()) {
            return;
        }

        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.enable();
        }
        if (mMenuItemFilterClickListener != null) {
            mMenuItemFilterClickListener.enable();
        }
        if (mQueryTextChanges != null) {
            // Each debounced, distinct search term builds a new query that keeps the current
            // filter, and resets the items before setting it so stale rows never mix with new
            // results.
            mQueryTextChanges.observe(getViewLifecycleOwner(), search -> {
                ClientsQuery query = this.newClientsQuerySearch(search);
                resetItems();
                mViewModel.setQuery(query);
            });
        }
        if (mSearchViewCollapse != null) {
            // A null search leaves search mode; the items were already reset by the collapse
            // stream's doOnNext.
            mSearchViewCollapse.observe(getViewLifecycleOwner(), (unit) -> {
                ClientsQuery query = this.newClientsQuerySearch(null);
                mViewModel.setQuery(query);
            });
        }

        updateFilterMenuItem();
    }

    /**
     * Binds the retry callback and observes three view model streams: the refresh status, the
     * client list and the load-more status.
     */
    private void subscribeUi() {
        mBinding.get().setRetryCallback(() -> {
            mViewModel.retry();
        });
        mBinding.get().executePendingBindings();

        // Listen for changes in refreshing resource status
        mViewModel.getRefreshResource().observe(getViewLifecycleOwner(), clientItemResource -> {
            // The swipe spinner mirrors LOADING, and an error produces a snackbar only when its
            // message has not already been handled.
            if (clientItemResource != null) {
                mBinding.get().swipeRefreshLayoutClientList.setRefreshing(clientItemResource.status == Status.LOADING);
                if (clientItemResource.status == Status.ERROR) {
                    String message = clientItemResource.getUiErrorMessageIfNotHandled(getActivity());
                    if (message != null) {
                        Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Listen for changes in list data
        mViewModel.getClients().observe(getViewLifecycleOwner(), clients -> {

            // If adapter is reset during a paging query is working,
            // data changes are notified to adapter.
            //
            // In order to show data including the previous pagings,
            // the view model's cached data saves fetched data.
            //
            // Scenario:
            //  * 1st: User input to search view
            //  * 2nd: Paging is working but new search query input
            //  * 3rd: Undesired items show
            //      => Lack of data set at Adapter

            ClientsQuery query = mViewModel.getQuery();
            // While a new result is loading, the cached pages are resubmitted. This lets an
            // adapter reset in the middle of paging still show previously fetched items.
            if (clients != null && clients.status == Status.LOADING) {
                if (mViewModel.hasCachedData()) {
                    mAdapter.get().submitList(mViewModel.getCachedData().getData());
                }
            }

            // On a finished result (success or error), stale rows from a different query are
            // dropped before the new data is cached together with its query and submitted.
            if (clients != null && clients.status != Status.LOADING) {
                if (mViewModel.hasCachedData()) {
                    // New data has been fetched for a new search term.
                    // Ensure that the current adapter clears the stale entries.
                    if (!mViewModel.getCachedData().getQuery().equals(query)) {
                        mAdapter.get().resetItems();
                    }
                }
                mViewModel.setCachedData(new ClientsViewModel.CachedData(clients.data, query));
                mAdapter.get().submitList(clients.data);

                // A snackbar is shown only when an error result still carries data.
                if (clients.data != null && clients.status == Status.ERROR) {
                    String message = clients.getUiErrorMessageIfNotHandled(getActivity());
                    if (message != null) {
                        Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            // Cached data is passed as a fallback, so the state view can account for items already
            // shown while the current resource is loading or failed.
            mBinding.get().setStateData(new ClientListResourceStateData(clients, query, mViewModel.hasCachedData() ? mViewModel.getCachedData().getData() : null));
            mBinding.get().executePendingBindings();
        });

        // Listen for changes in load more status
        mViewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), loadingMore -> {
            // A null load-more status is treated as not running.
            if (loadingMore == null) {
                mBinding.get().setLoadingMore(false);
            } else {
                mBinding.get().setLoadingMore(loadingMore.isRunning());
                String error = loadingMore.getErrorMessageIfNotHandled(getActivity());
                if (error != null) {
                    Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), error, Snackbar.LENGTH_LONG).show();
                }
            }
            mBinding.get().executePendingBindings();
        });
    }

    /**
     * Builds the order-by buttons, marking the one that matches the current filter's order as
     * selected. LinkedHashSet keeps Name before Number, and a missing query or filter falls back
     * to the default filter.
     */
    private Set<ActionButtonConfiguration> createActionButtons() {
        Set<ActionButtonConfiguration> actionButtons = new LinkedHashSet<>();

        ClientsQuery query = mViewModel.getQuery();
        ClientsQuery.Filter filter = query != null ? query.getFilter() : null;
        if (filter == null) {
            filter = ClientsQuery.Filter.createDefault();
        }

        // ORDER BY NAME
        actionButtons.add(ActionButtonConfigurationFactory.createOrderByName(filter.getOrderBy() == ClientsQuery.Filter.OrderBy.Name));

        // ORDER BY NUMBER
        actionButtons.add(ActionButtonConfigurationFactory.createOrderByNumber(filter.getOrderBy() == ClientsQuery.Filter.OrderBy.Number));
        return actionButtons;
    }

    /**
     * Opens the dialog with the current filter, or the default one. Setting this fragment as
     * target with REQUEST_SELECT_FILTER routes the chosen filter back to onActivityResult.
     */
    private void openFilter() {
        ClientsQuery.Filter filter = mViewModel != null && mViewModel.getQuery() != null ? mViewModel.getQuery().getFilter() : ClientsQuery.Filter.createDefault();
        ClientsFilterDialog dialog = ClientsFilterDialog.newInstance(filter);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        dialog.setTargetFragment(ClientListFragment.this, REQUEST_SELECT_FILTER);
        dialog.show(transaction, dialog.getTag());
    }

    /**
     * Sets up the divider, the adapter callbacks, the infinite-scroll trigger and pull-to-refresh.
     * Any previous listeners are destroyed first so a recreated view does not keep old ones.
     */
    private void initRecyclerView() {
        mBinding.get().recyclerViewClientList.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        mBinding.get().recyclerViewClientList.setHasFixedSize(true);

        ClientListAdapter adapter = new ClientListAdapter(
                new ClientListAdapter.ClientItemCallback() {
                    @Override
                    public void onClick(ClientItem clientItem) {
                        // Clicks arriving when the fragment is below STARTED are ignored.
                        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            return;
                        }
                        // The selection goes through the activity-scoped view model, which both
                        // marks the client selected and requests the detail view.
                        ClientViewData clientViewData = new ClientViewData(
                                clientItem.getOrganizationId(),
                                clientItem.getName(),
                                clientItem.getRandomColorNumber());
                        mMasterDetailViewModel.select(clientViewData);
                        mMasterDetailViewModel.setShowDetailView(clientViewData);
                    }

                    @Override
                    public void onLoadOrganizationEvents(String organizationId) {
                        // A null query means the principal's organization is not known yet, so
                        // nothing is loaded.
                        EventSummaryQuery query = newEventSummaryQuery(organizationId);
                        if (query != null) {
                            LiveData<Resource<OrganizationSummary>> summary = mGlobalEventsViewModel.getOrganizationSummary(query);
                            // Observers of this view lifecycle are removed before one is added
                            // again, so repeated requests for the same LiveData do not stack
                            // observers.
                            summary.removeObservers(getViewLifecycleOwner());
                            Resource<OrganizationSummary> resource = summary.getValue();
                            // A refetch is forced when the last result was an error, or a success
                            // whose data getShouldFetch flags. A null or loading value is left as
                            // it is.
                            if (resource != null
                                    && (resource.status == Status.ERROR
                                    || (resource.status == Status.SUCCESS
                                    && resource.data != null
                                    && OrganizationSummaryExtKt.getShouldFetch(resource.data)))) {
                                mGlobalEventsViewModel.retry(query);
                            }
                            summary.observe(getViewLifecycleOwner(), new Observer<Resource<OrganizationSummary>>() {
                                @Override
                                public void onChanged(Resource<OrganizationSummary> blobInfoResource) {
                                    // empty observer keeps the summary LiveData active
                                }
                            });
                        }
                    }
                });
        // Stored before the scroll listener is created, because the scroll callback reads the item
        // count through mAdapter.
        mAdapter = new AutoClearedValue<>(this, adapter);
        mBinding.get().recyclerViewClientList.setAdapter(adapter);

        if (mScrollListener != null) {
            mScrollListener.destroy();
        }
        mScrollListener = new RecyclerViewScrollListener(
                mBinding.get().recyclerViewClientList,
                getLifecycle(),
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            return;
                        }
                        // Only downward or zero scroll counts. For example, with 20 items and the
                        // last visible position at 19, the next page is requested. NO_POSITION,
                        // which occurs with an empty list, never triggers paging.
                        if (dy >= 0) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int lastPosition = layoutManager.findLastVisibleItemPosition();
                            if (lastPosition != RecyclerView.NO_POSITION &&
                                    lastPosition == mAdapter.get().getItemCount() - 1 &&
                                    mViewModel.isInitialized()) {
                                mViewModel.loadNextPage();
                            }
                        }
                    }
                }
        );
        // Listeners are enabled right away, unlike the menu listeners, which wait for
        // subscribeMenu.
        mScrollListener.enable();

        if (mSwipeRefreshListener != null) {
            mSwipeRefreshListener.destroy();
        }
        mSwipeRefreshListener = new SwipeRefreshListener(
                mBinding.get().swipeRefreshLayoutClientList,
                getLifecycle(),
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh delegates to the view model; the spinner state comes
                        // back through the refresh resource observer.
                        mViewModel.refresh();
                    }
                });
        mSwipeRefreshListener.enable();
    }

    /**
     * Adjusts the empty state to the search mode: the full list, an open search with no term, or
     * an active search term.
     */
    private static class ClientListResourceStateData extends ResourceStateViewData<List<ClientItem>> {

        private final ClientsQuery mQuery;

        public ClientListResourceStateData(@Nullable Resource<List<ClientItem>> resource, @Nullable ClientsQuery query, @Nullable List<ClientItem> data) {
            super(resource, data);
            mQuery = query;
        }

        @Override
        public boolean isEmpty(List<ClientItem> data) {
            // An open search with no term ("") is never reported as empty, so no empty state
            // covers the cleared list; otherwise the list is empty at size 0.
            if (mQuery != null) {
                String search = mQuery.getSearch();
                if (search != null && search.isEmpty()) {
                    return false;
                }
            }
            return data.size() == 0;
        }

        @Override
        public String getEmptyText(Context context) {
            // A null search gives the generic empty text, and a non-empty search gives the
            // search-result text. An empty search falls through to null.
            if (mQuery != null) {
                String search = mQuery.getSearch();
                if (search == null) {
                    return context.getString(R.string.empty_text);
                } else if (!search.isEmpty()) {
                    return context.getString(R.string.empty_text_searchResult);
                }
            }
            // search text is empty
            return null;
        }

        @Override
        public int getEmptyDrawableRes() {
            // The client illustration is used outside search mode, and the search illustration
            // whenever search is non-null, including "".
            if (mQuery == null || mQuery.getSearch() == null) {
                return R.drawable.empty_state_clients;
            } else {
                return R.drawable.empty_state_clients_search;
            }
        }
    }
}
