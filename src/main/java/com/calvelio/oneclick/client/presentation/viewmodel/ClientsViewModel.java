/*
 * Drives a client list screen with paging and pull-to-refresh. initialize(session) must run once
 * before the other getters: it routes each query set on mQueryInput through a repository call into
 * mClients, and routes refresh requests through a separate trigger into mRefreshResult.
 * loadNextPage hands the current query to NextPageHandler, which watches one next-page request at
 * a time and reports progress as LoadMoreState. Every path uses LiveData.setValue or
 * observeForever, so calls must come from the main thread. CachedData is only held here for
 * callers to store and read back.
 */
package com.calvelio.oneclick.client.presentation.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.assignment.AssignmentRepository;
import com.calvelio.oneclick.client.kotlin.model.ClientsQuery;
import com.calvelio.oneclick.client.kotlin.repository.ClientRepository;
import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.utils.kotlin.ThrowableExtKt;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public class ClientsViewModel extends ViewModel {

    /**
     * Current query; each setValue, even with an equal object, makes the switchMap in initialize
     * re-run the repository query.
     */
    private final MutableLiveData<ClientsQuery> mQueryInput = new MutableLiveData<>();
    /**
     * Carries only null; refresh() relies on each setValue counting as a change, not on its value.
     */
    private final MutableLiveData<Unit> mRefreshTrigger = new MutableLiveData<>();
    /**
     * Mirrors mQueryResult unchanged through onQueryClientsChanged, and observes it only while
     * this LiveData itself has active observers.
     */
    private final MediatorLiveData<Resource<List<ClientItem>>> mClients = new MediatorLiveData<>();
    private PortalSession mSession;
    private boolean mIsInitialized = false;
    private ClientsViewModel.CachedData mCachedData;
    private NextPageHandler mNextPageHandler;
    /**
     * Both results stay null until initialize, which is why their getters call ensureInitialized.
     */
    private LiveData<Resource<List<ClientItem>>> mQueryResult;
    private LiveData<Resource<Unit>> mRefreshResult;

    public ClientsViewModel() {
    }

    /**
     * A second call throws IllegalStateException, so the session and repositories are fixed for
     * this instance's lifetime.
     */
    public void initialize(PortalSession session) {
        this.ensureNotInitialized();
        this.mIsInitialized = true;
        this.mSession = session;
        this.mNextPageHandler = new NextPageHandler(this.mSession.getClientRepository(), this.mSession.getAssignmentRepository());
        // switchMap stops observing the previous query's LiveData whenever a new query arrives, so
        // late results from an old query never reach mClients.
        this.mQueryResult = Transformations.switchMap(this.mQueryInput, (query) -> {
            if (query == null) {
                return AbsentLiveData.create();
            } else {
                String search = query.getSearch();
                // An empty search string returns an empty success list at once without a
                // repository call, while a null search still goes to the repository.
                if (search != null && search.equals("")) {
                    return new ImmutableLiveData<>(Resource.success(new ArrayList<>()));
                } else {
                    return this.mSession.getClientRepository().queryClients(query, session.getAssignmentRepository());
                }
            }
        });
        // Reads the query at the moment the trigger fires, not when refresh() was called. The
        // lambda runs only while getRefreshResource() has an active observer, so refresh work
        // waits for a subscriber.
        this.mRefreshResult = Transformations.switchMap(this.mRefreshTrigger, (ignored) -> {
            ClientsQuery query = (ClientsQuery)this.mQueryInput.getValue();
            return query != null ? this.mSession.getClientRepository().refreshClients(query, this.mSession.getAssignmentRepository()) : new ImmutableLiveData(null);
        });
        // Only query results feed mClients; refresh results reach callers solely through
        // getRefreshResource().
        this.mClients.addSource(this.mQueryResult, this::onQueryClientsChanged);
    }

    public boolean isInitialized() {
        return this.mIsInitialized;
    }

    private void ensureInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (this.isInitialized()) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    public void setCachedData(ClientsViewModel.CachedData data) {
        this.mCachedData = data;
    }

    public ClientsViewModel.CachedData getCachedData() {
        return this.mCachedData;
    }

    public boolean hasCachedData() {
        return this.mCachedData != null;
    }

    /**
     * Requires initialize first, because mNextPageHandler is created there. An equal query is
     * ignored and keeps the current paging state. Paging is reset before the new value is
     * published, so no next-page state carries over from the old query.
     */
    public void setQuery(ClientsQuery query) {
        if (Objects.equals(query, this.mQueryInput.getValue())) {
            return;
        }

        this.mNextPageHandler.reset();
        this.mQueryInput.setValue(query);
    }

    public LiveData<LoadMoreState> getLoadMoreStatus() {
        this.ensureInitialized();
        return this.mNextPageHandler.getLoadMoreState();
    }

    public void loadNextPage() {
        this.ensureInitialized();
        // With no query yet there is nothing to page, so the call is a no-op.
        ClientsQuery query = this.mQueryInput.getValue();
        if(query == null) {
            return;
        }

        this.mNextPageHandler.queryNextPage(query);
    }

    public LiveData<Resource<Unit>> getRefreshResource() {
        this.ensureInitialized();
        return this.mRefreshResult;
    }

    /**
     * Re-sends the same query object. Unlike setQuery, this skips the equality check, so switchMap
     * queries the repository again.
     */
    public void retry() {
        this.ensureInitialized();
        ClientsQuery query = this.mQueryInput.getValue();
        if(query != null) {
            this.mNextPageHandler.reset();
            this.mQueryInput.setValue(query);
        }
    }

    /**
     * Paging is reset because refreshed data starts again from the first page.
     */
    public void refresh() {
        this.ensureInitialized();
        ClientsQuery query = this.mQueryInput.getValue();
        if(query != null) {
            this.mNextPageHandler.reset();
            this.mRefreshTrigger.setValue(null);
        }
    }

    public ClientsQuery getQuery() {
        return (ClientsQuery)this.mQueryInput.getValue();
    }

    /**
     * The handler observes its LiveData with observeForever, so it must be detached here. Before
     * initialize the handler is null, hence the guard.
     */
    @Override
    protected void onCleared() {
        if (this.isInitialized()) {
            this.mNextPageHandler.unregister();
        }
        super.onCleared();
    }

    public LiveData<Resource<List<ClientItem>>> getClients() {
        this.ensureInitialized();
        return this.mClients;
    }

    private void onQueryClientsChanged(Resource<List<ClientItem>> queryResult) {
        this.mClients.setValue(queryResult);
    }

    /**
     * Tracks the single in-flight next-page request. mQuery is the query whose next page is
     * loading or known to be exhausted, and a repeat call for that query is ignored.
     */
    public static class NextPageHandler implements Observer<Resource<Boolean>> {
        private final MutableLiveData<LoadMoreState> mLoadMoreState = new MutableLiveData<>();
        private final ClientRepository mRepository;
        private final AssignmentRepository mAssignmentRepository;
        private LiveData<Resource<Boolean>> mNextPageLiveData;
        private ClientsQuery mQuery;
        boolean mHasMore;

        NextPageHandler(ClientRepository repository, AssignmentRepository assignmentRepository) {
            this.mRepository = repository;
            this.mAssignmentRepository = assignmentRepository;
            this.reset();
        }

        void queryNextPage(ClientsQuery query) {
            // Blocks duplicate requests while one is running, and keeps blocking after a success
            // that reported no more pages, until reset.
            if (Objects.equals(this.mQuery, query)) {
                return;
            }

            this.unregister();
            this.mQuery = query;
            this.mNextPageLiveData = this.mRepository.queryClientsNextPage(this.mQuery, this.mAssignmentRepository);
            // Set to running before observing, because observeForever can deliver an existing
            // value at once, and that result must be able to overwrite this state.
            this.mLoadMoreState.setValue(new LoadMoreState(true, null));
            this.mNextPageLiveData.observeForever(this);
        }

        @Override
        public void onChanged(Resource<Boolean> result) {
            // A null result is treated like a fresh start and clears all paging state.
            if (result == null) {
                this.reset();
            } else {
                switch(result.status) {
                    case SUCCESS:
                        // mHasMore must be set before unregister, which reads it. For example,
                        // data FALSE gives mHasMore false, so mQuery is kept and further calls for
                        // that query are ignored; data TRUE clears mQuery and allows the next
                        // page.
                        this.mHasMore = Boolean.TRUE.equals(result.data);
                        this.unregister();
                        this.mLoadMoreState.setValue(new LoadMoreState(false, null));
                        break;
                    case ERROR:
                        // After an error mHasMore is true, so unregister clears mQuery and the
                        // same query can be requested again.
                        this.mHasMore = true;
                        this.unregister();
                        this.mLoadMoreState.setValue(new LoadMoreState(false, result.error));
                        break;
                    // Any other status, such as loading, leaves the state unchanged and keeps
                    // observing.
                    default:
                        break;
                }
            }
        }

        private void unregister() {
            if (this.mNextPageLiveData != null) {
                this.mNextPageLiveData.removeObserver(this);
                this.mNextPageLiveData = null;
                // Keeps mQuery only when the last result said there are no more pages, which is
                // what makes queryNextPage skip that query.
                if (this.mHasMore) {
                    this.mQuery = null;
                }
            }
        }

        /**
         * Returns to the initial state: no request, more pages assumed, and not running. The
         * constructor also uses this to publish the first LoadMoreState.
         */
        private void reset() {
            this.unregister();
            this.mHasMore = true;
            this.mQuery = null;
            this.mLoadMoreState.setValue(new LoadMoreState(false, null));
        }

        LiveData<LoadMoreState> getLoadMoreState() {
            return this.mLoadMoreState;
        }
    }

    /**
     * One immutable snapshot of loading progress. It holds only a single mutable flag that makes
     * its error message one-shot.
     */
    public static class LoadMoreState {
        private final boolean running;
        private final Throwable error;
        private boolean handledError = false;

        LoadMoreState(boolean running, Throwable error) {
            this.running = running;
            this.error = error;
        }

        public boolean isRunning() {
            return this.running;
        }

        /**
         * The first call marks the state handled even when error is null, so later calls always
         * return null. This stops a re-delivered state from showing the same error twice.
         */
        public String getErrorMessageIfNotHandled(Context context) {
            if (!this.handledError) {
                this.handledError = true;
                return this.error != null ? ThrowableExtKt.getMessageUi(this.error, context) : null;
            } else {
                return null;
            }
        }
    }

    /**
     * Keeps the given list and query as references without copying them.
     */
    public static class CachedData {
        private final List<ClientItem> mData;
        private final ClientsQuery mQuery;

        public CachedData(List<ClientItem> data, ClientsQuery query) {
            this.mData = data;
            this.mQuery = query;
        }

        public List<ClientItem> getData() {
            return this.mData;
        }

        public ClientsQuery getQuery() {
            return this.mQuery;
        }
    }
}
