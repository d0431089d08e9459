/*
 * Turns a conversation's messages and topic events into a display list and drives the repository
 * calls behind the detail screen. Each operation follows one pattern: a MutableLiveData input
 * feeds a Transformations.switchMap created in initialize, and that switchMap calls the session's
 * conversation repository. So initialize must run once before the getters, retry, refresh,
 * setTopicRead or downloadTopicAsPdf. The refresh, read-marking and PDF chains are observed
 * forever from initialize so their requests run with no UI observer, and onCleared removes those
 * observers. createList groups messages and events by day, orders each day by time and marks where
 * a run of one author's messages begins.
 */
package com.calvelio.oneclick.conversation.presentation.viewmodel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.conversation.kotlin.model.MessagesQuery;
import com.calvelio.oneclick.conversation.kotlin.model.TopicAsPdfRequest;
import com.calvelio.oneclick.conversation.kotlin.model.TopicAsPdfRequestExtKt;
import com.calvelio.oneclick.conversation.kotlin.model.TopicSetReadRequest;
import com.calvelio.oneclick.conversation.model.MessageItem;
import com.calvelio.oneclick.conversation.model.Messages;
import com.calvelio.oneclick.conversation.model.TopicEventItem;
import com.calvelio.oneclick.conversation.presentation.BaseMessageItemObservable;
import com.calvelio.oneclick.conversation.presentation.MessageItemEventObservable;
import com.calvelio.oneclick.conversation.presentation.MessageItemHeaderObservable;
import com.calvelio.oneclick.conversation.presentation.MessageItemReceivedObservable;
import com.calvelio.oneclick.conversation.presentation.MessageItemSentObservable;
import com.calvelio.oneclick.conversation.presentation.MessageListItem;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import kotlin.Unit;

import timber.log.Timber;

public class ConversationDetailViewModel extends AndroidViewModel {
    private static final String TAG = "ConversationDetailViewModel";
    /**
     * Current query: refresh and retry both re-read it, and setQuery compares against it to skip
     * duplicates.
     */
    private final MutableLiveData<MessagesQuery> mQueryInput = new MutableLiveData<>();
    private final MessagesRefreshObserver mMessagesRefreshObserver = new MessagesRefreshObserver();
    private LiveData<Resource<Entity<Messages>>> mQueryResult;
    private PortalSession mSession;
    private PrincipalData mPrincipalData;
    private LiveData<Resource<Unit>> mRefreshResult;
    private final MutableLiveData<TopicSetReadRequest> mTopicSetReadInput = new MutableLiveData<>();
    private final TopicSetReadObserver mTopicSetReadObserver = new TopicSetReadObserver();
    private LiveData<ProgressResource<Uri>> mTopicAsPdfLiveData;
    private LiveData<Resource<Unit>> mTopicSetReadResource;
    private final MutableLiveData<TopicAsPdfRequest> mTopicAsPdfInput = new MutableLiveData<>();
    /**
     * Observer with an empty body whose registration keeps the PDF switchMap active, so a download
     * proceeds while no screen observes it.
     */
    private Observer<ProgressResource<Uri>> mTopicAsPdfObserver = resource -> {
    };
    private LiveData<Resource<MessageItem>> mSendMessageResource;
    private final MutableLiveData<Unit> mRefreshTrigger = new MutableLiveData<>();
    /**
     * Set once in initialize; every ensureInitialized check and the onCleared guard read it.
     */
    private boolean mIsInitialized = false;

    public ConversationDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void initialize(@NonNull PortalSession portalSession, @NonNull PrincipalData principalData) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
        mPrincipalData = principalData;

        // Each new query swaps to a fresh repository LiveData. A null query yields AbsentLiveData,
        // so getMessages stops emitting the previous query's results.
        mQueryResult = Transformations.switchMap(mQueryInput, query -> {
            if (query != null) {
                return mSession.getConversationRepository().queryMessagesWithEvents(query);
            }

            return AbsentLiveData.create();
        });

        // The trigger's value is ignored; each emission reads the query current at that moment,
        // and with no query the result is an ImmutableLiveData holding null.
        mRefreshResult = Transformations.switchMap(mRefreshTrigger, __ -> {
            MessagesQuery query = mQueryInput.getValue();

            if (query != null) {
                return mSession.getConversationRepository().refreshMessagesAndEvents(query);
            }

            return new ImmutableLiveData<>(null);
        });

        // switchMap only reacts to its input while observed, so without this forever observer a
        // refresh would reach the repository only if the UI observed getRefreshResource.
        mRefreshResult.observeForever(mMessagesRefreshObserver);

