/*
 * Holds state shared by a master conversation list and its detail pane: the selected conversation,
 * pending scroll requests, message search text with its cached result, and topic archive and
 * delete operations. Selecting a conversation feeds a switchMap that builds a
 * ConversationViewLiveData. When one of its finished results has the same conversation ID as the
 * selection, it replaces the selection, so the detail pane sees fresh data. Archive and delete
 * calls are tracked per request in maps and observed forever, and only their errors are
 * republished through dedicated LiveData. initialize must run before setTopicArchived and
 * deleteTopic, and onCleared removes every forever observer.
 */
package com.calvelio.oneclick.conversation.presentation.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData;
import com.calvelio.oneclick.conversation.kotlin.model.TopicDeleteRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicQuery;
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetArchivedRequest;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewLiveData;
import com.calvelio.oneclick.conversation.presentation.recyclerview.ConversationScrollData;
import com.calvelio.oneclick.conversation.presentation.recyclerview.MessageScrollData;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ConversationMasterDetailViewModel extends ViewModel {
    private final MutableLiveData<ConversationScrollData> mScrollToConversation = new MutableLiveData<>();
    private final MutableLiveData<MessageScrollData> mScrollToMessage = new MutableLiveData<>();
    private final MutableLiveData<ConversationViewData> mSelectedConversation = new MutableLiveData<>();
    private final MutableLiveData<ConversationViewData> mShowDetailView = new MutableLiveData<>();
    private final MutableLiveData<ConversationViewData> mLoadConversationViewDataTrigger = new MutableLiveData<>();
    private final TopicSetArchivedObserver mTopicSetArchivedObserver = new TopicSetArchivedObserver();
    private final ConversationViewDataObserver mConversationViewDataObserver = new ConversationViewDataObserver();
    private final MutableLiveData<String> mMessageSearchText = new MutableLiveData<>();
    private final TopicDeleteObserver mTopicDeleteObserver = new TopicDeleteObserver();
    private PrincipalData mPrincipalData;
    private boolean mIsInitialized = false;
    private PortalSession mSession;
    private LiveData<Resource<ConversationViewData>> mConversationViewDataResource;
    /**
     * Keyed by request equality, so repeating an equal request finds the earlier call's LiveData.
     * Entries are replaced but not removed.
     */
    private Map<TopicSetArchivedRequest, LiveData<Resource<TopicSetArchivedRequest>>> mTopicSetArchived = new HashMap<>();
    private MutableLiveData<Resource<TopicSetArchivedRequest>> mTopicSetArchivedError = new MutableLiveData<>();
    private Map<TopicDeleteRequest, LiveData<Resource<TopicDeleteRequest>>> mDeleteTopics = new HashMap<>();
    private MutableLiveData<Resource<TopicDeleteRequest>> mTopicDeleteError = new MutableLiveData<>();
    /**
     * Plain field, not LiveData: setting it notifies nobody, and setMessageSearchText resets it to
     * null when the text changes.
     */
    Map<Integer, String> mMessageSearchResult;

    /**
     * Setting null gives each error LiveData a value, so a new observer receives null at once
     * instead of nothing until the first error.
     */
    public ConversationMasterDetailViewModel() {
        mTopicSetArchivedError.setValue(null);
        mTopicDeleteError.setValue(null);
    }

    public void initialize(@NonNull PortalSession portalSession, @NonNull PrincipalData principalData) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
        mPrincipalData = principalData;

        // Builds the query from the principal's organization and network member IDs plus the
        // conversation's ID; a null trigger yields AbsentLiveData.
        mConversationViewDataResource = Transformations.switchMap(mLoadConversationViewDataTrigger, data -> {
            if (data != null) {
                TopicQuery query = new TopicQuery(mPrincipalData.getOrganizationId(), mPrincipalData.getNetworkMemberId(), data.getConversationId());
                return new ConversationViewLiveData(query, data, mSession.getOrganizationRepository(), mSession.getConversationRepository());
            }

            return AbsentLiveData.create();
        });

        // Keeps the switchMap active so loads run and update the selection even when no UI
        // observes getConversationViewDataResource.
        mConversationViewDataResource.observeForever(mConversationViewDataObserver);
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

    /**
     * A pending request is replaced when the new one is null, when nothing is pending, or when the
     * pending one is ONLY_IF_NEAR_CURRENT. Example: while a request with any other behaviour is
     * pending, a new non-null request is dropped until null clears the pending one.
     */
    public void scrollToMessage(@Nullable MessageScrollData data) {
        MessageScrollData value = mScrollToMessage.getValue();

        if (data == null || value == null || value.getScrollBehavior() == ScrollData.ScrollBehavior.ONLY_IF_NEAR_CURRENT) {
            mScrollToMessage.setValue(data);
        }
    }

    @NonNull
    public LiveData<MessageScrollData> getScrollToMessage() {
        return mScrollToMessage;
    }

    /**
     * Same replacement rule as scrollToMessage, applied to the conversation list.
     */
    public void scrollToConversation(@Nullable ConversationScrollData data) {
        ConversationScrollData value = mScrollToConversation.getValue();

        if (data == null || value == null || value.getScrollBehavior() == ScrollData.ScrollBehavior.ONLY_IF_NEAR_CURRENT) {
            mScrollToConversation.setValue(data);
        }
    }

    @NonNull
    public LiveData<ConversationScrollData> getScrollToConversation() {
        return mScrollToConversation;
    }

    /**
     * Both steps skip equal values, so selecting the same conversation again neither re-emits nor
     * reloads; refreshConversationViewData forces a reload.
     */
    public void select(@Nullable ConversationViewData data) {
        if (!Objects.equals(mSelectedConversation.getValue(), data)) {
            mSelectedConversation.setValue(data);
        }

        loadConversationViewData(data);
    }

    @NonNull
    public LiveData<ConversationViewData> getSelected() {
        return mSelectedConversation;
    }

    /**
     * Not guarded; returns null until initialize runs.
     */
    @NonNull
    public LiveData<Resource<ConversationViewData>> getConversationViewDataResource() {
        return mConversationViewDataResource;
    }

    /**
     * Re-setting the current value, even an equal one, makes the switchMap build a new
     * ConversationViewLiveData; with nothing loaded it re-emits AbsentLiveData.
     */
    public void refreshConversationViewData() {
        ConversationViewData data = mLoadConversationViewDataTrigger.getValue();
        mLoadConversationViewDataTrigger.setValue(data);
    }

    private void loadConversationViewData(@Nullable ConversationViewData data) {
        if (!Objects.equals(mLoadConversationViewDataTrigger.getValue(), data)) {
            mLoadConversationViewDataTrigger.setValue(data);
        }
    }

    @NonNull
    public LiveData<ConversationViewData> getShowDetailView() {
        return mShowDetailView;
    }

    public void setShowDetailView(@Nullable ConversationViewData data) {
        mShowDetailView.setValue(data);
    }

    /**
     * Equal text, including null against null, leaves both the text and the cached result
     * untouched.
     */
    public void setMessageSearchText(@Nullable String searchText) {
        if (!TextUtils.equals(mMessageSearchText.getValue(), searchText)) {
            mMessageSearchResult = null;
            mMessageSearchText.setValue(searchText);
        }
    }

    public void setMessageSearchResult(@Nullable Map<Integer, String> searchResult) {
        mMessageSearchResult = searchResult;
    }

    @Nullable
    public Map<Integer, String> getMessageSearchResult() {
        return mMessageSearchResult;
    }

    @Nullable
    public String getMessageSearchText() {
        return mMessageSearchText.getValue();
    }

    @NonNull
    public LiveData<String> getMessageSearchTextLive() {
        return mMessageSearchText;
    }


    public LiveData<Resource<TopicSetArchivedRequest>> getTopicSetArchivedError() {
        return mTopicSetArchivedError;
    }

    /**
     * A request whose previous call is still LOADING is ignored. After any other status, the old
     * LiveData is unobserved and a new repository call replaces it in the map.
     */
    public void setTopicArchived(@NonNull TopicSetArchivedRequest data) {
        ensureInitialized();

        LiveData<Resource<TopicSetArchivedRequest>> existing = mTopicSetArchived.get(data);

        if (existing != null) {
            Resource<TopicSetArchivedRequest> resource = existing.getValue();

            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        return;
                }
            }

            existing.removeObserver(mTopicSetArchivedObserver);
        }

        existing = mSession.getConversationRepository().setTopicArchived(data);
        mTopicSetArchived.put(data, existing);
        existing.observeForever(mTopicSetArchivedObserver);
    }


    public LiveData<Resource<TopicDeleteRequest>> getDeleteTopicError() {
        return mTopicDeleteError;
    }


    /**
     * Unlike setTopicArchived, a request that already succeeded is also ignored. Only a failed or
     * never-started delete reaches the repository, so an ERROR result can be retried.
     */
    public void deleteTopic(@NonNull TopicDeleteRequest request) {
        ensureInitialized();

        LiveData<Resource<TopicDeleteRequest>> existing = mDeleteTopics.get(request);

        if (existing != null) {
            Resource<TopicDeleteRequest> resource = existing.getValue();

            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                    case SUCCESS:
                        return;
                }
            }

            existing.removeObserver(mTopicDeleteObserver);
        }

        existing = mSession.getConversationRepository().deleteTopic(request);
        mDeleteTopics.put(request, existing);
        existing.observeForever(mTopicDeleteObserver);
    }

    @Override
    protected void onCleared() {
        // Guarded because the switchMap result exists only after initialize; the request maps are
        // empty before it.
        if (isInitialized()) {
            unregisterSetArchivedObservers();
            unregisterDeleteObservers();
            mConversationViewDataResource.removeObserver(mConversationViewDataObserver);
        }

        super.onCleared();
    }

    private void unregisterSetArchivedObservers() {
        for (LiveData<Resource<TopicSetArchivedRequest>> value : mTopicSetArchived.values()) {
            value.removeObserver(mTopicSetArchivedObserver);
        }
    }

    private void unregisterDeleteObservers() {
        for (LiveData<Resource<TopicDeleteRequest>> value : mDeleteTopics.values()) {
            value.removeObserver(mTopicDeleteObserver);
        }
    }

    private class TopicSetArchivedObserver implements Observer<Resource<TopicSetArchivedRequest>> {
        @Override
        public void onChanged(Resource<TopicSetArchivedRequest> topicSetArchivedResource) {
            // Only errors are forwarded. postValue delivers on the main thread later, and if
            // several are posted before delivery only the last arrives.
            if (topicSetArchivedResource != null && topicSetArchivedResource.status == Status.ERROR) {
                mTopicSetArchivedError.postValue(topicSetArchivedResource);
            }
        }
    }

    private class TopicDeleteObserver implements Observer<Resource<TopicDeleteRequest>> {
        @Override
        public void onChanged(Resource<TopicDeleteRequest> topicDeleteResource) {
            if (topicDeleteResource != null && topicDeleteResource.status == Status.ERROR) {
                mTopicDeleteError.postValue(topicDeleteResource);
            }
        }
    }

    private class ConversationViewDataObserver implements Observer<Resource<ConversationViewData>> {
        @Override
        public void onChanged(Resource<ConversationViewData> data) {
            // Loading results and results without data are skipped, so the selection only changes
            // to loaded data.
            if (data != null && data.status != Status.LOADING && data.data != null) {
                ConversationViewData selected = mSelectedConversation.getValue();

                // Comparing IDs rather than whole objects lets refreshed data replace a stale
                // selection. Setting the selection directly bypasses select, so the load trigger
                // is untouched and no further load starts.
                if (selected != null && selected.getConversationId().equals(data.data.getConversationId())) {
                    mSelectedConversation.setValue(data.data);
                }
            }
        }
    }
}
