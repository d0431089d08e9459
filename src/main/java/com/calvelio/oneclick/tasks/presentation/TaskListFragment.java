/*
 * Shows a task list for the signed-in principal's organization, optionally narrowed to one client.
 * The list is driven by a TasksQuery that is rebuilt from the search box, the who-filter spinner
 * and the state chips, then handed to TasksViewModel. Results come back through LiveData into
 * TaskListAdapter. Setup runs in this order: onCreate reads the arguments, onActivityCreated
 * creates the view models and the RecyclerView, and onPrincipalReady initializes the view models,
 * sets the first query and subscribes. onCreateOptionsMenu can run before or after
 * onPrincipalReady, so both end in subscribeMenu, which does nothing until the view model is
 * initialized. The activity-scoped SharedTasksViewModel holds the pending scroll target, which is
 * shared by the badges, swipe-to-refresh and query changes.
 */
package com.calvelio.oneclick.tasks.presentation;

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
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.MenuItemActionViewCollapseEvent;
import com.jakewharton.rxbinding2.view.RxMenuItem;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.AdapterViewItemSelectedListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ChipGroupOnCheckedChangedListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewItemTouchHelper;
import com.calvelio.oneclick.common.architecture.android.lifecycle.RecyclerViewScrollListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.SwipeRefreshListener;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.common.presentation.CpmFragment;
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration;
import com.calvelio.oneclick.common.presentation.actionbutton.ActionsSelectDialog;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollToItemHandler;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollToPositionCenterScreenRunner;
import com.calvelio.oneclick.common.push.message.model.PushMessageType;
import com.calvelio.oneclick.common.utils.ContextUtils;
import com.calvelio.oneclick.conversation.presentation.TopicRelationActivity;
import com.calvelio.oneclick.databinding.FragmentTaskListBinding;
import com.calvelio.oneclick.databinding.MenuitemTaskOverduebadgeBinding;
import com.calvelio.oneclick.databinding.MenuitemTaskTodobadgeBinding;
import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentNavigationInfo;
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData;
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalStateViewData;
import com.calvelio.oneclick.push.OneClickPushMessageManager;
import com.calvelio.oneclick.session.cpm.CpmSession;
import com.calvelio.oneclick.tasks.kotlin.model.ChangeTaskState;
import com.calvelio.oneclick.tasks.kotlin.model.ChangeTaskStateRequest;
import com.calvelio.oneclick.tasks.kotlin.model.TasksQuery;
import com.calvelio.oneclick.tasks.kotlin.presentation.ActionButtonConfigurationExtKt;
import com.calvelio.oneclick.tasks.kotlin.presentation.TasksOverdueBadgeObservable;
import com.calvelio.oneclick.tasks.kotlin.presentation.TasksTodoBadgeObservable;
import com.calvelio.oneclick.tasks.model.AppLinkType;
import com.calvelio.oneclick.tasks.model.TaskItem;
import com.calvelio.oneclick.tasks.model.TodoState;
import com.calvelio.oneclick.tasks.presentation.filter.TasksFilterSpinnerAdapter;
import com.calvelio.oneclick.tasks.presentation.recyclerview.TaskItemTouchHelper;
import com.calvelio.oneclick.tasks.presentation.recyclerview.TaskListAdapter;
import com.calvelio.oneclick.tasks.presentation.recyclerview.TaskListItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TaskListFragment extends CpmFragment {
    /**
     * Used only as the tag of the analytics event logged in onMessageAction.
     */
    private static final String TAG = "TaskListFragment";
    private static final String ARG_CLIENT_ID = "arg_client_id";
    private static final String ARG_CONTACT_ORGANIZATION_ID = "arg_contact_organization_id";
    private static final String ARG_CONTACT_ORGANIZATION_NAME = "arg_contact_organization_name";
    private static final String ARG_SUPPORTS_NOTIFICATION = "arg_supports_notification";
    private static final String ARG_FOR_FIRM = "arg_for_firm";
    private static final String ARG_SHOW_ALL = "arg_show_all";
    private static final String ARG_CONVERSATION_ENABLED = "arg_conversation_enabled";
    private static final String ARG_DOCUMENT_ENABLED = "arg_document_enabled";

    /**
     * Request code for the ActionsSelectDialog result; onActivityResult only reacts to this code
     * combined with RESULT_OK.
     */
    private static final int REQUEST_DIALOG_TASK_ACTIONS = 1;

    /**
     * The following eight fields are copied once from the argument bundle in onCreate and never
     * reassigned afterwards.
     */
    private String mClientId;
    private String mContactOrganizationId;
    private String mContactOrganizationName;
    private boolean mSupportsNotification;
    private boolean mForFirm;
    private boolean mShowAll;
    private boolean mConversationEnabled;
    private boolean mDocumentEnabled;

    /**
     * View-bound objects are wrapped in AutoClearedValue tied to this fragment rather than held
     * directly, and are read through get().
     */
    private AutoClearedValue<FragmentTaskListBinding> mBinding;

    private TasksViewModel mViewModel;
    private SharedTasksViewModel mSharedViewModel;
    private AutoClearedValue<TaskListAdapter> mAdapter;
    private RecyclerViewScrollListener mScrollListener;
    private SwipeRefreshListener mSwipeRefreshListener;
    private AutoClearedValue<SearchView> mSearchView;
    private AutoClearedValue<MenuItem> mMenuItemOverdue;
    private AutoClearedValue<MenuitemTaskOverduebadgeBinding> mMenuItemOverdueBadgeBinding;
    private AutoClearedValue<MenuItem> mMenuItemTodo;
    private AutoClearedValue<MenuitemTaskTodobadgeBinding> mMenuItemTodoBadgeBinding;
    private AutoClearedValue<TasksFilterSpinnerAdapter> mFilterAdapter;
    private AutoClearedValue<AppCompatSpinner> mFilterView;

    /**
     * The listener wrappers below are each destroyed before being replaced, so re-running their
     * setup method leaves only one active wrapper per field.
     */
    private RecyclerViewItemTouchHelper mItemTouchHelper;

    private ScrollToPositionCenterScreenRunner mScrollToPositionCenterScreenRunner;
    /**
     * Watches the shared view model's scroll-to-task LiveData; it is disabled while data loads and
     * re-enabled by setScrollTaskHandlerEnabled once the adapter has committed a non-empty list.
     */
    private ScrollToItemHandler<String> mScrollToTaskHandler;
    private CpmPrincipalData mPrincipalData;
    private OneClickPushMessageManager mOneClickPushMessageManager;
    private MenuItemClickListener mMenuItemSearchClickListener;
    private ClickListener mMenuItemOverdueClickListener;
    private ClickListener mMenuItemTodoClickListener;
    private AdapterViewItemSelectedListener mFilterItemSelectedListener;
    private ChipGroupOnCheckedChangedListener mStateFilterChangedListener;
    /**
     * Built from RxBinding streams in onCreateOptionsMenu and observed in subscribeMenu, so they
     * stay null until the menu exists.
     */
    private LiveData<String> mQueryTextChanges;
    private LiveData<Unit> mSearchViewCollapse;
    private TasksOverdueBadgeObservable mTasksOverdueBadgeObservable;
    private TasksTodoBadgeObservable mTasksTodoBadgeObservable;

    /**
     * Convenience overload that forwards every value and passes false for showAll, so the defaults
     * become the Me who-filter and the Undone state filter.
     */
    public static TaskListFragment newInstance(
            String clientId,
            String contactOrganizationId,
            String contactOrganizationName,
            boolean supportsNotification,
            boolean forFirm,
            boolean conversationEnabled,
            boolean documentEnabled) {
        return newInstance(clientId, contactOrganizationId, contactOrganizationName,
                supportsNotification, forFirm, conversationEnabled, documentEnabled,false);
    }

    /**
     * Packs all values into the argument bundle so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static TaskListFragment newInstance(
            String clientId,
            String contactOrganizationId,
            String contactOrganizationName,
            boolean supportsNotification,
            boolean forFirm,
            boolean conversationEnabled,
            boolean documentEnabled,
            boolean showAll) {
        TaskListFragment fragment = new TaskListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CLIENT_ID, clientId);
        args.putString(ARG_CONTACT_ORGANIZATION_ID, contactOrganizationId);
        args.putString(ARG_CONTACT_ORGANIZATION_NAME, contactOrganizationName);
        args.putBoolean(ARG_SUPPORTS_NOTIFICATION, supportsNotification);
        args.putBoolean(ARG_FOR_FIRM, forFirm);
        args.putBoolean(ARG_SHOW_ALL, showAll);
        args.putBoolean(ARG_CONVERSATION_ENABLED, conversationEnabled);
        args.putBoolean(ARG_DOCUMENT_ENABLED, documentEnabled);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // A fragment made with the plain constructor has no bundle, and every query built later
        // depends on these values, so creation fails at once.
        if (args == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        mClientId = args.getString(ARG_CLIENT_ID);
        mContactOrganizationId = args.getString(ARG_CONTACT_ORGANIZATION_ID);
        mContactOrganizationName = args.getString(ARG_CONTACT_ORGANIZATION_NAME);
        mSupportsNotification = args.getBoolean(ARG_SUPPORTS_NOTIFICATION);
        mForFirm = args.getBoolean(ARG_FOR_FIRM);
        mShowAll = args.getBoolean(ARG_SHOW_ALL);
        mConversationEnabled = args.getBoolean(ARG_CONVERSATION_ENABLED);
        mDocumentEnabled = args.getBoolean(ARG_DOCUMENT_ENABLED);

        // Without this, onCreateOptionsMenu is never called and no search, filter or badge wiring
        // happens.
        setHasOptionsMenu(true);

        // Kept so that onActivityCreated can clear task push notifications once the list is on
        // screen.
        mOneClickPushMessageManager = OneClickApplication.injection().getPushMessageManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        FragmentTaskListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_list, container, false);
        mBinding = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    /**
     * Builds a fresh query for the current principal and keeps the existing filter (or the default
     * one) with the new search. Three search values are used: null means search is closed, ""
     * means search is open with no text, and any other text is the search term. The result is null
     * while no organization is known.
     */
    private TasksQuery newTasksQuerySearch(String search) {
        TasksQuery existingQuery = mViewModel.getQuery();
        TasksQuery query = newTasksQuery();

        if (query != null) {
            // If no query exists yet, the filter comes from the freshly built query, which already
            // holds the defaults.
            TasksQuery.Filter filter = existingQuery != null ? existingQuery.getFilter() : query.getFilter();
            query = query.copy(query.getOrganizationId(), query.getClientId(), query.getMe(), query.getForFirm(), search, filter);
        }
        return query;
    }

    /**
     * Replaces only the who-filter and keeps the existing search and state filter. When there is
     * no existing filter, the default state filter is used, so showAll=false yields e.g.
     * Filter(All, Undone) after picking All.
     */
    private TasksQuery newTasksQueryFilterWho(TasksQuery.Filter.WhoFilter whoFilter) {
        TasksQuery existingQuery = mViewModel.getQuery();
        TasksQuery query = newTasksQuery();
        if (query != null) {
            String search = existingQuery != null ? existingQuery.getSearch() : query.getSearch();
            TasksQuery.Filter.StateFilter stateFilter = existingQuery != null &&
                    existingQuery.getFilter() != null ? existingQuery.getFilter().getStateFilter() : getDefaultStateFilter();

            query = query.copy(query.getOrganizationId(), query.getClientId(), query.getMe(), query.getForFirm(), search,
                    new TasksQuery.Filter(whoFilter, stateFilter));
        }

        return query;
    }

    /**
     * Counterpart of newTasksQueryFilterWho: replaces the state filter and keeps the search and
     * who-filter, falling back to getDefaultWhoFilter when there is no existing filter.
     */
    private TasksQuery newTasksQueryFilterState(TasksQuery.Filter.StateFilter stateFilter) {
        TasksQuery existingQuery = mViewModel.getQuery();
        TasksQuery query = newTasksQuery();
        if (query != null) {
            String search = existingQuery != null ? existingQuery.getSearch() : query.getSearch();
            TasksQuery.Filter.WhoFilter whoFilter = existingQuery != null &&
                    existingQuery.getFilter() != null ? existingQuery.getFilter().getWhoFilter() : getDefaultWhoFilter();

            query = query.copy(query.getOrganizationId(), query.getClientId(), query.getMe(), query.getForFirm(), search,
                    new TasksQuery.Filter(whoFilter, stateFilter));
        }

        return query;
    }

    @NonNull
    private TasksQuery.Filter.WhoFilter getDefaultWhoFilter() {
        // showAll true starts on All; otherwise the list starts on the current user's tasks (Me).
        return mShowAll ? TasksQuery.Filter.WhoFilter.All : TasksQuery.Filter.WhoFilter.Me;
    }

    @Nullable
    private TasksQuery.Filter.StateFilter getDefaultStateFilter() {
        // null means no state restriction, which matches both state chips being unchecked in
        // getSelectedStateFilter.
        return mShowAll ? null : TasksQuery.Filter.StateFilter.Undone;
    }

    /**
     * Default query: no search (closed) plus the default filters. It returns null until
     * onPrincipalReady has stored principal data that carries an organization id.
     */
    private TasksQuery newTasksQuery() {
        String organizationId = getOrganizationId();
        if (organizationId == null) {
            return null;
        }
        return new TasksQuery(
                organizationId,
                mClientId,
                "",
                mForFirm,
                null,
                new TasksQuery.Filter(
                        getDefaultWhoFilter(),
                        getDefaultStateFilter()
                ));
    }

    /**
     * Does nothing when the query equals the current one, so the list is not cleared and reloaded.
     * Otherwise the scroll handler is disabled so it cannot act on stale rows, the adapter is
     * emptied, the optional scroll-to-today target is set before the view model receives the new
     * query, and the load starts.
     */
    private void setQuery(TasksQuery query, boolean scrollToToday) {
        if (mViewModel.isCurrentQuery(query)) {
            return;
        }
        mScrollToTaskHandler.disable();
        mAdapter.get().resetItems();
        if (scrollToToday) {
            mSharedViewModel.scrollToToday();
        }
        mViewModel.setQuery(query);
    }

    /**
     * May run again when the menu is rebuilt, so each listener wrapper is destroyed before it is
     * recreated. The new wrappers are only enabled later, in subscribeMenu.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.tasks_menu, menu);
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem menuItemSearch = menu.findItem(R.id.menuItem_search);

        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.destroy();
        }
        // Opening search sets the search to "" (open, no text), which counts as a new query even
        // when nothing was typed, and scrolls back to today.
        mMenuItemSearchClickListener = new MenuItemClickListener(menuItemSearch, getLifecycle(),
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        TasksQuery query = newTasksQuerySearch("");
                        setQuery(query, true);
                        return true;
                    }
                });

        mSearchView = new AutoClearedValue<>(this, (SearchView) menuItemSearch.getActionView());


        MenuItem menuItemFilter = menu.findItem(R.id.menuItem_tasks_filter);
        mFilterView = new AutoClearedValue<>(this, (AppCompatSpinner) menuItemFilter.getActionView());

        if (mFilterItemSelectedListener != null) {
            mFilterItemSelectedListener.destroy();
        }
        // The spinner adapter is built from WhoFilter.values(), so each item can be cast straight
        // to WhoFilter.
        mFilterItemSelectedListener = new AdapterViewItemSelectedListener(mFilterView.get(), getLifecycle(),
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TasksQuery.Filter.WhoFilter whoFilter = (TasksQuery.Filter.WhoFilter) parent.getItemAtPosition(position);
                        TasksQuery query = newTasksQueryFilterWho(whoFilter);
                        setQuery(query, true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        TasksQuery query = newTasksQueryFilterWho(getDefaultWhoFilter());
                        setQuery(query, true);
                    }
                });
        TasksFilterSpinnerAdapter filterAdapter = TasksFilterSpinnerAdapter.newInstance(mFilterView.get().getContext(), TasksQuery.Filter.WhoFilter.values(), false);
        mFilterAdapter = new AutoClearedValue<>(this, filterAdapter);
        mFilterView.get().setAdapter(filterAdapter);

        if (mStateFilterChangedListener != null) {
            mStateFilterChangedListener.destroy();
        }

        // Reads both chips on every change instead of using checkedId, so the query always matches
        // the full chip state.
        mStateFilterChangedListener = new ChipGroupOnCheckedChangedListener(mBinding.get().chipGroupTasksFilterState, getLifecycle(),
                new ChipGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(ChipGroup group, int checkedId) {
                        TasksQuery.Filter.StateFilter stateFilter = getSelectedStateFilter();
                        TasksQuery query = newTasksQueryFilterState(stateFilter);
                        setQuery(query, true);
                    }
                });

        // Restores the menu controls from the view model's current query, which can outlive a
        // rebuilt menu, e.g. after recreation; defaults are used when the query or filter is
        // missing.
        TasksQuery query = mViewModel.getQuery();
        TasksQuery.Filter filter = query != null ? query.getFilter() : null;
        TasksQuery.Filter.WhoFilter whoFilter = filter != null ? filter.getWhoFilter() : null;
        int whoFilterPosition = filterAdapter.getPosition(whoFilter != null ? whoFilter : getDefaultWhoFilter());
        // The false argument selects without animation.
        mFilterView.get().setSelection(whoFilterPosition, false);

        TasksQuery.Filter.StateFilter stateFilter = filter != null ? filter.getStateFilter() : null;
        setSelectedStateFilter(stateFilter != null ? stateFilter : getDefaultStateFilter());

        // A non-null search means search was open, so the action view is expanded again. Text is
        // only restored when non-empty, because "" already equals an empty box.
        if (query != null && query.getSearch() != null) {
            String search = query.getSearch();
            menuItemSearch.expandActionView();
            if (search.length() > 0) {
                mSearchView.get().setQuery(search, false);
            }
        }

        // skipInitialValue drops the emission made on subscription. Typing "a","ab","abc" within
        // 500 ms yields one value, "abc", after a 500 ms pause. distinctUntilChanged drops
        // repeats, and the filter ignores text changes made while the search view is collapsed.
        mQueryTextChanges = LiveDataFactory.createFromObservable(
                RxSearchView.queryTextChanges(mSearchView.get())
                        .skipInitialValue()
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .filter(query1 -> menuItemSearch.isActionViewExpanded())
                        .map(CharSequence::toString)
        );

        // Only collapse events pass. The adapter is emptied as soon as the event is emitted, and
        // the observer in subscribeMenu then sets the search to null.
        mSearchViewCollapse = LiveDataFactory.createFromObservable(
                RxMenuItem.actionViewEvents(menuItemSearch)
                        .filter(event -> event instanceof MenuItemActionViewCollapseEvent)
                        .map(event -> Unit.INSTANCE)
                        .doOnNext(unit -> mAdapter.get().resetItems()));

        setupOverdueBadge(menu);
        setupTodoBadge(menu);

        // Also called at the end of onPrincipalReady; whichever of the two runs last actually
        // subscribes, because of the initialization guard in subscribeMenu.
        subscribeMenu();
    }

    /**
     * Swaps the menu item's action view for the inflated badge layout bound to a new
     * TasksOverdueBadgeObservable. The item starts hidden; subscribeMenu shows it and enables its
     * click when overdue tasks exist. A click asks the shared view model to scroll to the first
     * overdue task.
     */
    private void setupOverdueBadge(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menuItem_tasks_overdue);
        mMenuItemOverdue = new AutoClearedValue<>(this, menuItem);
        View overdueActionView = menuItem.getActionView();
        MenuitemTaskOverduebadgeBinding overdueBadgeBinding = DataBindingUtil.inflate(
                LayoutInflater.from(overdueActionView.getContext()),
                R.layout.menuitem_task_overduebadge,
                (ViewGroup) overdueActionView.getRootView(),
                true);
        mMenuItemOverdueBadgeBinding = new AutoClearedValue<>(this, overdueBadgeBinding);
        View overdueActionLayout = overdueBadgeBinding.getRoot();
        menuItem.setActionView(overdueActionLayout);
        // SHOW_AS_ACTION_ALWAYS keeps the badge in the toolbar, since an overflow entry would not
        // show the custom layout.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mTasksOverdueBadgeObservable = new TasksOverdueBadgeObservable();
        overdueBadgeBinding.setBadgeMenuItemData(mTasksOverdueBadgeObservable);
        overdueBadgeBinding.executePendingBindings();
        // Starts hidden so no badge appears before the not-done tasks have been classified.
        menuItem.setVisible(false);
        if (mMenuItemOverdueClickListener != null) {
            mMenuItemOverdueClickListener.destroy();
        }
        mMenuItemOverdueClickListener = new ClickListener(overdueActionLayout, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first item is used as the scroll target; a null or empty list makes the
                // click a no-op.
                List<TaskItem> list = mTasksOverdueBadgeObservable.getOverdueItems();
                if (list != null && !list.isEmpty()) {
                    // The shared view model is initialized only in onPrincipalReady, so clicks
                    // before that are ignored.
                    if (mSharedViewModel.isInitialized()) {
                        mSharedViewModel.scrollToTask(list.get(0).getId());
                    }
                }
            }
        });
    }

    private void setupTodoBadge(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menuItem_tasks_todo);
        mMenuItemTodo = new AutoClearedValue<>(this, menuItem);
        View todoActionView = menuItem.getActionView();
        MenuitemTaskTodobadgeBinding todoBadgeBinding = DataBindingUtil.inflate(
                LayoutInflater.from(todoActionView.getContext()),
                R.layout.menuitem_task_todobadge,
                (ViewGroup) todoActionView.getRootView(),
                true);
        mMenuItemTodoBadgeBinding = new AutoClearedValue<>(this, todoBadgeBinding);
        View todoActionLayout = todoBadgeBinding.getRoot();
        menuItem.setActionView(todoActionLayout);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mTasksTodoBadgeObservable = new TasksTodoBadgeObservable();
        todoBadgeBinding.setBadgeMenuItemData(mTasksTodoBadgeObservable);
        todoBadgeBinding.executePendingBindings();
        menuItem.setVisible(false);
        if (mMenuItemTodoClickListener != null) {
            mMenuItemTodoClickListener.destroy();
        }
        mMenuItemTodoClickListener = new ClickListener(todoActionLayout, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<TaskItem> list = mTasksTodoBadgeObservable.getTodoItems();
                if (list != null && !list.isEmpty()) {
                    if (mSharedViewModel.isInitialized()) {
                        mSharedViewModel.scrollToTask(list.get(0).getId());
                    }
                }
            }
        });
    }

    /**
     * View models are created here, and initRecyclerView must come after them because the scroll
     * handler observes the shared view model's scroll target.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // TasksViewModel is scoped to this fragment and receives the notification flag through its
        // factory.
        TasksViewModel.Factory factory = new TasksViewModel.Factory(getActivity().getApplication(), mSupportsNotification);
        mViewModel = new ViewModelProvider(this, factory).get(TasksViewModel.class);

        // The shared view model is scoped to the activity, so its scroll state
        // outlives this fragment.
        mSharedViewModel = new ViewModelProvider(getActivity()).get(SharedTasksViewModel.class);

        // Only on a fresh start, and only when no scroll target is already pending, does the list
        // aim at today; after recreation the saved position is kept.
        if (savedInstanceState == null) {
            if (TextUtils.isEmpty(mSharedViewModel.getScrollToTask().getValue())) {
                mSharedViewModel.scrollToToday();
            }
        }

        initRecyclerView();
        // Clears task-type push notifications once this list is shown.
        mOneClickPushMessageManager.removeNotifications(PushMessageType.Task);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runner is created in initRecyclerView and can still be null if the fragment is
        // destroyed before onActivityCreated.
        if (mScrollToPositionCenterScreenRunner != null) {
            mScrollToPositionCenterScreenRunner.dispose();
        }
    }

    @Override
    protected void onLoggedIn(CpmSession cpmSession) {
        mBinding.get().setCpmPrincipalRetryCallback(() -> TaskListFragment.this.retryLoadCpmPrincipal());
        mBinding.get().executePendingBindings();
    }

    @Override
    protected void onPrincipalStateViewData(CpmPrincipalStateViewData stateViewData) {
        mBinding.get().setCpmPrincipalDataState(stateViewData);
        mBinding.get().executePendingBindings();
    }

    /**
     * null until onPrincipalReady has stored principal data, which makes newTasksQuery and
     * createChangeTaskStateRequest return null.
     */
    private String getOrganizationId() {
        return mPrincipalData != null ? mPrincipalData.getOrganizationId() : null;
    }

    @Override
    protected void onPrincipalReady(CpmSession cpmSession, CpmPrincipalData cpmPrincipalData) {
        mPrincipalData = cpmPrincipalData;

        if (!mSharedViewModel.isInitialized()) {
            mSharedViewModel.initialize(cpmSession, cpmPrincipalData);
        }

        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(cpmSession, mClientId, mForFirm);
        }
        TasksQuery existingQuery = mViewModel.getQuery();

        if (existingQuery == null) {
            TasksQuery query = newTasksQuery();
            setQuery(query, false);
        } else if (!TextUtils.equals(getOrganizationId(), existingQuery.getOrganizationId()) ||
                !TextUtils.equals(mClientId, existingQuery.getClientId())) {

            TasksQuery query = newTasksQuery();
            // Carries the previous search and filter over to the new organization or client, so an
            // open search survives the switch.
            query = query != null ? query.copy(query.getOrganizationId(),
                    query.getClientId(),
                    query.getMe(),
                    query.getForFirm(),
                    existingQuery.getSearch(),
                    existingQuery.getFilter()) : query;
            setQuery(query, true);
        }

        // Subscriptions are repeated on every call; subscribeUi and subscribeMenu remove old
        // observers first, so they do not pile up.
        subscribeUi();
        subscribeMenu();
    }

    /**
     * Returns until the view model is initialized, since the observed LiveData belong to it. Every
     * observe call is preceded by removeObservers on the view lifecycle owner, so repeated calls
     * leave one observer each.
     */
    private void subscribeMenu() {
        if (!mViewModel.isInitialized()) {
            return;
        }

        if (mMenuItemSearchClickListener != null) {
            mMenuItemSearchClickListener.enable();
        }

        if (mFilterItemSelectedListener != null) {
            mFilterItemSelectedListener.enable();
        }

        if (mStateFilterChangedListener != null) {
            mStateFilterChangedListener.enable();
        }

        if (mQueryTextChanges != null) {
            // setQuery clears the adapter only for a new query, so an unchanged query keeps
            // the list.
            mQueryTextChanges.removeObservers(getViewLifecycleOwner());
            mQueryTextChanges.observe(getViewLifecycleOwner(), query -> {
                TasksQuery tasksQuery = newTasksQuerySearch(query);
                setQuery(tasksQuery, true);
            });
        }

        if (mSearchViewCollapse != null) {
            mSearchViewCollapse.removeObservers(getViewLifecycleOwner());
            mSearchViewCollapse.observe(getViewLifecycleOwner(), event -> {
                // Collapsing search sets the search to null (closed), which differs from "" and so
                // always yields a new query.
                TasksQuery query = newTasksQuerySearch(null);
                setQuery(query, true);
            });
        }

        // The badge items exist only after onCreateOptionsMenu, so badge observation waits for
        // both of them.
        if (mMenuItemOverdue != null && mMenuItemTodo != null) {
            mViewModel.getNotDoneTasks().removeObservers(getViewLifecycleOwner());
            mViewModel.getNotDoneTasks().observe(getViewLifecycleOwner(), taskItems -> {
                List<TaskItem> overdueItems = new ArrayList<>();
                List<TaskItem> todoItems = new ArrayList<>();
                if (taskItems != null) {
                    for (TaskItem taskItem : taskItems) {
                        TodoState todoState = taskItem.getTodoStateBasedOnNow();
                        if (todoState == TodoState.Over) {
                            overdueItems.add(taskItem);
                        } else if (todoState == TodoState.Now) {
                            todoItems.add(taskItem);
                        }
                    }
                }
                mTasksOverdueBadgeObservable.setOverdueItems(overdueItems);
                // Visibility and clickability follow the observable's count, so an empty set hides
                // the badge and disables its click.
                final boolean overdueItemsExists = mTasksOverdueBadgeObservable.getCount() > 0;
                mMenuItemOverdue.get().setVisible(overdueItemsExists);
                mMenuItemOverdueClickListener.setEnabled(overdueItemsExists);

                mTasksTodoBadgeObservable.setTodoItems(todoItems);
                final boolean todoItemsExists = mTasksTodoBadgeObservable.getCount() > 0;
                mMenuItemTodo.get().setVisible(todoItemsExists);
                mMenuItemTodoClickListener.setEnabled(todoItemsExists);
            });
        }
    }

    /**
     * Done is checked first, so it wins if both chips are checked; with neither chip checked the
     * result is null, meaning no state restriction.
     */
    private TasksQuery.Filter.StateFilter getSelectedStateFilter() {
        if (mBinding.get().chipTasksFilterStateDone.isChecked()) {
            return TasksQuery.Filter.StateFilter.Done;
        } else if (mBinding.get().chipTasksFilterStateNotDone.isChecked()) {
            return TasksQuery.Filter.StateFilter.Undone;
        }
        return null;
    }

    /**
     * The inverse of getSelectedStateFilter: null unchecks both chips.
     */
    private void setSelectedStateFilter(TasksQuery.Filter.StateFilter stateFilter) {
        mBinding.get().chipTasksFilterStateDone.setChecked(stateFilter == TasksQuery.Filter.StateFilter.Done);
        mBinding.get().chipTasksFilterStateNotDone.setChecked(stateFilter == TasksQuery.Filter.StateFilter.Undone);
    }

    /**
     * Observes the view model's refresh status, task list and change-state errors, each after
     * removing earlier observers so repeated calls from onPrincipalReady do not duplicate them.
     */
    private void subscribeUi() {
        mBinding.get().setRetryCallback(() -> mViewModel.retry());
        mBinding.get().executePendingBindings();

        mViewModel.getRefreshResource().removeObservers(getViewLifecycleOwner());
        // While loading, the scroll handler is off and the refresh spinner shows. On error with a
        // message not yet handled, the handler is re-evaluated and a snackbar is shown on the
        // activity's coordinator layout.
        mViewModel.getRefreshResource().observe(getViewLifecycleOwner(), listResource -> {
            if (listResource != null) {
                if (listResource.status == Status.LOADING) {
                    mScrollToTaskHandler.disable();
                }

                mBinding.get().swipeRefreshLayoutTaskList.setRefreshing(listResource.status == Status.LOADING);
                if (listResource.status == Status.ERROR) {
                    String errorMessage = listResource.getUiErrorMessageIfNotHandled(getContext());
                    if (errorMessage != null) {
                        setScrollTaskHandlerEnabled();
                        Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main),
                                errorMessage,
                                Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });

        mViewModel.getTasks().removeObservers(getViewLifecycleOwner());
        // Every emission disables the scroll handler. Loading emissions leave the list untouched;
        // other emissions build rows through createList and submit them, and the commit callback
        // re-enables the handler once the diff is applied.
        mViewModel.getTasks().observe(getViewLifecycleOwner(), listResource -> {
            mScrollToTaskHandler.disable();

            TasksQuery query = mViewModel.getQuery();

            if (listResource != null && listResource.status != Status.LOADING) {
                List<TaskListItem> taskListItems = null;

                if (listResource.data != null) {
                    // The rows are built from the resource data together with the client, firm and
                    // feature flags taken from the arguments.
                    taskListItems = mViewModel.createList(mClientId, "", mForFirm, mConversationEnabled, mDocumentEnabled, listResource.data, getContext());
                }
                // A null list is submitted when the resource has no data, which empties the
                // adapter.
                mAdapter.get().submitList(taskListItems, this::setScrollTaskHandlerEnabled);

                // An error that still carries data gets a snackbar, because the list stays
                // visible.
                if (listResource.data != null && listResource.status == Status.ERROR) {
                    String errorMessage = listResource.getUiErrorMessageIfNotHandled(getContext());
                    if (errorMessage != null) {
                        Snackbar.make(getActivity().findViewById(R.id.coordinatorLayout_main),
                                errorMessage,
                                Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            }

            // When the state counts as empty, the scrolling behaviour is removed and the app bar
            // is forced open; otherwise the behaviour is restored.
            final TaskListStateViewData taskListStateViewData
                    = new TaskListStateViewData(listResource, query);
            if (taskListStateViewData.isEmpty()) {
                disableLayoutBehaviour(mBinding.get().swipeRefreshLayoutTaskList);
                mBinding.get().appBarLayoutTaskList.setExpanded(true);
            } else {
                enableLayoutBehaviour(mBinding.get().swipeRefreshLayoutTaskList);
            }
            mBinding.get().setTasksDataState(taskListStateViewData);
            mBinding.get().executePendingBindings();
        });

        mViewModel.getChangeTaskStateError().removeObservers(getViewLifecycleOwner());
        mViewModel.getChangeTaskStateError().observe(getViewLifecycleOwner(), this::onTaskChangeState);
    }

    /**
     * Adds a ScrollingViewBehavior only when none is set, so repeated calls keep a single
     * instance.
     */
    private void enableLayoutBehaviour(View view) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                view.getLayoutParams();

        if (params.getBehavior() == null) {
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }
    }

    /**
     * Assumes the view sits directly in a CoordinatorLayout; the cast fails otherwise.
     */
    private void disableLayoutBehaviour(View view) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                view.getLayoutParams();
        params.setBehavior(null);
    }

    /**
     * Handles change-state results posted to the RecyclerView's message queue. Only errors act:
     * the row with the request's task id has its task state refreshed, and the toast appears only
     * when that row is still in the adapter and an unhandled message exists.
     */
    private void onTaskChangeState(Resource<ChangeTaskStateRequest> resource) {
        if (resource == null) {
            return;
        }
        mBinding.get().recyclerViewTaskList.post(new Runnable() {
            @Override
            public void run() {
                if (resource.status == Status.ERROR) {
                    TaskListItem taskListItem = resource.data != null ?
                            mAdapter.get().findItemById(resource.data.getData().getId()) : null;
                    if (taskListItem instanceof TaskItemObservable) {
                        ((TaskItemObservable) taskListItem).refreshTaskState();
                        String errorMessage = resource.getUiErrorMessageIfNotHandled(getContext());
                        if (!TextUtils.isEmpty(errorMessage)) {
                            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the scroll handler, the center-scroll runner, the adapter and the scroll,
     * swipe-refresh and item-touch listeners, destroying any earlier instance first so
     * reinitialization leaves one of each.
     */
    private void initRecyclerView() {
        mBinding.get().recyclerViewTaskList.setHasFixedSize(true);

        // must be closed before re-initialization
        if (mScrollToTaskHandler != null) {
            mScrollToTaskHandler.destroy();
        }
        // Empty or null targets are ignored, so clearing the target in the shared view model never
        // scrolls.
        mScrollToTaskHandler = new ScrollToItemHandler<>(mSharedViewModel.getScrollToTask(), getLifecycle(),
                scrollTo -> {
                    if (!TextUtils.isEmpty(scrollTo)) {
                        scrollToTask(scrollTo);
                    }
                });

        if (mScrollToPositionCenterScreenRunner != null) {
            mScrollToPositionCenterScreenRunner.dispose();
        }
        mScrollToPositionCenterScreenRunner = new ScrollToPositionCenterScreenRunner(mBinding.get().recyclerViewTaskList);
        // Row taps open the action dialog only while at least STARTED, since showing a
        // DialogFragment after state is saved throws an IllegalStateException.
        TaskListAdapter adapter = new TaskListAdapter(
                new TaskListAdapter.TaskListItemCallback() {
                    @Override
                    public void onClick(TaskListItem item) {
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            if (item instanceof TaskItemObservable) {
                                startTaskActionSelection((TaskItemObservable) item);
                            }
                        }
                    }
                });

        mAdapter = new AutoClearedValue<>(this, adapter);
        mBinding.get().recyclerViewTaskList.setAdapter(adapter);

        if (mScrollListener != null) {
            mScrollListener.destroy();
        }
        // Scrolling down with dy>0 clears the pending scroll target, so a later data load does not
        // jump away from where the user scrolled.
        mScrollListener = new RecyclerViewScrollListener(mBinding.get().recyclerViewTaskList, getLifecycle(),
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            if (mSharedViewModel.isInitialized()) {
                                mSharedViewModel.scrollToTask(null);
                            }
                        }
                    }
                });
        mScrollListener.enable();

        if (mSwipeRefreshListener != null) {
            mSwipeRefreshListener.destroy();
        }
        // Pull-to-refresh disables the handler, aims at today, then reloads; the handler is
        // re-enabled after the refreshed list is committed.
        mSwipeRefreshListener = new SwipeRefreshListener(mBinding.get().swipeRefreshLayoutTaskList, getLifecycle(),
                () -> {
                    mScrollToTaskHandler.disable();
                    mSharedViewModel.scrollToToday();
                    mViewModel.refresh();
                });
        mSwipeRefreshListener.enable();

        if (mItemTouchHelper != null) {
            mItemTouchHelper.destroy();
        }
        // Swipe gestures on task rows are routed to TouchItemListener.
        TaskItemTouchHelper taskItemTouchHelper = new TaskItemTouchHelper(new TouchItemListener());
        mItemTouchHelper = new RecyclerViewItemTouchHelper(mBinding.get().recyclerViewTaskList, getLifecycle(), taskItemTouchHelper);
        mItemTouchHelper.enable();

    }

    /**
     * Both swipe directions leave the row in place by notifying the adapter, so the swiped view is
     * rebound instead of staying off screen. Rows that are not TaskItemObservable are simply
     * restored.
     */
    private class TouchItemListener implements TaskItemTouchHelper.TouchItemCallback {
        @Override
        public void onSwipedLeft(int position, TaskListItem taskListItem) {
            if (taskListItem instanceof TaskItemObservable) {
                mAdapter.get().notifyItemChanged(position);
                // A left swipe opens the message conversation for the task.
                onMessageAction(((TaskItemObservable) taskListItem).getTaskItem());
            } else {
                mAdapter.get().notifyItemChanged(position);
            }
        }

        @Override
        public void onSwipedRight(int position, TaskListItem taskListItem) {
            if (taskListItem instanceof TaskItemObservable) {
                TaskItemObservable item = (TaskItemObservable) taskListItem;
                // A right swipe computes the target state from the item. The current state is
                // passed along, and the request is skipped when no organization id is known yet.
                int taskStateValue = item.getSwipeRightTaskState();
                ChangeTaskStateRequest requestData = createChangeTaskStateRequest(item.getTaskItem(), taskStateValue);
                mAdapter.get().notifyDataSetChanged();
                if (requestData != null) {
                    mViewModel.changeTaskState(requestData, item.getTaskItem().getTaskState());
                }
            } else {
                mAdapter.get().notifyItemChanged(position);
            }
        }

        @Override
        public void onSwipeStateChanged(int actionState) {
            // Swipe-to-refresh is off during a horizontal swipe so the gesture is not also taken
            // as a pull.
            boolean isSwiping = actionState == ItemTouchHelper.ACTION_STATE_SWIPE;
            mBinding.get().swipeRefreshLayoutTaskList.setEnabled(!isSwiping);
        }
    }

    /**
     * Re-enables the scroll handler only when neither the task list nor the refresh resource is
     * loading. It is then enabled if the adapter holds at least one row; for example, zero rows
     * keep it disabled so a target waits for data.
     */
    private void setScrollTaskHandlerEnabled() {
        RecyclerView.Adapter adapterRef = mAdapter != null ? mAdapter.get() : null;
        if (adapterRef != null && mViewModel.isInitialized()) {
            Resource<List<TaskItem>> listResource = mViewModel.getTasks().getValue();
            Resource<?> refreshResource = mViewModel.getRefreshResource().getValue();

            if ((listResource == null || listResource.status != Status.LOADING) &&
                    (refreshResource == null || refreshResource.status != Status.LOADING)) {
                mScrollToTaskHandler.setEnabled(adapterRef.getItemCount() > 0);
            }
        }
    }

    /**
     * If the task is in the adapter, the runner centers it and the target is cleared. An unknown
     * id leaves the target pending for a later list.
     */
    private void scrollToTask(String taskId) {
        TaskListAdapter adapter = mAdapter.get();
        Integer position = adapter.findItemPositionById(taskId);
        if (position != null) {
            mScrollToPositionCenterScreenRunner.post(position);
            mSharedViewModel.scrollToTask(null);
        }
    }

    /**
     * A nested fragment shows the dialog in its parent's child manager; otherwise the manager
     * holding this fragment is used.
     */
    private FragmentManager getFragmentManagerIncludedIn() {
        Fragment parentFragment = getParentFragment();
        FragmentManager fragmentManager;
        if (parentFragment != null) {
            fragmentManager = parentFragment.getChildFragmentManager();
        } else {
            fragmentManager = getParentFragmentManager();
        }
        return fragmentManager;
    }

    private void startTaskActionSelection(TaskItemObservable taskListItem) {
        // The dialog gets the task id and its action buttons; setTargetFragment with the request
        // code routes the choice back to onActivityResult.
        ActionsSelectDialog dialog = ActionsSelectDialog.newInstance(taskListItem.getId(), taskListItem.getActionButtons());
        dialog.setTargetFragment(this, REQUEST_DIALOG_TASK_ACTIONS);
        dialog.show(getFragmentManagerIncludedIn(), dialog.getTag());
    }

    /**
     * Resolves the chosen element through its view holder, so an action is ignored when the row is
     * not currently laid out, because findViewHolderForAdapterPosition then returns null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DIALOG_TASK_ACTIONS && resultCode == Activity.RESULT_OK) {
            String actionButtonId = data.getStringExtra("extra_button_id");
            String elementId = data.getStringExtra("extra_element_id");
            TaskListAdapter adapter = mAdapter.get();
            Integer position = adapter.findItemPositionById(elementId);
            if (position != null) {
                RecyclerView recyclerView = mBinding.get().recyclerViewTaskList;
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder instanceof TaskListItemViewHolder) {
                    TaskListItem taskListItem = ((TaskListItemViewHolder) viewHolder).getItem();
                    if (taskListItem instanceof TaskItemObservable) {
                        handleTaskActionButtonClicked(actionButtonId, (TaskItemObservable) taskListItem);
                    }
                }
            }
        }
    }

    /**
     * Resolves the button on the item and dispatches by type: message, set state, or app link. For
     * set-state buttons the tag must parse as an integer, or parseInt throws
     * NumberFormatException. Other buttons use the button id as an AppLinkType name, and valueOf
     * throws IllegalArgumentException for unknown names. AppLinkType values not listed in the
     * switch do nothing.
     */
    private void handleTaskActionButtonClicked(String actionButtonId, TaskItemObservable taskListItem) {
        ActionButtonConfiguration actionButtonConfiguration
                = taskListItem.findActionButtonById(actionButtonId);
        if (actionButtonConfiguration != null) {
            if (ActionButtonConfigurationExtKt.isMessageAction(actionButtonConfiguration)) {
                onMessageAction(taskListItem.getTaskItem());
            } else if (ActionButtonConfigurationExtKt.isSetStateAction(actionButtonConfiguration)) {
                String tag = actionButtonConfiguration.getTag();
                int taskStateValue = Integer.parseInt(tag);
                ChangeTaskStateRequest requestData = createChangeTaskStateRequest(taskListItem.getTaskItem(), taskStateValue);
                if (requestData != null) {
                    mViewModel.changeTaskState(requestData, taskListItem.getTaskItem().getTaskState());
                }
            } else {
                AppLinkType appLinkType = AppLinkType.valueOf(actionButtonId);
                switch (appLinkType) {
                    case Archive:
                        // Archive navigates through the shared view model with a
                        // DocumentNavigationInfo built from null.
                        mSharedViewModel.navigateToDocument(new DocumentNavigationInfo(null));
                        break;
                    case Basecone:
                    case MobileReport:
                        // Basecone and MobileReport both start an external application identified
                        // by the button's tag.
                        String tag = actionButtonConfiguration.getTag();
                        ContextUtils.startApplication(getActivity(), tag);
                        break;
                }
            }
        }
    }

    /**
     * Returns null while no organization id is known, and callers then skip the request. Otherwise
     * the request targets the current organization and client, identifies the task by its fields,
     * and sends the inverse of the forFirm argument together with the new state value.
     */
    private ChangeTaskStateRequest createChangeTaskStateRequest(TaskItem taskItem, int newStateValue) {
        String organizationId = getOrganizationId();
        if (organizationId == null) {
            return null;
        }
        return new ChangeTaskStateRequest(
                organizationId,
                mClientId,
                new ChangeTaskState(
                        taskItem.getId(),
                        taskItem.getServiceAgreementId(),
                        taskItem.getProcessOriginId(),
                        taskItem.getProcessChainPosition(),
                        taskItem.getTaskId(),
                        !mForFirm,
                        newStateValue));
    }

    private void onMessageAction(TaskItem taskItem) {
        // The analytics event is logged before the conversation screen is started.
        TimberUtil.event(TAG, "Tasks_Action_Message");

        Intent intent = TopicRelationActivity.createIntent(getContext(), mContactOrganizationId, mContactOrganizationName, taskItem);
        startActivity(intent);
    }

    /**
     * Empty-state rules that depend on the search mode of the query the list was loaded for.
     */
    private static class TaskListStateViewData extends ResourceStateViewData<List<TaskItem>> {
        private final TasksQuery mQuery;

        public TaskListStateViewData(Resource<List<TaskItem>> resource, TasksQuery query) {
            super(resource);
            mQuery = query;
        }

        @Override
        public boolean isEmpty(List<TaskItem> data) {
            if (mQuery != null) {
                String search = mQuery.getSearch();
                if (search != null && search.isEmpty()) {
                    return false;
                }
            }
            return data.size() == 0;
        }

        @Nullable
        @Override
        public String getEmptyText(@NonNull Context context) {
            String emptyText = null;
            if (mQuery != null) {
                String search = mQuery.getSearch();
                if (search == null) {
                    emptyText = context.getString(R.string.empty_text);
                } else if (!search.isEmpty()) {
                    emptyText = context.getString(R.string.empty_text_searchResult);
                }

            }
            return emptyText;
        }

        @Override
        public int getEmptyDrawableRes() {
            int resId = R.drawable.empty_state_tasks;
            if (mQuery != null) {
                String search = mQuery.getSearch();
                if (search != null) {
                    resId = R.drawable.empty_state_tasks_search;
                }
            }
            return resId;
        }
    }
}
