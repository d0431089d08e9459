/*
 * Holds the task screen's state. A query set through setQuery feeds a switchMap that loads tasks
 * from the session's task repository into mTasks. Each result triggers a refilter, which on
 * success posts the not-done subset from a background thread. A separate trigger reruns the
 * current query through the repository's refresh call. initialize must run once before the getters
 * and actions, since it wires these chains and starts observing the user's not-done tasks for
 * notifications. State changes are tracked per request so duplicate in-flight requests are ignored
 * and failures surface through one error LiveData, and onCleared detaches the forever-observers.
 */
package com.calvelio.oneclick.tasks.presentation;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.session.cpm.CpmSession;
import com.calvelio.oneclick.tasks.kotlin.model.ChangeTaskStateRequest;
import com.calvelio.oneclick.tasks.kotlin.model.TasksExtKt;
import com.calvelio.oneclick.tasks.kotlin.model.TasksQuery;
import com.calvelio.oneclick.tasks.model.TaskItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

public class TasksViewModel extends AndroidViewModel {

    /**
     * The current query, where null means nothing to load; setting it, even to an equal value,
     * reruns the query switchMap, which retry relies on.
     */
    private final MutableLiveData<TasksQuery> mQueryInput = new MutableLiveData<>();
    /**
     * Only ever set to null; each setValue just signals the refresh switchMap to run again.
     */
    private final MutableLiveData<Unit> mRefreshTrigger = new MutableLiveData<>();

    private final MediatorLiveData<Resource<List<TaskItem>>> mTasks = new MediatorLiveData<>();
    private final MediatorLiveData<List<TaskItem>> mFilteredNotDoneTasks = new MediatorLiveData<>();
    /**
     * Ticked after every query result so onTasksChanged refilters the latest mTasks value.
     */
    private MutableLiveData<Unit> mRefreshFilteredNotDoneTasks = new MutableLiveData<>();

    /**
     * Latest state-change call per request, keyed by request equality, so a repeated request can
     * be detected while loading and its observer detached later.
     */
    private Map<ChangeTaskStateRequest, LiveData<Resource<ChangeTaskStateRequest>>> mChangeStateTasks =
            new HashMap<>();
    /**
     * Receives only ERROR resources from state-change calls, and starts out holding null.
     */
    private MutableLiveData<Resource<ChangeTaskStateRequest>> mChangeStateTaskError =
            new MutableLiveData<>();

    private final boolean mSupportsNotification;
    private boolean mIsInitialized;

    private CpmSession mSession;
    private String mClientId;

    private LiveData<List<TaskItem>> mMyNotDoneTasks;

    private final ChangeStateTaskObserver mChangeStateTaskObserver;
    private final MyNotDoneTasksObserver mMyNotDoneTasksObserver;

    private LiveData<Resource<List<TaskItem>>> mQueryResult;
    private LiveData<Resource<Unit>> mRefreshResult;

    public TasksViewModel(Application application, boolean supportsNotification) {
        super(application);

        mSupportsNotification = supportsNotification;
        mIsInitialized = false;

        mChangeStateTaskObserver = new ChangeStateTaskObserver();
        mMyNotDoneTasksObserver = new MyNotDoneTasksObserver();

        mChangeStateTaskError.setValue(null);
    }

