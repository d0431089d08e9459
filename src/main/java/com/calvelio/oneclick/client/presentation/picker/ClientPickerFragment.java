/*
 * Shows a paged list of clients from which the user picks one, with search, filter and
 * pull-to-refresh, and hands the pick back through an activity-scoped view model. The order of
 * calls matters: onCreateView builds the binding, onActivityCreated obtains both view models and
 * builds the list adapter, onCreateOptionsMenu builds the menu listeners and search streams, and
 * onPrincipalReady initializes everything with the session before subscribing. subscribeMenu runs
 * from both onCreateOptionsMenu and onPrincipalReady, and it returns early until the clients view
 * model is initialized. Every search or filter change is turned into a new ClientsQuery and passed
 * to mViewModel.setQuery.
 */
package com.calvelio.oneclick.client.presentation.picker;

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
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.RxMenuItem;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery;
import com.calvelio.oneclick.client.kotlin.presentation.ClientsFilterDialog;
import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.client.presentation.recyclerview.ClientPickerAdapter;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientPickerViewModel;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientsViewModel;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewScrollListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.recyclerview.SimpleDividerItemDecoration;
import com.calvelio.oneclick.common.utils.kotlin.MenuExtKt;
import com.calvelio.oneclick.databinding.FragmentClientPickerBinding;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import kotlin.Unit;

/**
 * Fragment to display clients. (when picked data is needed)
 */
public class ClientPickerFragment extends OneClickFragment {

    private static final String TAG = "ClientPickerFragment";

    /**
     * Bundle key under which newInstance stores the claim and from which onCreate reads it back.
     */
    private static final String ARG_SERIALIZABLE_RIGHT_TO_CHECK = "arg_serializable_right_to_check";

    /**
     * Request code given to the filter dialog through setTargetFragment; onActivityResult only
     * applies a filter for this code.
     */
    private static final int REQUEST_SELECT_FILTER = 1;

    /**
     * Number of clients to load per page.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Created in onCreateView, so every mBinding.get() call in later callbacks depends on that
     * having run first.
     */
    AutoClearedValue<FragmentClientPickerBinding> mBinding;

    /**
     * Scoped to this fragment; holds the current ClientsQuery and the paged client data.
     */
    private ClientsViewModel mViewModel;
    /**
     * Scoped to the activity, so the selection and the picker result outlive this fragment's view.
     */
    private ClientPickerViewModel mClientPickerViewModel;
    AutoClearedValue<ClientPickerAdapter> mAdapter;

    private SwipeRefreshListener mSwipeRefreshListener;
    private RecyclerViewScrollListener mScrollListener;
    private AutoClearedValue<SearchView> mSearchView;
    /**
     * Built in onCreateOptionsMenu from Rx streams and observed in subscribeMenu against the view
     * lifecycle.
     */
    private LiveData<String> mQueryTextChanges;
    private LiveData<Unit> mSearchViewCollapse;
    private AutoClearedValue<MenuItem> mMenuItemFilter;
    private MenuItemClickListener mMenuItemFilterClickListener;
    private MenuItemClickListener mMenuItemSearchClickListener;
    private MenuItemClickListener mMenuItemDoneClickListener;

    private PrincipalData mPrincipalData;

    /**
     * Stays null until onPrincipalReady, and while it is null newClientsQuery returns null.
     */
    private String mOrganizationId;

    private PortalPicasso mPicasso;
    /**
     * May be null, in which case every client in the list can be selected.
     */
    private ClaimIdentifier mRightToCheck;

