/*
 * Drives the topic-creation screen by turning two query inputs into observable resources. One
 * input is an editor query, which loads circles and the organization together and then the stored
 * editor draft. The other is the send id of a message handed to MessageSendService, whose progress
 * comes back from the conversation repository. initialize must run once before any method that
 * calls ensureInitialized, because it stores the session and principal and builds both switchMap
 * chains. While a send is loading, saving draft data is replaced by asking the service to check
 * that send.
 */
package com.calvelio.oneclick.conversation.presentation.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.conversation.kotlin.model.MessageData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicEditorData;
import com.calvelio.oneclick.conversation.kotlin.service.MessageSendService;
import com.calvelio.oneclick.conversation.model.MessageItem;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.conversation.presentation.data.TopicEditorQuery;
import com.calvelio.oneclick.conversation.presentation.data.TopicEditorSourceAndEditData;
import com.calvelio.oneclick.conversation.presentation.data.TopicEditorSourceData;
import com.calvelio.oneclick.conversation.presentation.data.TopicEditorSourceLiveData;
import com.calvelio.oneclick.organization.model.OrganizationQuery;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class TopicCreateViewModel extends AndroidViewModel {

    /**
     * Holds the send being tracked. Each new value re-points mSendMessageResource at the
     * repository's progress stream for that send id.
     */
    private final MutableLiveData<TopicResourceQuery> mMessageResourceInput = new MutableLiveData<>();
    /**
     * Holds the editor query. Setting any value, even the same one, rebuilds the circle and
     * organization load in mTopicEditorSourceAndEditLiveData.
     */
    private final MutableLiveData<TopicEditorQuery> mTopicEditorInput = new MutableLiveData<>();
    /**
     * Read once from the principal in initialize and passed with every send intent.
     */
    private List<String> mAllowedMimeTypes;
    private LiveData<Resource<TopicMessageItem>> mSendMessageResource;
    private LiveData<Resource<TopicEditorSourceAndEditData>> mTopicEditorSourceAndEditLiveData;
    /**
     * Does nothing with values. It exists so that observeForever keeps the send chain active,
     * which lets saveTopicEditorData read a current status through getValue() even when no screen
     * is observing.
     */
    private Observer<Resource<TopicMessageItem>> mSendMessageResourceObserver = new Observer<Resource<TopicMessageItem>>() {
        @Override
        public void onChanged(Resource<TopicMessageItem> messageItemResource) {
        }
    };
    private PortalSession mSession;
    private PrincipalData mPrincipalData;

    private boolean mIsInitialized = false;

    public TopicCreateViewModel(Application application) {
        super(application);
        // Giving the input an explicit null value makes the editor switchMap run once with null
        // and emit the absent value to its first observer, instead of emitting nothing.
        mTopicEditorInput.setValue(null);
    }

    public void initialize(PortalSession session, PrincipalData principalData) {
        // A second call throws, so callers check isInitialized() first.
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = session;
        mPrincipalData = principalData;

        mAllowedMimeTypes = PrincipalDataExtKt.getAllowedMimeTypes(principalData);

        // Maps repository progress into TopicMessageItem resources. SUCCESS carries the message
        // item and the title taken from the query, ERROR keeps only the error, and IN_PROGRESS
        // becomes loading with no data. A null progress value, or any status not listed, yields
        // null.
        mSendMessageResource = Transformations.switchMap(mMessageResourceInput, query -> {
            if (query != null) {
                return Transformations.map(mSession.getConversationRepository().getSendMessageProgress(query.getSendId()), input -> {
                    if (input != null) {
                        // The progress payload is unwrapped two levels deep and cast. A missing
                        // payload gives a null message item rather than failing.
                        final MessageItem messageItem = input.data != null ? (MessageItem) input.data.data : null;
                        final TopicMessageItem topicMessageItem = new TopicMessageItem(messageItem, query.getTitle());

                        switch (input.status) {
                            case SUCCESS:
                                return Resource.success(topicMessageItem);
                            case ERROR:
                                return Resource.error(input.error, null);
                            case IN_PROGRESS:
                                return Resource.loading(null);
                        }
                    }
                    return null;
                });
            } else {
                return AbsentLiveData.create();
            }
        });

        // Three stages: a null query gives the absent value. Otherwise circles and the
        // organization for the contact organization load together. Only after they succeed does
        // the chain switch to the stored editor data for the organization, contact organization
        // and relation object.
        mTopicEditorSourceAndEditLiveData = Transformations.switchMap(mTopicEditorInput, query -> {
            if (query != null) {
                OrganizationQuery organizationQuery = new OrganizationQuery(query.getContactOrganizationId());

                TopicEditorSourceLiveData topicEditorSourceLiveData = new TopicEditorSourceLiveData(
                        mSession.getCircleRepository().getCircles(query.getContactOrganizationId()),
                        mSession.getOrganizationRepository().getOrganization(organizationQuery)
                );

                // An error from the source load is passed through with no data. Any other
                // non-success status shows as loading, so the editor data is never requested until
                // the sources succeed.
                return Transformations.switchMap(topicEditorSourceLiveData, input -> {
                    if (input != null && input.status == Status.SUCCESS) {
                        return Transformations.switchMap(
                                mSession.getConversationRepository().getEditorTopicData(query.getOrganizationId(), query.getContactOrganizationId(), query.getRelationObjectId()),
                                editorData -> new ImmutableLiveData<>(Resource.success(new TopicEditorSourceAndEditData((TopicEditorSourceData) input.data, editorData)))
                        );
                    } else if (input == null) {
                        return AbsentLiveData.create();
                    } else {
                        if (input.status == Status.ERROR) {
                            return new ImmutableLiveData<>(Resource.error(input.error, null));
                        } else {
                            return new ImmutableLiveData<>(Resource.loading(null));
                        }
                    }
                });
            } else {
                return AbsentLiveData.create();
            }
        });

        // Must come after the chain is built; onCleared removes this observer again.
        mSendMessageResource.observeForever(mSendMessageResourceObserver);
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

    public MessageSendRequest newSendMessageRequest(Topic topic, String text) {
        // A null send id makes the private overload generate a new one, so each request built here
        // gets a fresh send id.
        return newSendMessageRequest(topic, text, null);
    }

    private MessageSendRequest newSendMessageRequest(Topic topic, String text, String sendId) {
        ensureInitialized();

        // Only an empty or null send id is replaced; a non-empty one is kept so that resending can
        // reuse the id already being tracked.
        sendId = TextUtils.isEmpty(sendId) ? UUID.randomUUID().toString() : sendId;
        // The message id is always new, independent of the send id.
        String messageId = UUID.randomUUID().toString();

        PrincipalData principalData = mPrincipalData;
        MessageData messageData = new MessageData(
                messageId,
                topic.getTopicId(),
                DateUtils.getNow(),
                text,
                principalData.getOrganizationId(),
                principalData.getLoginName(),
                principalData.getNetworkMemberId(),
                null,
                null
        );

        String networkMemberId = principalData.getNetworkMemberId();
        String parentOrMeOrganizationId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
        return new MessageSendRequest(principalData.getOrganizationId(), networkMemberId, parentOrMeOrganizationId, sendId, messageData, topic);
    }

    public TopicEditorQuery getTopicEditorQueryImmediately() {
        return mTopicEditorInput.getValue();
    }

    public void retry() {
        ensureInitialized();
        TopicEditorQuery value = mTopicEditorInput.getValue();
        if (value != null) {
            // Setting the unchanged query again still notifies the switchMap. That builds a new
            // TopicEditorSourceLiveData and repeats both source requests.
            mTopicEditorInput.setValue(value);
        }
    }

    public void setTopicEditorDataRequest(TopicEditorQuery topicEditorDataRequest) {
        mTopicEditorInput.setValue(topicEditorDataRequest);
    }

    public TopicResourceQuery getMessageSendInputImmediately() {
        return mMessageResourceInput.getValue();
    }

    public void setMessageSendInput(TopicResourceQuery topicCreateRequest) {
        final TopicResourceQuery currentValue = mMessageResourceInput.getValue();

        // Re-setting an equal query would restart the progress chain. Equality covers send id,
        // topic id and title, so changing only the title still counts as a new query.
        if (currentValue == null || !currentValue.equals(topicCreateRequest)) {
            mMessageResourceInput.setValue(topicCreateRequest);
        }
    }

    public LiveData<Resource<TopicEditorSourceAndEditData>> getTopicEditorSourceAndEditData() {
        ensureInitialized();

        return mTopicEditorSourceAndEditLiveData;
    }

    public void saveTopicEditorData(String topicId, TopicEditorData topicEditorData) {
        ensureInitialized();
        Resource<TopicMessageItem> resource = mSendMessageResource.getValue();
        // The draft is written directly only when no send is loading; a null resource counts as
        // not loading.
        if (resource == null || resource.status != Status.LOADING) {
            mSession.getConversationRepository().saveEditorTopicData(topicId, topicEditorData);
        }
        //if sending is in progress, let the service check the pending send
        if (resource != null && resource.status == Status.LOADING) {
            TopicResourceQuery request = mMessageResourceInput.getValue();
            String sendId = request != null ? request.getSendId() : null;

            // Without a tracked send id there is nothing for the service to check, so nothing is
            // sent.
            if (!TextUtils.isEmpty(sendId)) {
                Intent intent = MessageSendService.createCheckIdleIntent(getApplication().getApplicationContext(), mSession.getUser(), sendId);
                getApplication().getApplicationContext().startService(intent);
            }
        }
    }

    public LiveData<Resource<TopicMessageItem>> getTopicCreateResource() {
        ensureInitialized();

        return mSendMessageResource;
    }

    public void sendMessage(MessageSendRequest request) {
        ensureInitialized();

        Context ctx = getApplication().getApplicationContext();
        // The service gets the request together with the principal's allowed MIME types.
        Intent intent = MessageSendService.createIntent(ctx, mSession.getUser(), request, mAllowedMimeTypes);
        ctx.startService(intent);

        TopicResourceQuery currentRequest = mMessageResourceInput.getValue();
        // The progress input is replaced only when the send id differs. Resending with the same id
        // keeps the current chain instead of restarting it.
        if (currentRequest == null || !TextUtils.equals(request.getSendId(), currentRequest.getSendId())) {
            mMessageResourceInput.setValue(new TopicResourceQuery(request.getSendId(), request.getTopicId(), request.getTopic().getTitle()));
        }
    }

    public void cancelSendMessage() {
        ensureInitialized();

        TopicResourceQuery currentRequest = mMessageResourceInput.getValue();
        // Cancels only the send currently tracked. If no send id is tracked, no intent is sent.
        if (currentRequest != null && !TextUtils.isEmpty(currentRequest.getSendId())) {
            Intent intent = MessageSendService.createCancelIntent(getApplication().getApplicationContext(), mSession.getUser(), currentRequest.getSendId());
            getApplication().getApplicationContext().startService(intent);
        }
    }

    @Override
    protected void onCleared() {
        // mSendMessageResource exists only after initialize, so an uninitialized instance has no
        // observer to remove.
        if (isInitialized()) {
            mSendMessageResource.removeObserver(mSendMessageResourceObserver);
        }
        super.onCleared();
    }

    /**
     * Value key for send progress: send id, topic id and the topic title shown with the result.
     */
    public static class TopicResourceQuery {
        private String mSendId;
        private String mTopicId;
        private String mTitle;

        public TopicResourceQuery(String sendId, String topicId, String title) {
            mSendId = sendId;
            mTopicId = topicId;
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getSendId() {
            return mSendId;
        }

        public String getTopicId() {
            return mTopicId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TopicResourceQuery that = (TopicResourceQuery) o;

            // Compares all three fields with equals, matching the fields hashed below.
            return mSendId.equals(that.mSendId) && mTopicId.equals(that.mTopicId) && mTitle.equals(that.mTitle);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mSendId, mTopicId, mTitle);
        }

    }

    /**
     * Pairs a possibly null sent message item with the topic title from the query that produced
     * it.
     */
    public static class TopicMessageItem {

        MessageItem mMessageItem;
        private String mTopicTitle;

        public TopicMessageItem(MessageItem messageItem, String topicTitle) {
            mMessageItem = messageItem;
            mTopicTitle = topicTitle;
        }

        public MessageItem getMessageItem() {
            return mMessageItem;
        }

        public String getTopicTitle() {
            return mTopicTitle;
        }
    }
}