    /**
     * Must be called exactly once, as a second call throws; getTasks, getNotDoneTasks,
     * getRefreshResource, retry, refresh and changeTaskState all throw until it has run.
     */
    public void initialize(CpmSession session, String clientId, boolean forFirm) {
        ensureNotInitialized();

        mIsInitialized = true;

        mSession = session;
        mClientId = clientId;

        //noinspection Convert2MethodRef
        mQueryResult = Transformations.switchMap(mQueryInput, query -> {
            // A null query maps to an AbsentLiveData instead of a repository call; the raw cast is
            // needed because its type differs from the query result.
            if (query == null) {
                //noinspection unchecked,rawtypes
                return (LiveData) AbsentLiveData.create();
            }

            String search = query.getSearch();
            // An empty search string short-circuits to a successful empty list without a
            // repository call, while a null search still queries.
            if (search != null && search.equals("")) {
                //noinspection unchecked,rawtypes
                return (LiveData) new ImmutableLiveData<>(Resource.success(new ArrayList<>()));
            }

            return mSession.getTaskRepository().queryTasks(query);
        });
        mRefreshResult = Transformations.switchMap(mRefreshTrigger, unit -> {
            // Reads the query at trigger time, so a refresh targets whatever query is current;
            // with none, an ImmutableLiveData holding null is returned.
            TasksQuery query = mQueryInput.getValue();
            //noinspection unchecked
            return query != null ? mSession.getTaskRepository().refreshTasks(query) :
                    (LiveData) new ImmutableLiveData<>(null);
        });

        // Sources are attached here rather than in the constructor because they depend on the
        // session passed in.
        mTasks.addSource(mQueryResult, this::onQueryTasksChanged);
        mFilteredNotDoneTasks.addSource(mRefreshFilteredNotDoneTasks, this::onTasksChanged);

        // Observed forever, not tied to a lifecycle, so notifications keep flowing while this
        // ViewModel lives; onCleared removes the observer.
        mMyNotDoneTasks = mSession.getTaskRepository().loadMyNotDoneTasks(forFirm);
        mMyNotDoneTasks.observeForever(mMyNotDoneTasksObserver);
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public boolean isCurrentQuery(TasksQuery query) {
        return Objects.equals(query, mQueryInput.getValue());
    }

    /**
     * Skips queries equal to the current one so repeated calls don't reload; retry exists to force
     * a rerun.
     */
    public void setQuery(TasksQuery query) {
        if (isCurrentQuery(query)) {
            return;
        }

        mQueryInput.setValue(query);
    }

    public LiveData<Resource<Unit>> getRefreshResource() {
        ensureInitialized();

        return mRefreshResult;
    }

    /**
     * Re-sets the same query, bypassing setQuery's equality check, which restarts the switchMap
     * and issues a fresh repository query; does nothing without a query.
     */
    public void retry() {
        ensureInitialized();

        TasksQuery query = mQueryInput.getValue();
        if (query != null) {
            mQueryInput.setValue(query);
        }
    }

    /**
     * The refresh only runs while something observes getRefreshResource, because switchMap
     * subscribes to its trigger only with active observers; the null sent carries no data.
     */
    public void refresh() {
        ensureInitialized();

        TasksQuery query = mQueryInput.getValue();
        if (query != null) {
            mRefreshTrigger.setValue(null);
        }
    }

    public TasksQuery getQuery() {
        return mQueryInput.getValue();
    }

    public LiveData<Resource<List<TaskItem>>> getTasks() {
        ensureInitialized();
        return mTasks;
    }

    // Not-done tasks filtered from the current query result.
    public LiveData<List<TaskItem>> getNotDoneTasks() {
        ensureInitialized();
        return mFilteredNotDoneTasks;
    }

    /**
     * Publishes the result whatever its status, then ticks the filter trigger; both setValue calls
     * must run on the main thread.
     */
    private void onQueryTasksChanged(Resource<List<TaskItem>> listResource) {
        mTasks.setValue(listResource);
        mRefreshFilteredNotDoneTasks.setValue(null);
    }

    /**
     * Filters only SUCCESS results, on the disk executor, and uses postValue since that runs off
     * the main thread; LOADING and ERROR leave the previous filtered list in place.
     */
    private void onTasksChanged(Unit trigger) {
        Resource<List<TaskItem>> resource = mTasks.getValue();
        if (resource != null && resource.status == Status.SUCCESS) {
            AppExecutors.getInstance().diskIO().execute(() -> {
                mFilteredNotDoneTasks.postValue(TasksExtKt.filterNotDoneTasks(resource.data));
            });
        }
    }

    /**
     * Builds rows from items in their given order, inserting one TodayItemObservable before the
     * first task due today or later, or appending it if every task is overdue. Example: tasks due
     * yesterday and tomorrow give yesterday task, Today, tomorrow task. An empty collection gives
     * an empty list, and updateShowDueDate then hides repeated dates.
     */
    public List<TaskListItem> createList(
            String currentUserId,
            String currentCpmUserId,
            boolean isCPMUser,
            boolean isFirmChatSupport,
            boolean isDocumentSupport,
            Collection<TaskItem> items,
            Context context) {
        List<TaskListItem> list = new ArrayList<>();

        Date today = DateUtils.getNowDateOnly();
        int itemCreated = 0;
        boolean dateSet = false;
        for (TaskItem item : items) {
            // Compares with a date-only value of now, so a task due today counts as not overdue;
            // dateSet limits the marker to one insertion.
            if (!dateSet && item.getDueDate().compareTo(today) >= 0) {
                list.add(new TodayItemObservable(today));
                ++itemCreated;
                dateSet = true;
            }

            list.add(new TaskItemObservable(
                    item,
                    currentUserId,
                    currentCpmUserId,
                    isCPMUser,
                    isFirmChatSupport,
                    isDocumentSupport
            ));
            ++itemCreated;
        }

        // itemCreated is above zero only when at least one task was added, so an empty list gets
        // no marker.
        if (!dateSet && itemCreated > 0) {
            list.add(new TodayItemObservable(today));
        }

        updateShowDueDate(list);

        return list;
    }

    public LiveData<Resource<ChangeTaskStateRequest>> getChangeTaskStateError() {
        return mChangeStateTaskError;
    }

    /**
     * Ignores a request whose earlier equal request is still LOADING; otherwise detaches the old
     * observer before replacing the map entry, so a finished call stops reporting into
     * mChangeStateTaskError.
     */
    public void changeTaskState(
            ChangeTaskStateRequest request,
            int oldState) {
        ensureInitialized();

        LiveData<Resource<ChangeTaskStateRequest>> data = mChangeStateTasks.get(request);
        if (data != null) {
            Resource<ChangeTaskStateRequest> resource = data.getValue();
            if (resource != null && resource.status == Status.LOADING) {
                return;
            }

            data.removeObserver(mChangeStateTaskObserver);
        }

        data = mSession.getTaskRepository().changeTaskState(request, oldState);
        mChangeStateTasks.put(request, data);

        data.observeForever(mChangeStateTaskObserver);
    }

    /**
     * Forwards only ERROR results; postValue queues delivery to the main thread rather than
     * setting the value at once.
     */
    private class ChangeStateTaskObserver implements Observer<Resource<ChangeTaskStateRequest>> {
        @Override
        public void onChanged(Resource<ChangeTaskStateRequest> changeStateTaskResource) {
            if (changeStateTaskResource != null && changeStateTaskResource.status == Status.ERROR) {
                mChangeStateTaskError.postValue(changeStateTaskResource);
            }
        }
    }

    /**
     * Shows a row's date only when it differs from the previous row's date, so runs of equal dates
     * show it once; dates A, A, B, A give true, false, true, true. Due dates must be non-null,
     * since equals is called on them.
     */
    private static void updateShowDueDate(Collection<TaskListItem> collection) {
        // Fixed starting date, so the first row shows its date unless it equals this one.
        Date prevDueDate = new GregorianCalendar(2000, 1, 1).getTime();
        for (TaskListItem item : collection) {
            Date dueDate = item.getDueDate();
            if (!dueDate.equals(prevDueDate)) {
                item.setShowDueDate(true);
                prevDueDate = dueDate;
            } else {
                item.setShowDueDate(false);
            }
        }
    }

    /**
     * Hands each emitted list of not-done tasks to the notification service, but only when the
     * ViewModel was built with notification support.
     */
    private class MyNotDoneTasksObserver implements Observer<List<TaskItem>> {
        @Override
        public void onChanged(List<TaskItem> taskItems) {
            if (mSupportsNotification) {
                Navigator.startTaskNotificationService(getApplication().getApplicationContext(), mClientId, taskItems);
            }
        }
    }

    @Override
    protected void onCleared() {
        // Skipped when never initialized, since mMyNotDoneTasks is only assigned in initialize.
        if (isInitialized()) {
            mMyNotDoneTasks.removeObserver(mMyNotDoneTasksObserver);
            unregisterChangeStateObservers();
        }

        super.onCleared();
    }

    private void unregisterChangeStateObservers() {
        for (LiveData<Resource<ChangeTaskStateRequest>> data : mChangeStateTasks.values()) {
            data.removeObserver(mChangeStateTaskObserver);
        }
    }

    /**
     * Passes the Application and the notification flag to the constructor; it ignores modelClass
     * and builds a TasksViewModel whatever class is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private final Application mApplication;
        private final boolean mSupportsNotification;

        public Factory(@NonNull Application application, boolean supportsNotification) {
            mApplication = application;
            mSupportsNotification = supportsNotification;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new TasksViewModel(mApplication, mSupportsNotification);
        }
    }
}
