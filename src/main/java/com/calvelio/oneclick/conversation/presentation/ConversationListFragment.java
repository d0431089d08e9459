/*
 * Shows the conversation (topic) list for the signed-in member, optionally narrowed to one
 * partner, and drives loading, search, filtering, paging, refresh, archive or delete by swipe, and
 * creation of new topics. Arguments from newInstance are read in onCreate, and onActivityCreated
 * builds the view models, the RecyclerView wiring and the shared FAB. Once the principal is ready,
 * onPrincipalReady initializes the view models and adapter, sets the first query and subscribes
 * the UI and menu observers. Every query change goes through setQuery, which updates
 * ConversationsViewModel and copies the search text into the activity-scoped
 * ConversationMasterDetailViewModel; that view model also carries selection, scroll requests and
 * archive or delete actions. Both onCreateOptionsMenu and onPrincipalReady call subscribeMenu,
 * which returns early until the view model is initialized, so the menu observers attach after
 * whichever of the two runs last.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.RxMenuItem;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.presentation.picker.ClientPickerActivity;
import com.calvelio.oneclick.client.presentation.picker.ClientPickerData;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewItemTouchHelper;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewScrollListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.DataStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseListUpdateCallback;
import com.calvelio.oneclick.common.presentation.recyclerview.LinearScrollToPositionRunner;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollToItemHandler;
import com.calvelio.oneclick.common.presentation.recyclerview.SimpleDividerItemDecoration;
import com.calvelio.oneclick.common.push.message.model.ChatPushMessageData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.push.message.model.PushMessageType;
import com.calvelio.oneclick.common.signalr.ChatMessageData;
import com.calvelio.oneclick.common.signalr.MessageData;
import com.calvelio.oneclick.common.signalr.SignalRMessage;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.common.utils.kotlin.MenuExtKt;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsQuery;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCountQuery;
import com.calvelio.oneclick.conversation.kotlin.model.TopicDeleteRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetArchivedRequest;
import com.calvelio.oneclick.conversation.model.ConversationItem;
import com.calvelio.oneclick.conversation.model.RelatedObjectType;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.TopicViewData;
import com.calvelio.oneclick.conversation.presentation.recyclerview.ConversationListAdapter;
import com.calvelio.oneclick.conversation.presentation.recyclerview.ConversationScrollData;
import com.calvelio.oneclick.conversation.presentation.recyclerview.ConversationTouchHelper;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationMasterDetailViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationsUnreadCountViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationsViewModel;
import com.calvelio.oneclick.databinding.FragmentConversationListBinding;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.push.OneClickPushMessageManager;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class ConversationListFragment extends OneClickFragment
{
    /**
     * Used as the log tag for the delete-action events written by logDeleteAction.
     */
    private static final String TAG = ConversationListFragment.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult and setTargetFragment, then matched in
     * onActivityResult to route each returned Intent.
     */
    private static final int REQUEST_CREATE_TOPIC = 1;
    private static final int REQUEST_PICK_CLIENT = 2;
    private static final int REQUEST_SELECT_FILTER = 3;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARTNER_ID = "arg_partner_id";
    private static final String ARG_PARTNER_NAME = "arg_partner_name";

    /**
     * Partner that narrows the list and becomes the fixed partner of new topics; when empty or
     * null, creating a topic first opens the client picker.
     */
    private String mPartnerId;
    private String mPartnerName;
    /**
     * Stays null until onPrincipalReady, and while it is null newConversationsQuery returns null.
     */
    private PrincipalData mPrincipalData;
    private PortalSession mSession;
    private ConversationsViewModel mViewModel;
    private ConversationsUnreadCountViewModel mConversationsUnreadCountViewModel;
    private ConversationMasterDetailViewModel mMasterDetailViewModel;
    private AutoClearedValue<FragmentConversationListBinding> mBinding;
    private AutoClearedValue<ConversationListAdapter> mAdapter;
    private AutoClearedValue<SearchView> mSearchView;
    private AutoClearedValue<MenuItem> mMenuItemFilter;
    /**
     * Each of these lifecycle-bound wrappers is destroyed before it is replaced in its init
     * method, so re-running that method does not leave an earlier listener attached.
     */
    private RecyclerViewItemTouchHelper mItemTouchHelper;
    private AutoClearedValue<FloatingActionButton> mFloatingActionButton;
    private RecyclerViewScrollListener mScrollListener;
    private SwipeRefreshListener mSwipeRefreshListener;

    /**
     * Scrolls the list to a conversation requested through the master-detail view model; it is
     * disabled while data loads and turned back on by setScrollConversationHandlerEnabled once the
     * list has settled.
     */
    private ScrollToItemHandler<ConversationScrollData> mScrollToConversationHandler;

    private ClickListener mAddConversationClickListener;
    private MenuItemClickListener mMenuItemSearchClickListener;
    /**
     * Built from the search view in onCreateOptionsMenu and observed in subscribeMenu; they stay
     * null until the menu exists, so subscribeMenu checks them for null.
     */
    private LiveData<String> mQueryTextChanges;
    private LiveData<Unit> mSearchViewCollapse;
    private MenuItemClickListener mMenuItemFilterClickListener;
    private LinearScrollToPositionRunner mScrollToPositionRunner;

    /**
     * Fetched from the application's injection at construction; used only to clear chat
     * notifications after a non-first page of conversations loads successfully.
     */
    private OneClickPushMessageManager mPushMessageManager = OneClickApplication.injection().getPushMessageManager();

    /**
     * The only supported way to create the fragment, because onCreate throws IllegalStateException
     * when no arguments are set. Either value may be null, which leaves the list unrestricted by
     * partner.
     */
    public static ConversationListFragment newInstance(String partnerId, String partnerName)
    {
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARTNER_ID, partnerId);
        args.putString(ARG_PARTNER_NAME, partnerName);
        conversationListFragment.setArguments(args);
        return conversationListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        mPartnerId = arguments.getString(ARG_PARTNER_ID);
        mPartnerName = arguments.getString(ARG_PARTNER_NAME);

        // Needed so that onCreateOptionsMenu is called and the search and filter items are added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false, since the fragment manager attaches the returned root
        // to the container itself.
        FragmentConversationListBinding fragmentBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_conversation_list, container, false);
        mBinding = new AutoClearedValue<>(this, fragmentBinding);

        return fragmentBinding.getRoot();
    }

    /**
     * The FAB is shared with the host, so it is looked up in the parent fragment's view when
     * nested, or else in the activity. Returns null when the host has no view or no activity is
     * attached.
     */
    private FloatingActionButton findFabById(int id)
    {
        // Get from parent if this fragment is included in another fragment
        Fragment parentFragment = getParentFragment();

        if (parentFragment != null) {
            View view = parentFragment.getView();
            return view != null ? view.findViewById(id) : null;
        }

        // Get from activity
        Activity activity = getActivity();
        return activity != null ? activity.findViewById(id) : null;
    }

    /**
     * These overloads keep whichever of search or filter is not passed from the current query.
     * Example: with a current filter F, newConversationsQuery("abc") gives search "abc" with
     * filter F. With no view model or no query yet, the kept part is null.
     */
    private ConversationsQuery newConversationsQuery(String search)
    {
        return newConversationsQuery(search, mViewModel != null && mViewModel.getQuery() != null ?
                mViewModel.getQuery().getFilter() : null);
    }

    private ConversationsQuery newConversationsQuery(ConversationsQuery.Filter filter)
    {
        return newConversationsQuery(mViewModel != null && mViewModel.getQuery() != null ?
                mViewModel.getQuery().getSearch() : null, filter);
    }

    /**
     * Returns null until onPrincipalReady sets mPrincipalData. Organization and member ids come
     * from the principal, and the partner id comes from the fragment arguments.
     */
    private ConversationsQuery newConversationsQuery(String search, ConversationsQuery.Filter filter)
    {
        if (mPrincipalData == null) {
            return null;
        }
        return new ConversationsQuery(
                mPrincipalData.getOrganizationId(),
                mPrincipalData.getNetworkMemberId(),
                search,
                mPartnerId,
                filter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // Both menu resources are inflated into the same menu, so the search and filter items are
        // both found below.
        inflater.inflate(R.menu.search_menu, menu);
        inflater.inflate(R.menu.filter_menu, menu);

        MenuItem menuItemSearch = menu.findItem(R.id.menuItem_search);
        // A menu can be created more than once, so the earlier click listener is destroyed before
        // the new one is bound.
        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.destroy();
        }
        mMenuItemSearchClickListener = new MenuItemClickListener(menuItemSearch, getLifecycle(),
                new MenuItem.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        // Opening search clears the list and sets search to "" rather than null.
                        // The three states differ: null means the normal list, "" means search is
                        // open with no text, and non-empty text means search results;
                        // ConversationListResourceStateData relies on this.
                        resetItems();
                        ConversationsQuery newQuery = newConversationsQuery("");
                        setQuery(newQuery);
                        return true;
                    }
                });

        mSearchView = new AutoClearedValue<>(this, (SearchView) menuItemSearch.getActionView());

        // Requires mViewModel, which is set in onActivityCreated. A non-null search, including "",
        // reopens the search view; only non-empty text is written back, with submit false, so
        // restoring it does not submit a search.
        ConversationsQuery query = mViewModel.getQuery();
        if (query != null && query.getSearch() != null) {
            String initialSearchquery = query.getSearch();
            menuItemSearch.expandActionView();

            if (initialSearchquery.length() > 0) {
                mSearchView.get().setQuery(initialSearchquery, false);
            }
        }

        // skipInitialValue ignores the text emitted on subscription, including text restored
        // above. debounce waits 500 ms after the last change, so typing "ab" quickly yields a
        // single "ab". distinctUntilChanged drops repeats, and filter drops any change that
        // arrives while the action view is collapsed.
        mQueryTextChanges = LiveDataFactory.createFromObservable(RxSearchView.queryTextChanges(mSearchView.get())
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .filter(charSequence -> menuItemSearch.isActionViewExpanded())
                .map(CharSequence::toString)
        );

        // Only collapse events pass. doOnNext clears the adapter and cached data first, and
        // subscribeMenu then turns each event into a query whose search is null, which leaves
        // search mode.
        mSearchViewCollapse = LiveDataFactory.createFromObservable(RxMenuItem.actionViewEvents(menuItemSearch)
                .filter(menuItemActionViewEvent -> menuItemActionViewEvent instanceof MenuItemActionViewCollapseEvent)
                .map(menuItemActionViewEvent -> Unit.INSTANCE)
                .doOnNext(u -> resetItems())
        );

        MenuItem menuItemFilter = menu.findItem(R.id.menuItem_filter);
        // Stored so that updateFilterMenuItem can tint the icon to show whether a non-default
        // filter is active.
        mMenuItemFilter = new AutoClearedValue<>(this, menuItemFilter);

        if (mMenuItemFilterClickListener != null) {
            mMenuItemFilterClickListener.destroy();
        }
        // Same replace-after-destroy rule as the search item listener.
        mMenuItemFilterClickListener = new MenuItemClickListener(menuItemFilter, this.getLifecycle(),
                new MenuItem.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        openFilter();
                        return true;
                    }
                });

        // Does nothing yet if the view model is not initialized; onPrincipalReady calls it again
        // once it is.
        subscribeMenu();
    }

    /**
     * Returns the parent's child fragment manager when nested, otherwise the manager this fragment
     * belongs to, so the dialog is shown alongside this fragment.
     */
    private FragmentManager getFragmentManagerIncludedIn()
    {
        Fragment parentFragment = getParentFragment();

        if (parentFragment != null) {
            return parentFragment.getChildFragmentManager();
        }

        return getParentFragmentManager();
    }

    /**
     * Opens the filter dialog with the current filter, or the default one when none is set.
     * Because of setTargetFragment, the chosen filter comes back through onActivityResult with
     * REQUEST_SELECT_FILTER.
     */
    private void openFilter()
    {
        ConversationsQuery.Filter currentFilter = mViewModel != null && mViewModel.getQuery() != null ?
                mViewModel.getQuery().getFilter() : null;

        ConversationsFilterDialog dialog = ConversationsFilterDialog.newInstance(currentFilter != null ?
                currentFilter : ConversationsQuery.Filter.createDefault());

        FragmentManager fm = getFragmentManagerIncludedIn();
        FragmentTransaction ft = fm.beginTransaction();

        dialog.setTargetFragment(this, REQUEST_SELECT_FILTER);
        dialog.show(ft, dialog.getTag());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The conversations view model is scoped to this fragment. The master-detail and
        // unread-count view models are scoped to the activity, so other fragments of the same
        // activity share them.
        mViewModel = new ViewModelProvider(this).get(ConversationsViewModel.class);

        mMasterDetailViewModel = new ViewModelProvider(this.getActivity())
                .get(ConversationMasterDetailViewModel.class);

        mConversationsUnreadCountViewModel = new ViewModelProvider(this.getActivity())
                .get(ConversationsUnreadCountViewModel.class);

        // Must run after mMasterDetailViewModel is set, because initRecyclerView binds its
        // scroll-to-conversation LiveData.
        initRecyclerView();
        initFabButton();
    }

    /**
     * Binds only the retry action for principal loading; the list observers wait until
     * onPrincipalReady.
     */
    @Override
    protected void onLoggedIn(PortalSession portalSession)
    {
        mBinding.get().setPrincipalRetryCallback(this::retryLoadPrincipal);
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData)
    {
        mBinding.get().setPrincipalState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    /**
     * Each initialize call is guarded, so calling this again, for example after a principal
     * change, reuses view models that are already initialized.
     */
    @Override
    protected void onPrincipalReady(PortalSession session, PrincipalData principalData)
    {
        mPrincipalData = principalData;
        mSession = session;

        if (!mMasterDetailViewModel.isInitialized())
        {
            mMasterDetailViewModel.initialize(session, mPrincipalData);
        }

        if (!mViewModel.isInitialized())
        {
            mViewModel.initialize(session);
        }

        if (!mConversationsUnreadCountViewModel.isInitialized())
        {
            mConversationsUnreadCountViewModel.initialize(session);
        }

        // The adapter receives its image loader from the session and is initialized only once.
        if (!mAdapter.get().isInitialized())
        {
            mAdapter.get().initialize(session.getPicasso(getContext()));
        }

        // On the first ready call, the query has null search and the default filter. If the member
        // id differs from the query's, the query is rebuilt with the same search but the filter
        // reset to default. Example: switching from member A to member B with search "x" and a
        // custom filter gives search "x", the default filter and member B.
        ConversationsQuery query = mViewModel.getQuery();
        if (query == null)
        {
            setQuery(newConversationsQuery(null, ConversationsQuery.Filter.createDefault()));
        }
        else if (!TextUtils.equals(mPrincipalData.getNetworkMemberId(), query.getMemberId()))
        {
            // Update memberId in query if changed
            ConversationsQuery newQuery = newConversationsQuery(query.getSearch(), ConversationsQuery.Filter.createDefault());
            if (newQuery != null) {
                setQuery(newQuery);
            }
        }

        subscribeUi();
        subscribeMenu();
    }

    /**
     * Enables the menu listeners and observes the search and collapse streams with the view
     * lifecycle owner, so the observations end when the view is destroyed.
     */
    private void subscribeMenu()
    {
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
            mQueryTextChanges.observe(this.getViewLifecycleOwner(), s -> {
                // Keeps the current filter. resetItems runs before setQuery so that the LOADING
                // state of the new query does not redisplay the previous query's cached list.
                ConversationsQuery newQuery = newConversationsQuery(s);
                resetItems();
                setQuery(newQuery);
            });
        }

        if (mSearchViewCollapse != null) {
            mSearchViewCollapse.observe(this.getViewLifecycleOwner(), u -> {
                // The cast selects the String overload; a null search leaves search mode and
                // restores the normal empty text.
                setQuery(newConversationsQuery((String) null));
            });
        }

        updateFilterMenuItem();
    }

    /**
     * Clears both the adapter rows and the view model's cached data; the conversations observer
     * shows cached data during LOADING, so both must go together.
     */
    private void resetItems()
    {
        mAdapter.get().resetItems();
        mViewModel.setCachedData(null);
    }

    /**
     * Built from the current principal and the partner id, so the unread count is narrowed in the
     * same way as the list.
     */
    private ConversationsUnreadCountQuery newConversationsUnreadCountQuery()
    {
        return new ConversationsUnreadCountQuery(
                mPrincipalData.getOrganizationId(),
                mPrincipalData.getNetworkMemberId(),
                mPartnerId);
    }

    private void subscribeUi()
    {
        // Retry reloads the conversations and also refreshes the unread count with a freshly built
        // query.
        mBinding.get().setRetryCallback(() -> {
            mViewModel.retry();
            mConversationsUnreadCountViewModel.refreshUnreadCount(newConversationsUnreadCountQuery());
        });
        mBinding.get().executePendingBindings();

        // A delete error becomes a short toast only when getUiErrorMessageIfNotHandled returns a
        // message.
        mMasterDetailViewModel.getDeleteTopicError()
                .observe(getViewLifecycleOwner(), resource -> {
                    if (resource == null) {
                        return;
                    }
                    String errorMessage = resource.getUiErrorMessageIfNotHandled(getActivity());
                    if (errorMessage !=null) {
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });

        // The refresh state drives the pull-to-refresh spinner. LOADING disables
        // scroll-to-conversation. ERROR with a message tries to re-enable it and shows a snackbar
        // on the activity's coordinator layout.
        mViewModel.getRefreshResource().observe(getViewLifecycleOwner(), resource -> {
            if (resource == null) {
                return;
            }

            if (resource.status == Status.LOADING) {
                mScrollToConversationHandler.disable();
            }

            mBinding.get().swipeRefreshLayoutConversationList.setRefreshing(resource.status == Status.LOADING);

            if (resource.status == Status.ERROR) {
                String errorMessage = resource.getUiErrorMessageIfNotHandled(getActivity());
                if (errorMessage != null) {
                    setScrollConversationHandlerEnabled();

                    Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), errorMessage,
                            Snackbar.LENGTH_LONG).show();
                }
            }
        });


        // Central list observer: it picks which rows to show, updates the cache, decides FAB
        // visibility, may chain a refresh after the first page, and binds the empty, loading and
        // error state.
        mViewModel.getConversations().observe(getViewLifecycleOwner(), resource -> {
            ConversationsQuery query = mViewModel.getQuery();

            // A null or LOADING resource disables scroll-to-conversation, so a pending scroll does
            // not run against a list that is about to change.
            if (resource == null
                    || resource.status == Status.LOADING) {
                mScrollToConversationHandler.disable();
            }

            List<ConversationItem> conversations = null;
            // While loading, the rows cached from the last result are shown with the search text
            // they were loaded for, instead of an empty list.
            if (resource != null
                    && resource.status == Status.LOADING
                    && mViewModel.hasCachedData()) {
                ConversationsViewModel.CachedData cachedData = mViewModel.getCachedData();


                if (cachedData.getData() != null) {
                    conversations = cachedData.getData().getData();
                }
                mAdapter.get().replaceWithClone(conversations, cachedData.getQuery().getSearch());
            }

            int fabVisibility = View.GONE;

            // Once the result is final, cached rows that belong to a different query are cleared
            // before the new list is placed.
            if (resource != null && resource.status != Status.LOADING) {
                if (mViewModel.hasCachedData() && !mViewModel.getCachedData().getQuery().equals(query)) {
                    mAdapter.get().resetItems();
                }

                conversations = resource.data != null ? resource.data.getData() : null;
                // isFirstPage is true when the data's getShouldFetch is true. After SUCCESS this
                // starts a refresh, and the null callback passed to the adapter leaves
                // scroll-to-conversation disabled until a later result.
                boolean isFirstPage = resource.data != null && resource.data.getShouldFetch();

                // The cache stores the data together with the query it belongs to, which the query
                // check above compares against; null data clears the cache.
                mViewModel.setCachedData(resource.data != null ? new ConversationsViewModel.CachedData(resource.data, query) : null);

                mAdapter.get().replaceWithClone(conversations, query != null ? query.getSearch() : null,
                        isFirstPage ? null : this::setScrollConversationHandlerEnabled);

                // An ERROR that still carries data keeps the list usable, so the FAB is shown. An
                // ERROR without data leaves the FAB hidden.
                if (resource.data != null && resource.status == Status.ERROR) {
                    String errorMessage = resource.getUiErrorMessageIfNotHandled(getActivity());
                    if (errorMessage != null) {
                        Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), errorMessage,
                                Snackbar.LENGTH_LONG).show();
                    }
                    fabVisibility = View.VISIBLE;
                }

                if (resource.status == Status.SUCCESS) {
                    fabVisibility = View.VISIBLE;
                    // Example: a first SUCCESS with shouldFetch true starts mViewModel.refresh and
                    // shows the spinner. The following SUCCESS with shouldFetch false clears the
                    // chat notifications instead.
                    if (isFirstPage) {
                        mBinding.get().swipeRefreshLayoutConversationList.setRefreshing(true);
                        mViewModel.refresh();
                    } else {
                        mPushMessageManager.removeNotifications(PushMessageType.Chat);
                    }
                }
            }

            // The FAB stays GONE for null and LOADING resources and for errors without data.
            mFloatingActionButton.get().setVisibility(fabVisibility);

            // The empty state reads the cached data, which was just set from resource.data when
            // not loading, or holds the earlier result while loading.
            Entity<List<ConversationItem>> cachedDataForEmptyText = null;
            if (mViewModel.hasCachedData()) {
                cachedDataForEmptyText = mViewModel.getCachedData().getData();
            }

            mBinding.get().setStateData(new ConversationListResourceStateData(resource, query, cachedDataForEmptyText));
            mBinding.get().executePendingBindings();
        });

        // A null network state hides the load-more indicator. Otherwise the indicator follows
        // isRunning, and a paging error is shown once as a snackbar.
        mViewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), networkState ->
        {
            if (networkState == null) {
                mBinding.get().setLoadingMore(false);
            } else {
                mBinding.get().setLoadingMore(networkState.isRunning());
                String errorMessage = networkState.getErrorMessageIfNotHandled(getActivity());
                if (errorMessage != null) {
                    Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main), errorMessage, Snackbar.LENGTH_LONG).show();
                }
            }

            mBinding.get().executePendingBindings();
        });

        mMasterDetailViewModel.getTopicSetArchivedError().observe(getViewLifecycleOwner(), this::onSetArchivedError);
    }

    /**
     * Only an ERROR with a non-empty message produces a long toast; other statuses are ignored.
     */
    private void onSetArchivedError(Resource<TopicSetArchivedRequest> resource) {

        if (resource == null) {
            return;
        }

        if (resource.status == Status.ERROR) {
            String errorMessage = resource.getUiErrorMessageIfNotHandled(getContext());

            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initRecyclerView()
    {
        mBinding.get().recyclerViewConversationList.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        // Allowed because rows are added and removed through the adapter and do not change the
        // RecyclerView's own size.
        mBinding.get().recyclerViewConversationList.setHasFixedSize(true);

        if (mScrollToConversationHandler != null) {
            mScrollToConversationHandler.destroy();
        }
        // Binds to the activity-scoped scroll request LiveData with this fragment's lifecycle;
        // null requests are ignored.
        mScrollToConversationHandler = new ScrollToItemHandler<>(mMasterDetailViewModel.getScrollToConversation(),
                getLifecycle(), data -> {
            if (data != null) {
                scrollToConversation(data);
            }
        });

        if (mScrollToPositionRunner != null) {
            mScrollToPositionRunner.dispose();
        }
        // Replaced whenever the RecyclerView is rebuilt, and also disposed in onDestroy.
        mScrollToPositionRunner = new LinearScrollToPositionRunner(mBinding.get().recyclerViewConversationList);

        ConversationListAdapter adapter = new ConversationListAdapter(new ConversationListAdapter.ConversationItemClickCallback()
        {
            @Override
            public void onClick(ConversationItem conversationItem)
            {
                // Clicks are ignored unless the fragment is at least STARTED. Otherwise the row is
                // converted to ConversationViewData, selected, and shown in the detail view
                // through the shared view model.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                {
                    ConversationViewData conversationViewData = new ConversationViewData(
                            conversationItem.getConversationId(),
                            conversationItem.getTitle(),
                            conversationItem.getPartnerName(),
                            conversationItem.getPartnerId(),
                            conversationItem.getRandomColorNumber(),
                            conversationItem.getRelatedObjectId(),
                            RelatedObjectType.get(conversationItem.getRelatedObjectType()));

                    mMasterDetailViewModel.select(conversationViewData);
                    mMasterDetailViewModel.setShowDetailView(conversationViewData);
                }
            }
        }, new BaseListUpdateCallback(mScrollToPositionRunner));


        mAdapter = new AutoClearedValue<>(this, adapter);

        mBinding.get().recyclerViewConversationList.setAdapter(adapter);

        if (mScrollListener != null) {
            mScrollListener.destroy();
        }
        mScrollListener = new RecyclerViewScrollListener(mBinding.get().recyclerViewConversationList, getLifecycle(),
                new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        // Any downward user scroll clears the pending scroll request in the
                        // master-detail view model.
                        if (dy > 0) {
                            if (mMasterDetailViewModel.isInitialized()) {
                                mMasterDetailViewModel.scrollToConversation(null);
                            }
                        }

                        // Loads the next page when the last visible position is the adapter's last
                        // index. Example: with 20 items, a last visible position of 19 calls
                        // loadNextPage. -1, meaning nothing is visible, never loads. dy of 0 also
                        // triggers the check, which covers layout passes.
                        if (dy >= 0) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int visibleItemCount = layoutManager.findLastVisibleItemPosition();

                            boolean loadMore = visibleItemCount != -1 ? visibleItemCount == mAdapter.get().getItemCount() - 1 : false;
                            if (loadMore) {
                                if (mViewModel.isInitialized()) {
                                    mViewModel.loadNextPage();
                                }
                            }
                        }
                    }
                });
        mScrollListener.enable();

        if (mSwipeRefreshListener != null) {
            mSwipeRefreshListener.destroy();
        }
        // Pull-to-refresh reloads the conversations and the unread count together.
        mSwipeRefreshListener = new SwipeRefreshListener(mBinding.get().swipeRefreshLayoutConversationList,
                getLifecycle(), new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                mViewModel.refresh();
                mConversationsUnreadCountViewModel.refreshUnreadCount(newConversationsUnreadCountQuery());
            }
        });
        mSwipeRefreshListener.enable();

        if (mItemTouchHelper != null) {
            mItemTouchHelper.destroy();
        }
        // Swipe handling is delegated to ConversationTouchHelper, which reports to
        // TouchItemListener below.
        mItemTouchHelper = new RecyclerViewItemTouchHelper(mBinding.get().recyclerViewConversationList,
                getLifecycle(), new ConversationTouchHelper(new TouchItemListener()));
        mItemTouchHelper.enable();
    }

    @Override
    public void onDestroy()
    {
        // The runner is disposed here as well as in initRecyclerView, so the last instance is
        // released when the fragment is destroyed.
        super.onDestroy();

        if (mScrollToPositionRunner != null) {
            mScrollToPositionRunner.dispose();
        }
    }

    private void initFabButton()
    {
        // The FAB is looked up in the host, so this must run after the host view exists. It starts
        // hidden, and the conversations observer decides when to show it.
        FloatingActionButton fab = findFabById(R.id.fab_shared);

        mFloatingActionButton = new AutoClearedValue<>(this, fab);
        mFloatingActionButton.get().setVisibility(View.GONE);

        if (mAddConversationClickListener != null) {
            mAddConversationClickListener.destroy();
        }
        mAddConversationClickListener = new ClickListener(fab, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowNewConversation();
            }
        });
        mAddConversationClickListener.enable();
    }

    /**
     * With no fixed partner, the client picker opens first, and its result returns through
     * REQUEST_PICK_CLIENT to the two-argument overload. With a partner set, topic creation opens
     * directly.
     */
    private void onShowNewConversation()
    {
        final String partnerOrganizationId = mPartnerId;
        final String partnerOrganizationName = mPartnerName;

        if (TextUtils.isEmpty(partnerOrganizationId)) {
            startActivityForResult(ClientPickerActivity.createIntent(getContext()), REQUEST_PICK_CLIENT);
        } else {
            onShowNewConversation(partnerOrganizationId, partnerOrganizationName);
        }
    }

    private void onShowNewConversation(String partnerOrganizationId, String partnerOrganizationName)
    {
        // Only the partner id and name are set; the remaining fields are left null for the
        // creation screen.
        TopicViewData topicViewData = new TopicViewData(
                partnerOrganizationId,
                partnerOrganizationName,
                null,
                null,
                null,
                null
        );

        startActivityForResult(TopicCreateActivity.createIntent(getContext(), topicViewData), REQUEST_CREATE_TOPIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Each request code reads its own extra key from
        // the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CREATE_TOPIC) {
                // The newly created topic is selected and opened in the detail view, just like a
                // row click.
                ConversationViewData conversationData = data.getParcelableExtra("extra_conversation_view_data");

                mMasterDetailViewModel.select(conversationData);
                mMasterDetailViewModel.setShowDetailView(conversationData);
            } else if (requestCode == REQUEST_PICK_CLIENT) {
                ClientPickerData pickerData = data.getParcelableExtra("extra_picker_data");
                onShowNewConversation(pickerData.getOrganizationId(), pickerData.getOrganizationName());
            } else if (requestCode == REQUEST_SELECT_FILTER) {
                ConversationsQuery.Filter selectedFilter = data.getParcelableExtra("extra_filter_data");
                setFilter(selectedFilter);
            }
        }
    }

    /**
     * Returns early until both the view model and the menu exist. A missing or default filter gets
     * the plain text color, and any other filter gets colorSecondary to show that filtering is
     * active.
     */
    private void updateFilterMenuItem()
    {
        if (mViewModel == null || mMenuItemFilter == null || mMenuItemFilter.get() == null) {
            return;
        }

        ConversationsQuery.Filter defaultFilter = ConversationsQuery.Filter.createDefault();
        ConversationsQuery conversationQuery = mViewModel.getQuery();
        int colorId = (conversationQuery == null
                || conversationQuery.getFilter() == null
                || conversationQuery.getFilter().equals(defaultFilter)) ?
                R.color.abc_primary_text_material_dark : R.color.colorSecondary;

        MenuExtKt.tintMenuIcon(mMenuItemFilter.get(), getContext(), colorId);
    }

    /**
     * Keeps the current search and replaces only the filter, then refreshes the filter icon tint.
     */
    private void setFilter(ConversationsQuery.Filter updatedFilter)
    {
        ConversationsQuery updatedQuery = newConversationsQuery(updatedFilter);
        setQuery(updatedQuery);

        updateFilterMenuItem();
    }

    /**
     * Every query change goes through here, so the message search text in the master-detail view
     * model always matches the list's search.
     */
    private void setQuery(ConversationsQuery newQuery)
    {
        mViewModel.setQuery(newQuery);
        mMasterDetailViewModel.setMessageSearchText(newQuery.getSearch());
    }

    @Override
    protected boolean getSupportsSignalR() {
        return true;
    }

    @Override
    public boolean handleBroadcastOnReceive(SignalRMessage<?> message) {
        // Only chat messages whose modification type is ADDED are claimed here; anything else goes
        // to the base class.
        if (message.getData() instanceof ChatMessageData) {
            ChatMessageData chatMessageData = (ChatMessageData)message.getData();

            if (chatMessageData.getModificationType() == MessageData.ModificationType.ADDED) {
                return handleReceivedMessage(
                        chatMessageData.getPropertyBag().getTopicId(),
                        chatMessageData.getItemId());
            }
        }

        return super.handleBroadcastOnReceive(message);
    }

    @Override
    public boolean handleBroadcastOnReceive(PushMessage<?> message) {
        // Chat push messages are routed to the same check as SignalR chat messages.
        if (message.getData() instanceof ChatPushMessageData) {
            ChatPushMessageData chatMessageData = (ChatPushMessageData)message.getData();
            return handleReceivedMessage(
                    chatMessageData.getTopicId(),
                    chatMessageData.getMessageId());
        }
        return super.handleBroadcastOnReceive(message);
    }

    /**
     * Claims the message only when a session exists and both the principal state and the list
     * state show data, so it is handled only while the list is visible. The repository records the
     * message id to ignore, and the sound plays only when that call returns true. Returning false
     * lets the caller handle the message.
     */
    private boolean handleReceivedMessage(String topicId, String messageId)
    {
        LoadingAndErrorStateViewData principalState = mBinding.get().getPrincipalState();
        DataStateViewData stateViewData = mBinding.get().getStateData();

        if (mSession != null
                && principalState != null
                && principalState.showData()
                && stateViewData != null
                && stateViewData.showData()) {
            if (mSession.getConversationRepository().setIgnorePushMessage(messageId)) {
                ContextUtils.playMessageSound(getContext());
            }
            return true;
        }

        return false;
    }

    /**
     * Re-enables scroll-to-conversation only when the conversations resource is null, or is
     * neither LOADING nor a SUCCESS with null data or shouldFetch true, and refresh is not
     * LOADING. Example: SUCCESS with shouldFetch false, refresh SUCCESS and 5 rows enables it; the
     * same state with 0 rows disables it.
     */
    private void setScrollConversationHandlerEnabled()
    {
        ConversationListAdapter adapter = mAdapter != null ? mAdapter.get() : null;

        if (adapter != null && mViewModel.isInitialized()) {
            Resource<Entity<List<ConversationItem>>> conversationsValue = mViewModel.getConversations().getValue();
            Resource<?> refreshValue = mViewModel.getRefreshResource().getValue();

            if ((conversationsValue == null
                    || (conversationsValue.status != Status.LOADING
                    && !(
                            conversationsValue.status == Status.SUCCESS &&
                            (conversationsValue.data == null || conversationsValue.data.getShouldFetch()))))
                    && (refreshValue == null || refreshValue.status != Status.LOADING)) {
                mScrollToConversationHandler.setEnabled(adapter.getItemCount() > 0);
            }
        }
    }

    /**
     * A null position means the id was not found, so the request is left pending for a later list.
     * After a scroll is posted, the request is cleared. The ONLY_IF_NEAR_CURRENT behavior is
     * passed to the runner as a flag.
     */
    private void scrollToConversation(ConversationScrollData scrollData)
    {
        Integer itemPosition;

        // Special id that scrolls to the first item
        if ("c583559d-b62c-4e18-aa91-46437c08dbcb".equals(scrollData.getData())) {
            // An empty adapter gives null, so nothing scrolls and the request stays pending.
            itemPosition = mAdapter.get().getItemCount() > 0 ? 0 : null;
        } else {
            itemPosition = mAdapter.get().findItemPositionById(scrollData.getData());
        }

        if (itemPosition != null) {
            mScrollToPositionRunner.post(itemPosition, scrollData.getScrollBehavior() == ScrollData.ScrollBehavior.ONLY_IF_NEAR_CURRENT);
            mMasterDetailViewModel.scrollToConversation(null);
        }
    }

    /**
     * Records which gesture started a delete as the "action" property of the event.
     */
    private void logDeleteAction(String action)
    {
        TimberUtil.event(TAG, "Topic_Action_Delete", new EventProperties().add("action", action));
    }

    /**
     * The OK path posts a delete request by conversation id. The cancel path posts
     * notifyItemChanged so the swiped row is redrawn in place. Both actions are posted to the
     * RecyclerView, so they run after the current dialog callback returns.
     */
    private void onSwipedToDelete(int position, ConversationItemObservable itemObservable)
    {
        logDeleteAction("swipe");
        showDeleteDialog(new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        mBinding.get().recyclerViewConversationList.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mMasterDetailViewModel.deleteTopic(new TopicDeleteRequest(
                                            mPrincipalData.getOrganizationId(),
                                            mPrincipalData.getNetworkMemberId(),
                                            itemObservable.getConversationId()));
                                }
                            });
                    }
                },
                new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        mBinding.get().recyclerViewConversationList.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.get().notifyItemChanged(position);
                            }
                        });
                    }
                }, itemObservable.getItem());
    }

    private void showDeleteDialog(DialogInterface.OnClickListener listenerOK, DialogInterface.OnCancelListener listenerCancel,
        ConversationItem toDelete)
    {
        showDeleteDialog(getContext(), listenerOK, listenerCancel, toDelete);
    }

    /**
     * The negative button forwards to the cancel listener, so the swiped row is restored both for
     * Cancel and for a back-press or outside-touch cancel.
     */
    private void showDeleteDialog(Context context, DialogInterface.OnClickListener listenerOK, DialogInterface.OnCancelListener listenerCancel,
            ConversationItem toDelete)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(R.string.documents_dialogDelete_title);
        alertDialog.setMessage(getString(R.string.documents_dialogDelete_message, toDelete.getTitle()));
        alertDialog.setPositiveButton(getString(R.string.documents_dialogDelete_action), listenerOK);

        alertDialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                listenerCancel.onCancel(dialogInterface);
            }
        });

        alertDialog.setOnCancelListener(listenerCancel);

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * A left swipe always toggles archiving. A right swipe toggles archiving in the client app
     * type and asks to delete in any other type.
     */
    private class TouchItemListener implements ConversationTouchHelper.TouchItemCallback {

        @Override
        public void onSwipedLeft(int position, ConversationItemObservable itemObservable) {
            onSwiped(position, itemObservable);
        }

        @Override
        public void onSwipedRight(int position, ConversationItemObservable itemObservable) {
            if (AppConfiguration.APP_TYPE.isClient()) {
                onSwiped(position, itemObservable);
            } else {
                onSwipedToDelete(position, itemObservable);
            }
        }

        @Override
        public void onSwipeStateChanged(int actionState)
        {
            // Pull-to-refresh is disabled while a row is being swiped and enabled again for any
            // other action state.
            final boolean isSwiping = actionState == ItemTouchHelper.ACTION_STATE_SWIPE;
            mBinding.get().swipeRefreshLayoutConversationList.setEnabled(!isSwiping);
        }

        private void onSwiped(int position, ConversationItemObservable itemObservable) {
            // Toggles the archive state: an archived topic is unarchived, and an unarchived one is
            // archived.
            boolean toArchived = !itemObservable.getIsArchived();
            TopicSetArchivedRequest setArchivedRequest = new TopicSetArchivedRequest(
                    mPrincipalData.getOrganizationId(),
                    mPrincipalData.getNetworkMemberId(),
                    itemObservable.getConversationId(),
                    toArchived);

            // Rebinds every row, so the swiped row returns to place before the request is sent.
            mAdapter.get().notifyDataSetChanged();
            mMasterDetailViewModel.setTopicArchived(setArchivedRequest);
        }
    }


    /**
     * Supplies the empty-state rules for the list, which depend on the search state. The query is
     * kept only to choose the empty check, text and image.
     */
    private static class ConversationListResourceStateData extends ResourceStateViewData<Entity<List<ConversationItem>>> {

        private ConversationsQuery mQuery;

        public ConversationListResourceStateData(
                Resource<Entity<List<ConversationItem>>> resource,
                ConversationsQuery query,
                Entity<List<ConversationItem>> data) {
            super(resource, data);
            mQuery = query;
        }

        @Override
        public boolean isEmpty(Entity<List<ConversationItem>> data) {
            // Search open with no text ("") never counts as empty, so no empty state appears
            // before the user types; otherwise the list is empty at size 0.
            if (mQuery != null) {
                String search = mQuery.getSearch();
                if (search != null && search.isEmpty()) {
                    return false;
                }
            }

            return data.getData().size() == 0;
        }

        @Override
        public String getEmptyText(Context context) {
            // A null search gives the general empty text, and non-empty search gives the
            // no-results text. A "" search or a null query gives null.
            if (mQuery != null) {
                String search = mQuery.getSearch();
                if (search == null) {
                    return context.getString(R.string.empty_text);
                } else if (!search.isEmpty()) {
                    return context.getString(R.string.empty_text_searchResult);
                }
            }

            return null;
        }

        @Override
        public int getEmptyDrawableRes() {
            // Any non-null search, including "", uses the search image; otherwise the plain
            // conversations image is used.
            if (mQuery != null && mQuery.getSearch() != null) {
                return R.drawable.empty_state_conversations_search;
            }

            return R.drawable.empty_state_conversations;
        }
    }
}
