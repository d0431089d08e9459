/*
 * Lists topics for the current TopicsQuery and runs explicit refreshes of that query. initialize
 * builds two switchMaps: one maps each query to the repository's topic query, and one maps each
 * refresh trigger to a repository refresh of whatever query is current then. mTopics mirrors the
 * query result through a MediatorLiveData, so it forwards values only while it has an active
 * observer. Refresh results are exposed separately through getRefreshResource.
 */
package com.calvelio.oneclick.conversation.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.conversation.kotlin.model.TopicsQuery;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public class TopicsViewModel extends ViewModel {
    private final MutableLiveData<TopicsQuery> mQueryInput = new MutableLiveData<>();
    /**
     * Carries no data; each setValue is just a signal to start a new refresh.
     */
    private final MutableLiveData<Unit> mRefreshTrigger = new MutableLiveData<>();

    private LiveData<Resource<Entity<List<Topic>>>> mQueryResult;
    private LiveData<Resource<Unit>> mRefreshResult;

    private final MediatorLiveData<Resource<Entity<List<Topic>>>> mTopics = new MediatorLiveData<>();

    private PortalSession mSession;

    private boolean mIsInitialized = false;

    public void initialize(PortalSession session) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = session;

        mQueryResult = Transformations.switchMap(mQueryInput, input -> {
            if (input != null) {
                return mSession.getConversationRepository().queryTopics(input);
            }
            else {
                return AbsentLiveData.create();
            }
        });
        // Reads the query at the moment of the trigger, not a value carried by the trigger. With
        // no query it emits a fixed null.
        mRefreshResult = Transformations.switchMap(mRefreshTrigger, input -> {
            TopicsQuery topicsQuery = mQueryInput.getValue();
            if (topicsQuery != null) {
                return mSession.getConversationRepository().refreshTopics(topicsQuery);
            }
            return new ImmutableLiveData<>(null);
        });
        // The mediator pulls mQueryResult only while getTopics() has an active observer, and every
        // value is copied unchanged.
        mTopics.addSource(mQueryResult, this::onQueryTopicsChanged);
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

    public void setQuery(TopicsQuery input) {
        // An equal query is dropped so an unchanged filter does not restart the repository query.
        if (Objects.equals(input, mQueryInput.getValue())) {
            return;
        }
        mQueryInput.setValue(input);
    }


    public LiveData<Resource<Unit>> getRefreshResource() {
        ensureInitialized();
        return mRefreshResult;
    }

    public void retry() {
        ensureInitialized();
        TopicsQuery value = mQueryInput.getValue();
        if (value != null) {
            // Re-setting the current value skips the equality check in setQuery and runs the query
            // switchMap again.
            mQueryInput.setValue(value);
        }
    }

    public void refresh() {
        ensureInitialized();
        TopicsQuery value = mQueryInput.getValue();
        if (value != null) {
            // Nothing is triggered without a query. With one, the null Unit signal still notifies,
            // so each call asks the repository to refresh again.
            mRefreshTrigger.setValue(null);
        }
    }

    public TopicsQuery getQuery() {
        return mQueryInput.getValue();
    }

    public LiveData<Resource<Entity<List<Topic>>>> getTopics() {
        ensureInitialized();
        return mTopics;
    }

    private void onQueryTopicsChanged(Resource<Entity<List<Topic>>> newValue) {
        mTopics.setValue(newValue);
    }

}
