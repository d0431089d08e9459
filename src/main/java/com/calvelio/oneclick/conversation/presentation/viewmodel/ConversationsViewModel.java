package com.calvelio.oneclick.conversation.presentation.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.utils.kotlin.ThrowableExtKt;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsQuery;
import com.calvelio.oneclick.conversation.kotlin.repository.ConversationRepository;
import com.calvelio.oneclick.conversation.model.ConversationItem;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

/**
 * The conversation list of one query with its paging and refresh. Call initialize once before any
 * method that checks for it.
 */
public class ConversationsViewModel extends AndroidViewModel {

    private final MutableLiveData<ConversationsQuery> mQueryInput = new MutableLiveData<>();

    private final MutableLiveData<Unit> mRefreshTrigger = new MutableLiveData<>();
    private LiveData<Resource<Unit>> mRefreshResult;

    private NextPageHandler mNextPageHandler;

    private final MediatorLiveData<Resource<Entity<List<ConversationItem>>>> mConversations = new MediatorLiveData<>();
    private LiveData<Resource<Entity<List<ConversationItem>>>> mQueryResult;
    private CachedData mCachedData;

    private boolean mIsInitialized = false;

    public ConversationsViewModel(Application application) {
        super(application);
    }

    public void initialize(PortalSession session) {
        ensureNotInitialized();
        mIsInitialized = true;

        mNextPageHandler = new NextPageHandler(session.getConversationRepository());

        mQueryResult = Transformations.switchMap(mQueryInput, query -> {
            if (query == null) {
                return AbsentLiveData.create();
            } else {
                String search = query.getSearch();
                // An empty search returns an empty, successful list without calling the
                // repository. A null search is passed on as a normal query.
                if (search != null && search.equals("")) {
                    return new ImmutableLiveData<>(
                        Resource.success(new Entity<List<ConversationItem>>(new ArrayList<>(), false))
                    );
                }
                return session.getConversationRepository().queryConversations(query);
            }
        });

        // Each refresh() emits a new value, so this re-runs with the query current at that moment.
        mRefreshResult = Transformations.switchMap(mRefreshTrigger, ignore -> {
            ConversationsQuery query = mQueryInput.getValue();
            if (query != null) {
                return session.getConversationRepository().refreshConversations(query);
            }
            return new ImmutableLiveData<>(null);
        });

        mConversations.addSource(mQueryResult, mConversations::setValue);
    }

    public boolean isInitialized() {
        return mIsInitialized;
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

    public void setCachedData(CachedData cachedData) {
        mCachedData = cachedData;
    }

    public CachedData getCachedData() {
        return mCachedData;
    }

    public boolean hasCachedData() {
        return mCachedData != null;
    }

    /**
     * Paging state is reset only when the query changes.
     */
    public void setQuery(ConversationsQuery query) {
        ensureInitialized();
        if (!Objects.equals(query, mQueryInput.getValue())) {
            mNextPageHandler.reset();
            mQueryInput.setValue(query);
        }
    }

    public ConversationsQuery getQuery() {
        return mQueryInput.getValue();
    }

    public LiveData<Resource<Entity<List<ConversationItem>>>> getConversations() {
        ensureInitialized();
        return mConversations;
    }

    public LiveData<LoadMoreState> getLoadMoreStatus() {
        ensureInitialized();
        return mNextPageHandler.getLoadMoreState();
    }

    /**
     * Does nothing until a query has been set.
     */
    public void loadNextPage() {
        ensureInitialized();
        ConversationsQuery query = mQueryInput.getValue();
        if (query == null) {
            return;
        }
        mNextPageHandler.queryNextPage(query);
    }

    public LiveData<Resource<Unit>> getRefreshResource() {
        ensureInitialized();
        return mRefreshResult;
    }

    /**
     * Setting the same query again makes switchMap start a new repository query.
     */
    public void retry() {
        ensureInitialized();
        ConversationsQuery query = mQueryInput.getValue();
        if (query != null) {
            mNextPageHandler.reset();
            mQueryInput.setValue(query);
        }
    }

    /**
     * The result is reported through getRefreshResource, not getConversations.
     */
    public void refresh() {
        ensureInitialized();
        ConversationsQuery query = mQueryInput.getValue();
        if (query != null) {
            mNextPageHandler.reset();
            mRefreshTrigger.setValue(null);
        }
    }

    @Override
    protected void onCleared() {
        if (isInitialized()) {
            mNextPageHandler.unregister();
        }
        super.onCleared();
    }

    /**
     * Tracks one next-page request at a time and exposes whether it is running or failed.
     */
    private static class NextPageHandler implements Observer<Resource<Boolean>> {

        private final ConversationRepository mRepository;
        private final MutableLiveData<LoadMoreState> mLoadMoreState = new MutableLiveData<>();

        private LiveData<Resource<Boolean>> mNextPageLiveData;
        boolean mHasMore;
        private ConversationsQuery mQuery;

        NextPageHandler(ConversationRepository repository) {
            mRepository = repository;
            reset();
        }

        void queryNextPage(ConversationsQuery query) {
            // A repeat request for the query that is loading, or already fully loaded, is ignored.
            if (Objects.equals(mQuery, query)) {
                return;
            }
            unregister();

            mQuery = query;
            mNextPageLiveData = mRepository.queryConversationsNextPage(query);
            mLoadMoreState.setValue(new LoadMoreState(true, null));
            mNextPageLiveData.observeForever(this);
        }

        @Override
        public void onChanged(Resource<Boolean> result) {
            if (result == null) {
                reset();
                return;
            }

            switch (result.status) {
                case SUCCESS:
                    mHasMore = Boolean.TRUE.equals(result.data);
                    unregister();
                    mLoadMoreState.setValue(new LoadMoreState(false, null));
                    break;
                case ERROR:
                    mHasMore = true;
                    unregister();
                    mLoadMoreState.setValue(new LoadMoreState(false, result.error));
                    break;
                default:
                    break;
            }
        }

        private void unregister() {
            if (mNextPageLiveData != null) {
                mNextPageLiveData.removeObserver(this);
                mNextPageLiveData = null;
                if (mHasMore) {
                    mQuery = null;
                }
            }
        }

        private void reset() {
            unregister();
            mHasMore = true;
            mQuery = null;
            mLoadMoreState.setValue(new LoadMoreState(false, null));
        }

        LiveData<LoadMoreState> getLoadMoreState() {
            return mLoadMoreState;
        }
    }

    /**
     * State of a load-more request: running, and the error of the last failed request.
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
            return running;
        }

        /**
         * Returns the message only on the first call and null afterwards.
         */
        public String getErrorMessageIfNotHandled(Context context) {
            if (handledError) {
                return null;
            }

            handledError = true;

            return error != null ? ThrowableExtKt.getMessageUi(error, context) : null;
        }
    }

    /**
     * Pairs a conversation list with the query that produced it.
     */
    public static class CachedData {

        private final Entity<List<ConversationItem>> mData;
        private final ConversationsQuery mQuery;

        public CachedData(Entity<List<ConversationItem>> data, ConversationsQuery query) {
            mData = data;
            mQuery = query;
        }

        public Entity<List<ConversationItem>> getData() {
            return mData;
        }

        public ConversationsQuery getQuery() {
            return mQuery;
        }
    }
}