        mTopicSetReadResource = Transformations.switchMap(mTopicSetReadInput, request -> {
            if (request != null) {
                return mSession.getConversationRepository().setTopicRead(request);
            }

            return AbsentLiveData.create();
        });

        mTopicSetReadResource.observeForever(mTopicSetReadObserver);

        // Setting the input to null, as setQuery does when the query changes topic, drops the
        // current download's LiveData in favour of AbsentLiveData.
        mTopicAsPdfLiveData = Transformations.switchMap(mTopicAsPdfInput, request -> {
            if (request != null) {
                return mSession.getConversationRepository().downloadTopicAsPdf(request, getApplication());
            }
            return AbsentLiveData.create();
        });

        mTopicAsPdfLiveData.observeForever(mTopicAsPdfObserver);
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

    @NonNull
    public LiveData<Resource<Entity<Messages>>> getMessages() {
        ensureInitialized();

        return mQueryResult;
    }

    /**
     * No initialization check here: the value is held by the MutableLiveData and picked up by the
     * switchMap once initialize creates it. An equal query returns early so no new load starts.
     */
    public void setQuery(@NonNull MessagesQuery query) {
        if (Objects.equals(query, mQueryInput.getValue())) {
            return;
        }

        mQueryInput.setValue(query);

        // A pending PDF request whose keys do not match the new query is cleared. A request that
        // hasSameKeys accepts is kept, so its download keeps running.
        TopicAsPdfRequest request = mTopicAsPdfInput.getValue();

        if (request != null && !TopicAsPdfRequestExtKt.hasSameKeys(request, query)) {
            mTopicAsPdfInput.setValue(null);
        }
    }

    public void setTopicRead(@NonNull TopicSetReadRequest request) {
        ensureInitialized();
        Timber.tag(TAG).d("setTopicRead Called");
        mTopicSetReadInput.setValue(request);
    }

    @Nullable
    public MessagesQuery getQuery() {
        return mQueryInput.getValue();
    }

    /**
     * Re-setting the same value makes the switchMap call queryMessagesWithEvents again, whereas
     * setQuery ignores an equal query.
     */
    public void retry() {
        ensureInitialized();

        MessagesQuery query = mQueryInput.getValue();

        if (query != null) {
            mQueryInput.setValue(query);
        }
    }

    /**
     * Skips the initialization check, so it returns null if called before initialize.
     */
    @NonNull
    public LiveData<Resource<Unit>> getRefreshResource() {
        return mRefreshResult;
    }

    /**
     * Fires only when a query exists; each setValue(null) is a new emission, so repeated calls
     * each start a new refresh.
     */
    public void refresh() {
        ensureInitialized();

        if (mQueryInput.getValue() != null) {
            mRefreshTrigger.setValue(null);
        }
    }

    /**
     * An equal request is ignored so a download in progress is not restarted; a different one
     * replaces it, and the switchMap drops the previous repository LiveData.
     */
    public void downloadTopicAsPdf(@NonNull TopicAsPdfRequest request) {
        ensureInitialized();

        if (Objects.equals(request, mTopicAsPdfInput.getValue())) {
            return;
        }

        mTopicAsPdfInput.setValue(request);
    }

    @NonNull
    public LiveData<ProgressResource<Uri>> getTopicAsPdfLiveData() {
        ensureInitialized();
        return mTopicAsPdfLiveData;
    }

    @Override
    protected void onCleared() {
        // Guarded because the LiveData fields are created only in initialize and are null before
        // it.
        if (isInitialized()) {
            mRefreshResult.removeObserver(mMessagesRefreshObserver);
            mTopicSetReadResource.removeObserver(mTopicSetReadObserver);
            mTopicAsPdfLiveData.removeObserver(mTopicAsPdfObserver);
        }

        super.onCleared();
    }

