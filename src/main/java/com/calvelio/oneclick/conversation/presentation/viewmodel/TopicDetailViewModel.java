/*
 * Exposes topic detail data for one query at a time. initialize stores the session and builds a
 * switchMap that creates a new TopicDetailLiveData for each non-null query and gives the absent
 * value for null. setTopicDetailQuery ignores a query equal to the current one, and retry re-sets
 * the current one so that the detail load is rebuilt.
 */
package com.calvelio.oneclick.conversation.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.conversation.presentation.data.TopicDetailData;
import com.calvelio.oneclick.conversation.presentation.data.TopicDetailLiveData;
import com.calvelio.oneclick.conversation.presentation.data.TopicDetailQuery;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.Objects;

public class TopicDetailViewModel extends ViewModel {

    private final MutableLiveData<TopicDetailQuery> mQueryInput = new MutableLiveData<>();

    private LiveData<Resource<TopicDetailData>> mTopicDetailData;
    private PortalSession mSession;

    private boolean mIsInitialized;

    public void initialize(PortalSession session) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = session;

        // A new TopicDetailLiveData is built on every change of the query input. This is what
        // makes retry reload even though the query is unchanged.
        mTopicDetailData = Transformations.switchMap(mQueryInput, input -> {
            if (input != null) {
                return new TopicDetailLiveData(input, mSession);
            } else {
                return AbsentLiveData.create();
            }
        });
    }

    private void unregisterObserver() {
    }

    public TopicDetailQuery getTopicDetailQueryImmediately() {
        return mQueryInput.getValue();
    }

    public LiveData<Resource<TopicDetailData>> getDetailData() {
        return mTopicDetailData;
    }

    public void retry() {
        ensureInitialized();
        TopicDetailQuery value = mQueryInput.getValue();
        if (value != null) {
            // Re-setting the same value bypasses the equality check in setTopicDetailQuery and
            // forces the switchMap to build a new detail source.
            mQueryInput.setValue(value);
        }
    }

    public void setTopicDetailQuery(TopicDetailQuery input) {
        // Objects.equals treats two nulls as equal, so clearing an already empty query emits
        // nothing.
        if (Objects.equals(input, mQueryInput.getValue())) {
            return;
        }
        mQueryInput.setValue(input);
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

    @Override
    protected void onCleared() {
        if (isInitialized()) {
            unregisterObserver();
        }
        super.onCleared();
    }
}
