/*
 * Runs topic saves through the repository and mirrors their progress into a result LiveData that
 * callers can read or observe. initialize builds a switchMap from save requests to repository
 * saves and observes it forever with SaveTopicObserver. That copies every emission into
 * mSaveTopicResult, so saving continues and its status stays readable without a UI observer.
 * onCleared removes that observer.
 */
package com.calvelio.oneclick.conversation.presentation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.conversation.kotlin.model.TopicSaveRequest;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.session.portal.PortalSession;

public class TopicSaveViewModel extends ViewModel {
    private final MutableLiveData<TopicSaveRequest> mTopicSaveInput = new MutableLiveData<>();
    private final SaveTopicObserver mSaveTopicObserver = new SaveTopicObserver();

    private LiveData<Resource<Topic>> mSaveTopic;
    /**
     * Starts as null in initialize. After that it holds the latest save resource, and getIsSaving
     * reads it.
     */
    private MutableLiveData<Resource<Topic>> mSaveTopicResult = new MutableLiveData<>();
    private PortalSession mSession;

    private boolean mIsInitialized;

    public void initialize(PortalSession session) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = session;
        // An explicit null value means observers of getSaveTopicResult get a first call meaning no
        // save yet.
        mSaveTopicResult.setValue(null);
        mSaveTopic = Transformations.switchMap(mTopicSaveInput, input -> {
            if (input != null) {
                return mSession.getConversationRepository().saveTopic(input);
            }
            return AbsentLiveData.create();
        });

        // Keeps the save chain active for the whole ViewModel lifetime, so a save started here is
        // observed even if the screen stops observing.
        mSaveTopic.observeForever(mSaveTopicObserver);
    }

    public boolean getIsSaving() {
        return getIsSaving(mSaveTopicResult.getValue());
    }

    public boolean getIsSaving(Resource<Topic> value) {
        // Only LOADING counts as saving; for example a SUCCESS, an ERROR or a null resource gives
        // false.
        return (value != null && value.status == Status.LOADING);
    }

    public LiveData<Resource<Topic>> getSaveTopicResult() {
        return mSaveTopicResult;
    }

    public void saveTopic(TopicSaveRequest input) {
        // No deduplication: passing the same request twice runs the switchMap again and asks the
        // repository to save twice. A null request switches to the absent value.
        mTopicSaveInput.setValue(input);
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

    private void unregisterObserver() {
        mSaveTopic.removeObserver(mSaveTopicObserver);
    }

    @SuppressWarnings("Java8Lambdas")
    private class SaveTopicObserver implements Observer<Resource<Topic>> {
        @Override
        public void onChanged(Resource<Topic> topicResource) {
            // Forwards every value unchanged, including loading and error resources.
            mSaveTopicResult.setValue(topicResource);
        }
    }
}