    @NonNull
    public List<MessageListItem> createList(@NonNull Messages messageItems, @NonNull Context context) {
        ensureInitialized();

        PortalPicasso portalPicasso = mSession.getPicasso(getApplication());
        String organizationId = mPrincipalData.getOrganizationId();
        mPrincipalData.getNetworkMemberId();
        List<MessageListItem> result = new ArrayList<>();
        Map<Long, Messages> listTopicMap = createDateGroupedMessageList(messageItems);
        // The last-author trackers live outside the day loop, so a new day header does not by
        // itself start a new author group.
        String lastReceivedAuthorId = null;
        String lastSentAuthorId = null;

        for (Long key : listTopicMap.keySet()) {
            Date topicDate = new Date(key);

            result.add(new MessageItemHeaderObservable(topicDate));

            // Sort messages on the topic date.
            Map<Date, List<MessageListItem>> sortedMap = new TreeMap<>();
            Messages messages1 = listTopicMap.get(key);

            // firstInGroup is worked out in the order getItems returns, before the items are
            // sorted into sortedMap.
            for (MessageItem messageItem : messages1.getItems()) {
                String authorId = messageItem.getAuthorId();
                BaseMessageItemObservable listItem;
                // A message counts as sent when its author organization equals the principal's
                // organization; TextUtils.equals treats two nulls as equal.
                boolean isSent = TextUtils.equals(messageItem.getAuthorOrganizationId(), organizationId);
                boolean firstInGroup;

                if (isSent) {
                    listItem = new MessageItemSentObservable(messageItem, portalPicasso);
                    // Clearing the other side's tracker means the first received message after a
                    // sent one always starts a new group, even from an author seen before.
                    lastReceivedAuthorId = null;
                    firstInGroup = !TextUtils.equals(lastSentAuthorId, authorId);

                    if (firstInGroup) {
                        lastSentAuthorId = authorId;
                    }
                } else {
                    listItem = new MessageItemReceivedObservable(
                            messageItem,
                            portalPicasso
                    );
                    lastSentAuthorId = null;
                    firstInGroup = !TextUtils.equals(lastReceivedAuthorId, authorId);

                    if (firstInGroup) {
                        lastReceivedAuthorId = authorId;
                    }
                }

                // Items with the same exact timestamp share one list in insertion order: messages
                // first, then events.
                Date date = messageItem.getTimestamp();
                List<MessageListItem> list = sortedMap.get(date);

                if (list == null) {
                    list = new ArrayList<>();
                    sortedMap.put(date, list);
                }

                list.add(listItem);
                listItem.setFirstInGroup(firstInGroup);
            }

            // Events have no sent or received side and no group flag; they only join the timestamp
            // ordering.
            for (TopicEventItem eventItem : messages1.getEvents()) {
                MessageListItem listItem = new MessageItemEventObservable(eventItem);
                Date date = eventItem.getCreatedOn();
                List<MessageListItem> list = sortedMap.get(date);

                if (list == null) {
                    list = new ArrayList<>();
                    sortedMap.put(date, list);
                }

                list.add(listItem);
            }

            // TreeMap iterates its keys in ascending Date order, so the day's items come out
            // oldest first.
            for (List<MessageListItem> sortedList : sortedMap.values()) {
                result.addAll(sortedList);
            }
        }

        return result;
    }

    @NonNull
    private Map<Long, Messages> createDateGroupedMessageList(@NonNull Messages messages) {
        Map<Long, Messages> result = new LinkedHashMap<>();
        Set<Long> topicDatesSet = new TreeSet<>();
        Map<Long, Collection<MessageItem>> messageItems = new LinkedHashMap<>();
        

        // Key is by date and value are the conversation items for the key date. Also sorts by date.
        for (MessageItem messageItem : messages.getItems()) {
            Date date = DateUtils.getDateOnly(messageItem.getTimestamp());
            long key = date.getTime();
            Collection<MessageItem> list = messageItems.get(key);

            if (list == null) {
                list = new ArrayList<>();
                messageItems.put(key, list);
            }

            list.add(messageItem);
            // The TreeSet collects keys from both messages and events, so a day with only events
            // still gets a bucket.
            topicDatesSet.add(key);
        }

        Map<Long, Collection<TopicEventItem>> eventItems = new LinkedHashMap<>();
        

        // Key is by date and value is the topic events for the key date. Also sorts by date.
        for (TopicEventItem eventItem : messages.getEvents()) {
            Date date = DateUtils.getDateOnly(eventItem.getCreatedOn());
            long key = date.getTime();
            Collection<TopicEventItem> list = eventItems.get(key);

            if (list == null) {
                list = new ArrayList<>();
                eventItems.put(key, list);
            }

            list.add(eventItem);
            topicDatesSet.add(key);
        }

        for (Long key : topicDatesSet) {
            Collection<MessageItem> list1 = messageItems.get(key);

            // A missing side becomes an empty list, so each Messages in the result has both
            // collections and createList can iterate them without null checks.
            if (list1 == null) {
                list1 = new ArrayList<>();
            }

            Collection<TopicEventItem> list2 = eventItems.get(key);

            if (list2 == null) {
                list2 = new ArrayList<>();
            }

            result.put(key, new Messages(list1, list2));
        }

        return result;
    }

    /**
     * Empty body; registering it is what keeps the refresh switchMap active.
     */
    private class MessagesRefreshObserver implements Observer<Resource<Unit>> {
        @Override
        public void onChanged(Resource<Unit> refreshResource) {
        }
    }

    private class TopicSetReadObserver implements Observer<Resource<Unit>> {
        @Override
        public void onChanged(Resource<Unit> topicSetReadResource) {
        }
    }
}
