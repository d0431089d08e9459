/*
 * Builds message send requests for a topic, hands them to a background service through intents,
 * and exposes the send's progress and the topic's draft as LiveData. Two inputs drive the flow: a
 * send id and a topic id. Switch-map chains built in initialize turn them into streams read from
 * the session's conversation repository. sendMessage, cancelSendMessage and saveMessageEditorData
 * all act on the send id currently held, so every service intent targets the latest send. The
 * forever observer is added at the end of initialize and removed in onCleared.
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
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.conversation.kotlin.model.MessageData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageEditorData;
import com.calvelio.oneclick.conversation.kotlin.model.MessageSendRequest;
import com.calvelio.oneclick.conversation.kotlin.service.MessageSendService;
import com.calvelio.oneclick.conversation.model.MessageItem;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.List;
import java.util.UUID;

/**
 * Sending a message into an existing topic, and the topic's draft. Call initialize once before any
 * method that checks for it.
 */
public class MessageSendViewModel extends AndroidViewModel {

    /**
     * Holds the sendId of the latest send; a null or empty value switches the progress chain to an
     * absent source.
     */
    private final MutableLiveData<String> mMessageSendInput = new MutableLiveData<>();
    /**
     * Holds the topic id whose draft is loaded; a null or empty value switches the draft chain to
     * an absent source.
     */
    private final MutableLiveData<String> mMessageEditorInput = new MutableLiveData<>();
    /**
     * Assigned only in initialize and null before it, which is why the getters and onCleared check
     * initialization.
     */
    private LiveData<Resource<MessageItem>> mSendMessageResource;
    private LiveData<MessageEditorData> mMessageEditorData;
    /**
     * Read from the principal in initialize and passed to the service with every send intent.
     */
    private List<String> mAllowedMimeTypes;
    private PortalSession mSession;
    private PrincipalData mPrincipalData;
    private boolean mIsInitialized = false;

    /**
     * Keeps the send-progress chain active without a UI observer, so getValue() in
     * saveMessageEditorData reflects the current send state.
     */
    private final Observer<Resource<MessageItem>> mSendMessageResourceObserver = resource -> {
    };

    public MessageSendViewModel(Application application) {
        super(application);
    }

    /**
     * The not-initialized check runs before anything is assigned, so a second call throws and
     * leaves the fields from the first call in place.
     */
    public void initialize(PortalSession session, PrincipalData principalData) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = session;
        mPrincipalData = principalData;
        mAllowedMimeTypes = PrincipalDataExtKt.getAllowedMimeTypes(principalData);