    /**
     * Required factory: onCreate throws IllegalStateException when the fragment has no arguments
     * bundle.
     */
    public static ClientPickerFragment newInstance(ClaimIdentifier rightToCheck){
        ClientPickerFragment fragment = new ClientPickerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_SERIALIZABLE_RIGHT_TO_CHECK, rightToCheck);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments == null){
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        mRightToCheck = (ClaimIdentifier) arguments.getSerializable(ARG_SERIALIZABLE_RIGHT_TO_CHECK);
        // Without this flag onCreateOptionsMenu is never called, so no search, filter or done
        // listeners would exist.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentClientPickerBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_client_picker, container, false);
        mBinding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    /**
     * Builds a query with no search text and the default filter. It returns null before
     * onPrincipalReady, and callers pass that null straight to setQuery.
     */
    private ClientsQuery newClientsQuery(){
        if(mOrganizationId == null){
            return null;
        }
        return new ClientsQuery(mOrganizationId, mPrincipalData.getNetworkMemberId(), null,
                ClientsQuery.Filter.createDefault());
    }

    /**
     * Keeps the filter of the current query, or the default filter if there is none, and replaces
     * only the search text. For example, with current filter F and query "ab", the result is (org,
     * member, "ab", F). Passing null marks search as inactive, while "" marks it active with empty
     * text.
     */
    private ClientsQuery newClientsQuerySearch(String query){
        ClientsQuery oldQuery = mViewModel.getQuery();
        ClientsQuery newQuery = newClientsQuery();
        if(newQuery != null){
            ClientsQuery.Filter filter = oldQuery != null
                    ? oldQuery.getFilter() : ClientsQuery.Filter.createDefault();
            newQuery = newQuery.copy(newQuery.getOrganizationId(), newQuery.getMemberId(), query,
                    filter);
        }
        return newQuery;
    }

    /**
     * Counterpart of newClientsQuerySearch: keeps the current search text and replaces only the
     * filter.
     */
    private ClientsQuery newClientsQueryFilter(ClientsQuery.Filter filter){
        ClientsQuery oldQuery = mViewModel.getQuery();
        ClientsQuery newQuery = newClientsQuery();
        if(newQuery != null){
            String query = oldQuery != null ? oldQuery.getSearch() : null;
            newQuery = newQuery.copy(newQuery.getOrganizationId(), newQuery.getMemberId(), query,
                    filter);
        }
        return newQuery;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);
        inflater.inflate(R.menu.filter_menu, menu);
        inflater.inflate(R.menu.client_picker_menu, menu);

        MenuItem menuItemSearch = menu.findItem(R.id.menuItem_search);
        // The menu can be created again, so the old listener is destroyed before a new one is
        // bound to the new item.
        if(mMenuItemSearchClickListener != null){
            mMenuItemSearchClickListener.destroy();
        }
        // Opening search clears the list and sets the search to "", which
        // ClientSelectResourceStateData treats as never empty and as having no empty text.
        mMenuItemSearchClickListener = new MenuItemClickListener(menuItemSearch, getLifecycle(),
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        mAdapter.get().resetItems();
                        ClientsQuery newQuery = newClientsQuerySearch("");

                        mViewModel.setQuery(newQuery);
                        return true;
                    }

                });

        mSearchView = new AutoClearedValue<>(this, (SearchView) menuItemSearch.getActionView());

        //initialize search with current query
        ClientsQuery query = mViewModel.getQuery();
        // Restores search state after the menu is rebuilt. The view is expanded for any non-null
        // search, including "", but text is filled in only when the search has characters.
        if(query != null && query.getSearch() != null){
            String searchText = query.getSearch();
            menuItemSearch.expandActionView();
            if(searchText.length() > 0){
                mSearchView.get().setQuery(searchText, false);
            }
        }

        {
            // Skips the value emitted on subscription and waits for 500 ms without typing. It then
            // drops repeats and ignores text changes while the view is collapsed, so clearing on
            // collapse does not start a search.
            Observable<String> observableQueryTextChanges = RxSearchView.queryTextChanges(mSearchView.get())
                    .skipInitialValue()
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .filter(charSequence -> menuItemSearch.isActionViewExpanded())
                    .map(CharSequence::toString);

            // Wrapped as LiveData so the observer in subscribeMenu follows the view lifecycle.
            mQueryTextChanges = LiveDataFactory.createFromObservable(
                    observableQueryTextChanges);
        }

        {
            // Keeps only collapse events and clears the adapter as each one passes. The observer
            // in subscribeMenu then sets the search to null.
            Observable<Unit> observableSearchViewCollapse = RxMenuItem.actionViewEvents(
                    menuItemSearch).filter(e -> e instanceof MenuItemActionViewCollapseEvent)
                    .map(e -> Unit.INSTANCE).doOnNext(e -> mAdapter.get().resetItems());

            mSearchViewCollapse = LiveDataFactory.createFromObservable(
                    observableSearchViewCollapse);
        }

        MenuItem menuItemFilter = menu.findItem(R.id.menuItem_filter);
        // Kept so updateFilterMenuItem can tint the icon whenever the filter changes.
        mMenuItemFilter = new AutoClearedValue<>(this, menuItemFilter);
        if(mMenuItemFilterClickListener != null){
            mMenuItemFilterClickListener.destroy();
        }
        mMenuItemFilterClickListener = new MenuItemClickListener(menuItemFilter, getLifecycle(),
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        openFilter();
                        return true;
                    }

                });

        MenuItem menuItemDone = menu.findItem(R.id.menuItem_clientPicker_done);
        if(mMenuItemDoneClickListener != null){
            mMenuItemDoneClickListener.destroy();
        }
        mMenuItemDoneClickListener = new MenuItemClickListener(menuItemDone, getLifecycle(),
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        selectionDone();
                        return true;
                    }

                });

        // Also covers the case where the principal was ready before the menu existed.
        subscribeMenu();
    }

    /**
     * Publishes only the first element of the adapter's selection set, or null when nothing is
     * selected.
     */
    public void selectionDone(){
        Set<ClientItem> selectedItems = mAdapter.get().getSelectedItems();
        //single selection
        if(!selectedItems.isEmpty()){
            ClientItem item = selectedItems.iterator().next();
            mClientPickerViewModel.setPickerResult(new ClientPickerData(item.getOrganizationId(), item.getName()));
        } else {
            mClientPickerViewModel.setPickerResult(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(ClientsViewModel.class);
        // The activity scope lets the host read the picker result and lets the selection survive
        // this fragment's view.
        mClientPickerViewModel = new ViewModelProvider(getActivity()).get(ClientPickerViewModel.class);
        // Needs the binding from onCreateView and mClientPickerViewModel for the adapter callback,
        // so it must come after both.
        initRecyclerView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and unknown request codes, are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_SELECT_FILTER:
                    ClientsQuery.Filter newFilter = data.getParcelableExtra(ClientsFilterDialog.EXTRA_FILTER_DATA);
                    setFilter(newFilter);
                    break;
            }
        }
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // Used when wrapping each client in ClientItemPickerObservable in subscribeUi.
        mPicasso = portalSession.getPicasso(getContext());

        mBinding.get().setPrincipalRetryCallback(() -> retryLoadPrincipal());
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();

    }

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        // The principal must be stored before any query is built, because newClientsQuery reads
        // its member id and organization.
        mPrincipalData = principalData;
        mOrganizationId = mPrincipalData.getOrganizationId();

        // These guards mean repeated calls reuse the already initialized view models and adapter.
        if(!mViewModel.isInitialized()){
            mViewModel.initialize(portalSession);
        }
        if(!mClientPickerViewModel.isInitialized()){
            mClientPickerViewModel.initialize(portalSession);
        }
        if(!mAdapter.get().isInitialized()){
            mAdapter.get().initialize(portalSession.getPicasso(getContext()));
        }

        // With no query, a default one is set. If the organization changed, the old search text is
        // kept but the filter returns to default; for example (A, m, "x", F) becomes (B, m, "x",
        // default). If the organization is the same, the existing query is kept.
        ClientsQuery query = mViewModel.getQuery();
        if(query == null){
            query = newClientsQuery();
            mViewModel.setQuery(query);
        } else {
            if(!TextUtils.equals(mOrganizationId, query.getOrganizationId())){
                //reload data, organization has changed
                ClientsQuery theNewQuery = newClientsQuery();
                if(theNewQuery != null){
                    theNewQuery = theNewQuery.copy(theNewQuery.getOrganizationId(),
                            theNewQuery.getMemberId(),
                            query.getSearch(),
                            theNewQuery.getFilter());
                }
                query = theNewQuery;
                mViewModel.setQuery(query);
            }
        }
        subscribeUi();
        subscribeMenu();
    }

    /**
     * Returns early until mViewModel is initialized, because the listeners and observers below
     * would start queries against it.
     */
    private void subscribeMenu() {
        if(!mViewModel.isInitialized()){
            return;
        }
        if(mMenuItemSearchClickListener != null){
            mMenuItemSearchClickListener.enable();
        }
        if(mMenuItemFilterClickListener != null){
            mMenuItemFilterClickListener.enable();
        }
        if(mMenuItemDoneClickListener != null){
            mMenuItemDoneClickListener.enable();
        }

        // Removing observers first prevents duplicate observers, since this method runs from both
        // onCreateOptionsMenu and onPrincipalReady.
        if(mQueryTextChanges != null){
            mQueryTextChanges.removeObservers(getViewLifecycleOwner());
            mQueryTextChanges.observe(getViewLifecycleOwner(), value -> {
                ClientsQuery query = newClientsQuerySearch(value);
                // The list is cleared before the new query is set, so old results are not shown
                // under the new search text.
                mAdapter.get().resetItems();
                mViewModel.setQuery(query);
            });
        }
        if(mSearchViewCollapse != null){
            mSearchViewCollapse.removeObservers(getViewLifecycleOwner());
            mSearchViewCollapse.observe(getViewLifecycleOwner(), value -> {
                // The adapter was already cleared in the collapse stream; setting null search
                // brings back the full list with the current filter.
                ClientsQuery query = newClientsQuerySearch(null);
                mViewModel.setQuery(query);
            });
        }

        updateFilterMenuItem();
    }

    /**
     * Removes each observer before observing again, so repeated onPrincipalReady calls do not
     * stack observers.
     */
    private void subscribeUi() {
        mBinding.get().setRetryCallback(() -> mViewModel.retry());
        mBinding.get().executePendingBindings();

        mViewModel.getRefreshResource().removeObservers(getViewLifecycleOwner());
        // Drives the pull-to-refresh spinner. Refresh errors show a snackbar only when
        // getUiErrorMessageIfNotHandled returns a message.
        mViewModel.getRefreshResource().observe(getViewLifecycleOwner(), resourceVoid -> {
            if(resourceVoid == null){
                return;
            }
            mBinding.get().swipeRefreshLayoutClientPicker.setRefreshing(resourceVoid.status == Status.LOADING);
            if(resourceVoid.status == Status.ERROR){
                String message = resourceVoid.getUiErrorMessageIfNotHandled(getActivity());
                if(message != null){
                    Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        });

        mViewModel.getClients().removeObservers(getViewLifecycleOwner());
        // While loading or on null, the list is left as it is. Otherwise each client is wrapped
        // with its preselected state from the activity view model and its permission check, and
        // submitList gets null when the response has no data. The state view gets every response,
        // including loading and null.
        mViewModel.getClients().observe(getViewLifecycleOwner(), response -> {
            ClientsQuery query = mViewModel.getQuery();
            if(response != null && response.status != Status.LOADING){
                List<ClientItemPickerObservable> clients = null;
                Set<ClientItem> preSelectedItems =
                        mClientPickerViewModel.getSelectedItems();

                if(response.data != null){
                    clients = new ArrayList<>();
                    for(ClientItem item : response.data){
                        boolean isSelected = preSelectedItems.contains(item);
                        // A client is selectable when no claim is set, or when the principal holds
                        // that claim for the client's organization.
                        boolean canSelect = mRightToCheck == null
                                || mPrincipalData.getFeatureProvider()
                                        .hasRight(mRightToCheck, item.getOrganizationId());
                        ClientItemPickerObservable clientItemObservable =
                                new ClientItemPickerObservable(item, mPicasso,
                                        isSelected, canSelect);
                        clients.add(clientItemObservable);
                    }
                }
                mAdapter.get().submitList(clients);

                //inform via snackbar
                if(response.data != null){
                    // The snackbar appears only for an error that still carries data; an error
                    // without data reaches only the state view data below.
                    if(response.status == Status.ERROR){
                        String message = response.getUiErrorMessageIfNotHandled(getActivity());
                        if(message != null){
                            Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            mBinding.get().setStateData(new ClientSelectResourceStateData(response, query));
            mBinding.get().executePendingBindings();
        });

        mViewModel.getLoadMoreStatus().removeObservers(getViewLifecycleOwner());
        // A null status hides the load-more indicator; otherwise the indicator follows isRunning,
        // and an unhandled error is shown once.
        mViewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), initialStatus -> {
            if(initialStatus == null){
                mBinding.get().setLoadingMore(false);
            } else {
                mBinding.get().setLoadingMore(initialStatus.isRunning());
                String errorMessage = initialStatus.getErrorMessageIfNotHandled(getActivity());
                if(errorMessage != null){
                    Snackbar.make(getActivity().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();
                }
            }
            mBinding.get().executePendingBindings();
        });
    }

    /**
     * Opens the dialog with the current filter, or the default filter when there is no query. Its
     * result comes back through onActivityResult with REQUEST_SELECT_FILTER.
     */
    private void openFilter() {
        ClientsFilterDialog dialog = ClientsFilterDialog.newInstance(
                mViewModel != null && mViewModel.getQuery() != null ?
                        mViewModel.getQuery().getFilter() : ClientsQuery.Filter.createDefault()
                , false);
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        dialog.setTargetFragment(this, REQUEST_SELECT_FILTER);
        dialog.show(ft, dialog.getTag());
    }

    private void initRecyclerView() {
        mBinding.get().recyclerViewClientPicker.addItemDecoration(
                new SimpleDividerItemDecoration(getContext()));
        mBinding.get().recyclerViewClientPicker.setHasFixedSize(true);

        ClientPickerAdapter adapter = new ClientPickerAdapter(new ClientPickerAdapter.ClientPickerCallback() {
            @Override
            public void onSelectionChanged(Set<ClientItem> newSelectedItems) {
                // Stored in the activity view model, which subscribeUi reads as preSelectedItems,
                // so selections survive list reloads.
                mClientPickerViewModel.setSelectedItems(newSelectedItems);
            }

            @Override
            public void onSelectionDismissed(ClientItem clientItem) {
                //notify user
                String message = getString(R.string.claim_no_permission_organization);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

        mAdapter = new AutoClearedValue<>(this, adapter);
        mBinding.get().recyclerViewClientPicker.setAdapter(adapter);

        if(mScrollListener != null){
            mScrollListener.destroy();
        }
        // When scrolling down or not scrolling, loads the next page once the last adapter position
        // is visible; for example, with 15 items, position 14 being visible triggers it. The
        // layout manager must be a LinearLayoutManager for the cast to work.
        mScrollListener = new RecyclerViewScrollListener(mBinding.get().recyclerViewClientPicker, getLifecycle(),
                new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(dy >= 0){
                    int lastVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager())
                            .findLastVisibleItemPosition();
                    if (lastVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem ==
                            mAdapter.get().getItemCount() - 1) {
                        // Scroll events can arrive before onPrincipalReady, when the view model
                        // has no session yet.
                        if(mViewModel.isInitialized() ){
                            mViewModel.loadNextPage();
                        }
                    }
                }
            }

        });
        mScrollListener.enable();

        if(mSwipeRefreshListener != null){
            mSwipeRefreshListener.destroy();
        }
        // Pull-to-refresh asks the view model to reload the current query.
        mSwipeRefreshListener = new SwipeRefreshListener(mBinding.get().swipeRefreshLayoutClientPicker,
                getLifecycle(), () -> mViewModel.refresh());

        mSwipeRefreshListener.enable();
    }

    /**
     * Returns early when the menu or view model is not there yet, because setFilter and
     * subscribeMenu can run in either order with onCreateOptionsMenu.
     */
    private void updateFilterMenuItem() {
        if(mViewModel == null
                || mMenuItemFilter == null
                || mMenuItemFilter.get() == null){
            return;
        }
        ClientsQuery query = mViewModel.getQuery();
        ClientsQuery.Filter baseFilter = ClientsQuery.Filter.createDefault();
        // Uses the normal text color when there is no query or the filter equals the default, and
        // the secondary color when a custom filter is active.
        int colorRes  = (query == null || query.getFilter().equals(baseFilter)) ?
                R.color.abc_primary_text_material_dark : R.color.colorSecondary;

        MenuExtKt.tintMenuIcon(mMenuItemFilter.get(), getContext(), colorRes);
    }

    /**
     * Builds a query from the dialog's filter and the current search text, then retints the filter
     * icon to match.
     */
    private void setFilter(ClientsQuery.Filter filter){
        ClientsQuery query = newClientsQueryFilter(filter);
        mViewModel.setQuery(query);
        updateFilterMenuItem();
    }

    /**
     * Adds the current query to the resource state so the empty view can tell no clients apart
     * from no search matches.
     */
    private static class ClientSelectResourceStateData extends ResourceStateViewData<List<ClientItem>> {

        private final ClientsQuery mQuery;

        public ClientSelectResourceStateData(Resource<List<ClientItem>> resource, ClientsQuery query) {
            super(resource);
            mQuery = query;
        }

        @Override
        public boolean isEmpty(List<ClientItem> organizations) {
            boolean isEmpty = false;
            if(mQuery != null){
                String search = mQuery.getSearch();
                if (search != null && search.isEmpty()){
                    return false;
                }
            }
            if(organizations.size() == 0){
                isEmpty = true;
            }
            return isEmpty;
        }

        @Override
        public int getEmptyDrawableRes() {
            if(mQuery != null){
                if(mQuery.getSearch() != null){
                    return R.drawable.empty_state_clients_search;
                }
            }
            return R.drawable.empty_state_clients;
        }

        @Override
        public String getEmptyText(Context context) {
            if(mQuery != null){
                String search = mQuery.getSearch();
                if(search == null){
                    return context.getString(R.string.empty_text);
                } else if (!search.isEmpty()){
                    return context.getString(R.string.empty_text_searchResult);
                }
            }
            return null;
        }
    }
}