        // Only SUCCESS carries the item; ERROR and IN_PROGRESS drop it.
        mSendMessageResource = Transformations.switchMap(mMessageSendInput, sendId -> {
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(sendId)) {
                return AbsentLiveData.create();
            }
            // Each new sendId replaces the previous repository source, and switchMap stops
            // observing the old one. The map unwraps the nested data, so a SUCCESS whose data
            // holds a sent item gives Resource.success(item), and a SUCCESS with null data gives
            // Resource.success(null).
            return Transformations.map(mSession.getConversationRepository().getSendMessageProgress(sendId), input -> {
                if (input != null) {
                    switch (input.status) {
                        case SUCCESS:
                            return Resource.success(input.data != null ? input.data.data : null);
                        case ERROR:
                            return Resource.error(input.error, null);
                        case IN_PROGRESS:
                            return Resource.loading(null);
                    }
                }
                // Reached for a null input and for any status the switch does not list, so
                // observers then receive null.
                return null;
            });
        });

        mMessageEditorData = Transformations.switchMap(mMessageEditorInput, topicId -> {
            if (TextUtils.isEmpty(topicId)) {
                return AbsentLiveData.create();
            }
            // The repository's LiveData is returned as it is, so each new topic id swaps the draft
            // source.
            return mSession.getConversationRepository().getEditorMessageDataForTopicId(topicId);
        });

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

    /**
     * Always generates a new sendId and messageId.
     */
    public MessageSendRequest newSendMessageRequest(String topicId, String text) {
        ensureInitialized();

        // Two independent random UUIDs: the sendId tracks progress through the service and
        // repository, and the messageId identifies the message. Two calls with the same text
        // therefore give two distinct requests.
        String sendId = UUID.randomUUID().toString();
        String messageId = UUID.randomUUID().toString();

        PrincipalData principalData = mPrincipalData;
        // Sender fields come from the principal's organization id, login name and network member
        // id. The timestamp is taken when the request is built, not when it is sent.
        MessageData messageData = new MessageData(
                messageId,
                topicId,
                DateUtils.getNow(),
                text,
                principalData.getOrganizationId(),
                principalData.getLoginName(),
                principalData.getNetworkMemberId(),
                null,
                null
        );

        // The request carries both the principal's own organization id and the parent-or-own id
        // from the extension.
        String parentOrMeOrganizationId = PrincipalDataExtKt.getParentOrMeOrganizationId(mPrincipalData);
        return new MessageSendRequest(principalData.getOrganizationId(), principalData.getNetworkMemberId(),
                parentOrMeOrganizationId, topicId, sendId, messageData);
    }

    /**
     * Starts the service first; the progress input changes only for a different sendId.
     */
    public void sendMessage(MessageSendRequest request) {
        ensureInitialized();

        Context ctx = getApplication().getApplicationContext();
        Intent intent = MessageSendService.createIntent(ctx, mSession.getUser(), request, mAllowedMimeTypes);
        // Uses the application context, so the started service does not depend on the calling
        // screen.
        ctx.startService(intent);

        setMessageSendInput(request.getSendId());
    }

    /**
     * Does nothing if no send has been started.
     */
    public void cancelSendMessage() {
        ensureInitialized();

        // This is the last sendId that was set, which may belong to a send that has already ended;
        // the cancel intent is sent whatever its state.
        String sendId = mMessageSendInput.getValue();
        if (!TextUtils.isEmpty(sendId)) {
            Intent intent = MessageSendService.createCancelIntent(getApplication().getApplicationContext(), mSession.getUser(), sendId);
            getApplication().getApplicationContext().startService(intent);
        }
    }

    /**
     * An equal sendId is ignored so the running progress stream is not restarted.
     */
    public void setMessageSendInput(String sendId) {
        // TextUtils.equals also matches two nulls. For example, "a" followed by "a" leaves the
        // value unchanged, while "a" followed by null sets null, and the chain maps that to absent
        // data.
        if (!TextUtils.equals(sendId, mMessageSendInput.getValue())) {
            mMessageSendInput.setValue(sendId);
        }
    }

    public LiveData<Resource<MessageItem>> getSendMessageResource() {
        ensureInitialized();
        return mSendMessageResource;
    }

    /**
     * Loads the draft of the topic; an equal topic id is ignored.
     */
    public void setMessageEditorDataRequest(String topicId) {
        // TextUtils.equals also matches two nulls; a change to null switches the draft chain to
        // absent data.
        if (!TextUtils.equals(topicId, mMessageEditorInput.getValue())) {
            mMessageEditorInput.setValue(topicId);
        }
    }

    public LiveData<MessageEditorData> getMessageEditorData() {
        ensureInitialized();
        return mMessageEditorData;
    }

    /**
     * The draft is saved only when no send is loading; while one is, the service is asked to check
     * the pending send instead.
     */
    public void saveMessageEditorData(String topicId, MessageEditorData data) {
        ensureInitialized();
        // The forever observer added in initialize keeps this value current even when no screen
        // observes it.
        Resource<MessageItem> resource = mSendMessageResource.getValue();
        // A null value counts as not loading, so the draft is saved. That covers no send yet, an
        // absent source and an unmapped status; ERROR and SUCCESS results also save.
        if (resource == null || resource.status != Status.LOADING) {
            mSession.getConversationRepository().saveEditorMessageDataForTopicId(topicId, data);
        } else {
            // The draft passed in is not saved in this branch.
            String sendId = mMessageSendInput.getValue();
            if (!TextUtils.isEmpty(sendId)) {
                Intent intent = MessageSendService.createCheckIdleIntent(getApplication().getApplicationContext(), mSession.getUser(), sendId);
                getApplication().getApplicationContext().startService(intent);
            }
        }
    }

    @Override
    protected void onCleared() {
        // Without this removal, the forever observer would keep the repository source observed
        // after the model is gone.
        if (isInitialized()) {
            mSendMessageResource.removeObserver(mSendMessageResourceObserver);
        }
        super.onCleared();
    }
}
