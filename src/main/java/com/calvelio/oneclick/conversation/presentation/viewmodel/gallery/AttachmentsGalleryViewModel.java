/*
 * Supplies the attachment gallery of a conversation with its data: a MessagesQuery given to
 * setQuery drives a switchMap over the conversation repository. DateGroupedAttachments splits the
 * returned items into day-keyed document and media maps, which are exposed as two LiveData
 * streams. Selected documents and media live in two id-keyed maps, and their merged set is
 * republished each time the selection trigger is set. Delete and copy-to-document actions start
 * Android services by intent, and their status is read from repository state LiveData keyed by
 * topic id. initialize must run once, and only once, before the getters that check for it, because
 * every derived LiveData field is null until then.
 */
package com.calvelio.oneclick.conversation.presentation.viewmodel.gallery;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentDeleteRequest;
import com.calvelio.oneclick.conversation.kotlin.model.AttachmentToDocumentRequest;
import com.calvelio.oneclick.conversation.kotlin.model.MessagesQuery;
import com.calvelio.oneclick.conversation.kotlin.service.MessageAttachmentDeleteService;
import com.calvelio.oneclick.conversation.kotlin.service.MessageAttachmentToDocumentService;
import com.calvelio.oneclick.conversation.model.GalleryAttachmentItem;
import com.calvelio.oneclick.conversation.model.GalleryAttachments;
import com.calvelio.oneclick.conversation.model.kotlin.GalleryAttachmentItemExtKt;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.data.GalleryAdditionalData;
import com.calvelio.oneclick.conversation.presentation.data.GalleryAdditionalLiveData;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItem;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemContentObservable;
import com.calvelio.oneclick.conversation.presentation.recyclerview.gallery.AttachmentGalleryItemHeaderObservable;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import kotlin.Unit;

/**
 * The ViewModel holds the query, the derived streams and the selection maps, so the screen can
 * rebuild its lists from the ViewModel's state instead of refetching.
 */
@SuppressWarnings("Convert2MethodRef")
public class AttachmentsGalleryViewModel extends AndroidViewModel {
    /**
     * Root input of the gallery pipeline; a new value re-runs the repository query through
     * mQueryResult, and setQuery also forwards its topic id to the delete and to-document inputs.
     */
    private final MutableLiveData<MessagesQuery> mQueryInput = new MutableLiveData<>();
    /**
     * Holds both groupings from one repository query; the documents and media streams below are
     * plain maps of it, so both tabs share a single fetch.
     */
    private LiveData<Resource<Entity<DateGroupedAttachments>>> mQueryResult;
    private LiveData<Resource<Entity<Map<Long,GalleryAttachments>>>> mQueryResultDocuments;
    private LiveData<Resource<Entity<Map<Long,GalleryAttachments>>>> mQueryResultMedia;
    /**
     * Emits the repository refresh state each time mRefreshTrigger fires, for the query current at
     * that moment.
     */
    private LiveData<Resource<Unit>> mRefreshResult;
    private LiveData<Resource<Unit>> mAttachmentsToDocumentResource;
    private LiveData<Resource<GalleryAdditionalData>> mAdditionalData;
    private LiveData<Resource<Unit>> mDeleteAttachmentsResource;
    private PortalSession mSession;
    private PrincipalData mPrincipalData;

    private enum AttachmentType {
        Document,
        Media
    }

    /*
     * Logic to look for all distinct selected items inside both the Media and Document Selected maps without duplicates
     */
    private final Map<String, GalleryAttachmentItem> mSelectedItemsDocuments = new LinkedHashMap<>();
    /**
     * Media selection, kept apart from documents so each tab can replace or prune only its own
     * entries.
     */
    private final Map<String, GalleryAttachmentItem> mSelectedItemsMedia = new LinkedHashMap<>();
    /**
     * Only the emission matters, not the Boolean; each set re-runs the map that builds
     * mSelectedItemsLive.
     */
    private final MutableLiveData<Boolean> mSelectedItemsChangedTrigger = new MutableLiveData<>();
    private LiveData<Set<GalleryAttachmentItem>> mSelectedItemsLive;

    private final MutableLiveData<String> mDeleteAttachmentsInput = new MutableLiveData<>();

    private final MutableLiveData<String> mAttachmentsToDocumentInput = new MutableLiveData<>();

    private final MutableLiveData<ConversationViewData> mAdditionalDataInput = new MutableLiveData<>();
    private final MutableLiveData<Unit> mRefreshTrigger = new MutableLiveData<>();
    /**
     * Guards initialize against a second call and the getters against use before the first call.
     */
    private boolean mIsInitialized = false;

    public AttachmentsGalleryViewModel(Application application) {
        super(application);
        // Seeding the trigger makes mSelectedItemsLive produce an empty set as soon as it is
        // observed, instead of waiting for the first selection change.
        mSelectedItemsChangedTrigger.setValue(true);
    }

    public void initialize(PortalSession session, PrincipalData principalData) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = session;
        mPrincipalData = principalData;
        // switchMap drops the previous GalleryAdditionalLiveData whenever a new view data arrives;
        // a null input yields AbsentLiveData.
        mAdditionalData = Transformations.switchMap(mAdditionalDataInput, query -> {
            if (query != null) {
                return new GalleryAdditionalLiveData(
                        principalData.getOrganizationId(),
                        principalData.getNetworkMemberId(),
                        query,
                        mSession.getOrganizationRepository(),
                        mSession.getCircleRepository(),
                        mSession.getConversationRepository()
                );
            } else {
                return AbsentLiveData.create();
            }
        });
        // The trigger value is ignored; every emission builds a fresh merged set from both
        // selection maps.
        mSelectedItemsLive = Transformations.map(mSelectedItemsChangedTrigger, selectedItemsChanged -> {
            return getAllSelectedItems();
        });
        //Obtain the query result
        mQueryResult =  Transformations.switchMap(mQueryInput, query -> {
            if (query != null) {
                // Each repository emission is regrouped by day, and its status is copied onto the
                // grouped Entity along with shouldFetch; a null resource, null data or an unlisted
                // status emits null instead.
                return Transformations.map(mSession.getConversationRepository().queryGalleryAttachments(query), attachmentsData -> {
                    if (attachmentsData != null && attachmentsData.data != null) {
                        DateGroupedAttachments groupedAttachments = DateGroupedAttachments.create(attachmentsData.data.getData().getItems());
                        Entity<DateGroupedAttachments> data = new Entity<>(groupedAttachments, attachmentsData.data.getShouldFetch());
                        switch (attachmentsData.status) {
                            case SUCCESS:
                                return Resource.success(data);
                            case ERROR:
                                return Resource.error(attachmentsData.error, data);
                            case LOADING:
                                return Resource.loading(data);
                            default:
                        }
                    }
                    return null;
                });
            } else {
                return AbsentLiveData.create();
            }
        });
        //Check if queryDocuments should trigger a refresh in the conversation repository
        mRefreshResult =  Transformations.switchMap(mRefreshTrigger, refresh -> {
            // The query is read when the trigger fires, not when refresh was requested; with no
            // query the stream emits an ImmutableLiveData holding null.
            MessagesQuery query = mQueryInput.getValue();
            if (query != null) {
                return mSession.getConversationRepository().refreshGalleryAttachments(query);
            }
            return new ImmutableLiveData<>(null);
        });
        //Map the query results and split documents
        mQueryResultDocuments = Transformations.map(mQueryResult, attachmentsData -> {
            Map<Long, GalleryAttachments> documents = null;
            boolean shouldFetch = false;
            if (attachmentsData != null && attachmentsData.data != null) {
                documents = attachmentsData.data.getData().getDocuments();
                shouldFetch = attachmentsData.data.getShouldFetch();
            }
            return mapResource(attachmentsData, new Entity<>(documents, shouldFetch));
        });
        //Map the query results and split media
        mQueryResultMedia = Transformations.map(mQueryResult, attachmentsData ->  {
            Map<Long, GalleryAttachments> media = null;
            boolean shouldFetch = false;
            if (attachmentsData != null && attachmentsData.data != null) {
                media = attachmentsData.data.getData().getMedia();
                shouldFetch = attachmentsData.data.getShouldFetch();
            }
            return mapResource(attachmentsData, new Entity<>(media, shouldFetch));
        });
        //Obtain the deleteAttachments result
        mDeleteAttachmentsResource =  Transformations.switchMap(mDeleteAttachmentsInput, topicId -> {
            if (topicId != null) {
                return Transformations.map(mSession.getConversationRepository().getAttachmentsDeleteState(topicId), resource -> {
                    if (resource != null) {
                        switch (resource.status) {
                            case SUCCESS:
                                return Resource.success(null);
                            case ERROR:
                                return Resource.error(resource.error, null);
                            case IN_PROGRESS:
                                return Resource.loading(null);
                            default:
                        }
                    }
                    return null;
                });
            } else {
                return AbsentLiveData.create();
            }
        });

        // Obtain the message with attachmnets to document result
        mAttachmentsToDocumentResource =  Transformations.switchMap(mAttachmentsToDocumentInput, topicId -> {
            if (topicId != null) {
                return Transformations.map(mSession.getConversationRepository().getAttachmentsToDocumentState(topicId), resource -> {
                    if (resource != null) {
                        switch (resource.status) {
                            case SUCCESS:
                                return Resource.success(null);
                            case ERROR:
                                return Resource.error(resource.error, null);
                            case IN_PROGRESS:
                                return Resource.loading(null);
                            default:
                        }
                    }
                    return null;
                });
            } else {
                return AbsentLiveData.create();
            }
        });
    }

    public void setAdditionalDataQuery(ConversationViewData viewData) {
        ensureInitialized();
        // Skipping an equal value keeps switchMap from building a new GalleryAdditionalLiveData
        // and reloading the same data.
        if (Objects.equals(viewData, mAdditionalDataInput.getValue())) {
            return; // do not update if same
        }
        mAdditionalDataInput.setValue(viewData);
    }

    public ConversationViewData getAdditionalDataQuery() {
        return mAdditionalDataInput.getValue();
    }

    public LiveData<Resource<GalleryAdditionalData>> getAdditionalData() {
        return mAdditionalData;
    }

    public void retryAdditionalData() {
        ensureInitialized();
        ConversationViewData viewData = mAdditionalDataInput.getValue();
        if (viewData != null) {
            // Re-setting the same value bypasses the equality check in setAdditionalDataQuery, so
            // switchMap recreates the source and loads again.
            mAdditionalDataInput.setValue(viewData);
        }
    }

    /**
     * Check if the delete service is in IDLE state, and update the delete status
     * @param topicId The topic of the attachment
     */
    public void checkDeleteAttachmentsIsIdle(String topicId) {
        // Only hands an intent to the service and returns; it reads mSession, so initialize must
        // already have run.
        Intent serviceIntent = MessageAttachmentDeleteService.createCheckDeleteIsIdleIntent(getApplication().getApplicationContext(), mSession.getUser(), topicId);
        getApplication().getApplicationContext().startService(serviceIntent);
    }

    /**
     * Check if the attachments to document service is in IDLE state, and update the attachments to document status
     * @param topicId The topic of the attachment
     */
    public void checkAttachmentsToDocumentIsIdle(String topicId) {
        // Like the delete check, it starts the service with the current user and topic and relies
        // on mSession being set.
        Intent serviceIntent = MessageAttachmentToDocumentService.createCheckToDocumentIsIdleIntent(getApplication().getApplicationContext(), mSession.getUser(), topicId);
        getApplication().getApplicationContext().startService(serviceIntent);
    }

    /**
     * Receives a set of GalleryAttachmentItems, converts it into a map and adds it into the mSelectedItemDocument map
     * The key of this Map is the Id of the GalleryItem and the value is the GalleryItem
     * @param galleryItems The set of GalleryAttachmentItem used to fill the mSelectedItems Map
     */
    public void setSelectedItemsDocuments(final Set<GalleryAttachmentItem> galleryItems) {
        // The documents selection is replaced, not merged; items sharing an id collapse to the one
        // iterated last, and the trigger then republishes the combined set.
        mSelectedItemsDocuments.clear();
        for (GalleryAttachmentItem item : galleryItems) {
            mSelectedItemsDocuments.put(item.getId(), item);
        }
        mSelectedItemsChangedTrigger.setValue(true);
    }

    /**
     * Receives a set of GalleryAttachmentItems, converts it into a map and adds it into the mSelectedItemMedia map
     * The key of this Map is the Id of the GalleryItem and the value is the GalleryItem
     * @param galleryItems The set of GalleryAttachmentItem used to fill the mSelectedItems Map
     */
    public void setSelectedItemsMedia(final Set<GalleryAttachmentItem> galleryItems) {
        // Replaces only the media selection; the documents map is left as it was.
        mSelectedItemsMedia.clear();
        for (GalleryAttachmentItem item : galleryItems) {
            mSelectedItemsMedia.put(item.getId(), item);
        }
        mSelectedItemsChangedTrigger.setValue(true);
    }

    /**
     *
     * @return The LiveData used to listen to different Documents and Media Selected items changes
     */
    public LiveData<Set<GalleryAttachmentItem>> getAllSelectedItemsLive() { return mSelectedItemsLive; }

    /**
     * Clears the selected items map, it will discard changes in the selected items for Media and Documents
     */
    public void removeAllSelectedItems() {
        // Both maps are emptied before the single trigger, so observers see one empty set rather
        // than two steps.
        mSelectedItemsDocuments.clear();
        mSelectedItemsMedia.clear();
        mSelectedItemsChangedTrigger.setValue(true);
    }

    /**
     * Receives the current selected items stored
     * @return A set with the selected Documents and Media items
     */
    public Set<GalleryAttachmentItem> getAllSelectedItems() {
        // Documents come first, then media, each in insertion order; duplicates across the maps
        // are dropped by the items' equals and hashCode, not by id.
        Set<GalleryAttachmentItem> selectedItems = new LinkedHashSet<>(mSelectedItemsDocuments.values());
        selectedItems.addAll(mSelectedItemsMedia.values());
        return selectedItems;
    }

    /**
     * Copies the status and error of the source resource onto new data; a null source or an
     * unlisted status gives null.
     */
    private Resource<Entity<Map<Long, GalleryAttachments>>> mapResource (Resource<?> source, Entity<Map<Long, GalleryAttachments>> data) {
        if (source != null) {
            switch (source.status) {
                case SUCCESS:
                    return Resource.success(data);
                case ERROR:
                    return Resource.error(source.error, data);
                case LOADING:
                    return Resource.loading(data);
                default:
            }
        }
        return null;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Throws IllegalStateException so misuse fails at the call rather than as a null LiveData
     * later.
     */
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
     * Gets the document GalleryAttachmentsData
     */
    public LiveData<Resource<Entity<Map<Long, GalleryAttachments>>>> getAttachmentsDocument() {
        ensureInitialized();
        return mQueryResultDocuments;
    }

    /**
     * Gets the media GalleryAttachmentsData
     */
    public LiveData<Resource<Entity<Map<Long, GalleryAttachments>>>> getAttachmentsMedia() {
        ensureInitialized();
        return mQueryResultMedia;
    }

    /**
     * Sets the query that the queryDocuments should execute
     * @param query MessagesQuery that contains the correct params needed to filter the results from queryDocuments
     */
    public void setQuery(MessagesQuery query) {
        // An equal query is ignored, so calling this again with the same query does not refetch;
        // retry exists for that.
        if (Objects.equals(query, mQueryInput.getValue())) {
            return; // do not update if same
        }
        mQueryInput.setValue(query);
        // A new query also points the delete and to-document status streams at its topic id.
        mDeleteAttachmentsInput.setValue(query.getTopicId());
        mAttachmentsToDocumentInput.setValue(query.getTopicId());
    }

    public void setDeleteAttachmentsInput(String topicId) {
        // TextUtils.equals treats two nulls as equal, so clearing an already null input is a
        // no-op.
        if (TextUtils.equals(topicId, mDeleteAttachmentsInput.getValue())) {
            return; // do not update if same
        }
        mDeleteAttachmentsInput.setValue(topicId);
    }

    public void setAttachmentsToDocumentInput(String topicId) {
        if (TextUtils.equals(topicId, mAttachmentsToDocumentInput.getValue())) {
            return; // do not update if same
        }
        mAttachmentsToDocumentInput.setValue(topicId);
    }

    public MessagesQuery getQuery() {
        return mQueryInput.getValue();
    }

    /**
     * Gets the LiveData resource to know if a refresh of the queryDocuments is happening
     * @return Livedata<Resource<Unit>>
     */
    public LiveData<Resource<Unit>> getRefreshResource() {
        ensureInitialized();
        return mRefreshResult;
    }

    /**
     * Retries the last query
     */
    public void retry() {
        ensureInitialized();
        MessagesQuery inputData = mQueryInput.getValue();
        if (inputData != null) {
            // Setting the same instance skips the equality check in setQuery, so switchMap calls
            // queryGalleryAttachments again with the unchanged query.
            mQueryInput.setValue(inputData);
        }
    }

    /**
     * Refreshes the query by triggering refresh on the repository
     */
    public void refresh() {
        ensureInitialized();
        MessagesQuery inputData = mQueryInput.getValue();
        if (inputData != null) {
            // A null value is enough because the switchMap ignores it and reads mQueryInput;
            // without a query nothing is triggered.
            mRefreshTrigger.setValue(null);
        }
    }

    /**
     * Creates a list of AttachmentGalleryItem to load into the RecyclerView for Document items
     * @param documentsGroups Documents mapped by creationDate
     * @return List of GalleryAttachmentItem
     */
    public List<AttachmentGalleryItem> createListDocuments(Map<Long, GalleryAttachments> documentsGroups, Context context) {
        return createList(documentsGroups, context, AttachmentType.Document);
    }

    /**
     * Creates a list of AttachmentGalleryItem to load into the RecyclerView for Media items
     * @param mediaGroups Media items mapped by creationDate
     * @return List of GalleryAttachmentItem
     */
    public List<AttachmentGalleryItem> createListMedia(Map<Long, GalleryAttachments> mediaGroups, Context context) {
        return createList(mediaGroups, context, AttachmentType.Media);
    }

    /**
     * Create a List of AttachmentGalleryItemHeaderObservable and AttachmentGalleryItemContentObservable
     * Headers are the date sections of items and Content items are the actual items in each of those sections
     * Updates the is Selected State for all the items in the last list that was generated
     * @param dateGroupedList Documents mapped by creationDate
     * @return List of GalleryAttachmentItem
     */
    private List<AttachmentGalleryItem> createList(Map<Long, GalleryAttachments> dateGroupedList, Context context, AttachmentType attachmentType) {
        // Rebuilds the list and prunes the selection of the given type. The old selection is
        // copied, its map is cleared, and it is refilled only with ids found in the new data.
        // Example: selected {a, b}, data with one day [a, c] gives selection {a}, a header marked
        // unselected, a marked selected and c not. mSelectedItemsChangedTrigger is not set here,
        // so mSelectedItemsLive keeps its old value until the next trigger.
        List<AttachmentGalleryItem> attachmentGalleryItemList = new ArrayList<>();

        Map<String, GalleryAttachmentItem> selectedItems = new LinkedHashMap<>();
        Map<String, GalleryAttachmentItem> copySelectedItems = new LinkedHashMap<>();
        // selectedItems becomes an alias of the live map for this type, so puts below write
        // straight into the ViewModel state.
        switch (attachmentType) {
            case Document:
                copySelectedItems.putAll(mSelectedItemsDocuments);
                mSelectedItemsDocuments.clear();
                selectedItems = mSelectedItemsDocuments;
                break;
            case Media:
                copySelectedItems.putAll(mSelectedItemsMedia);
                mSelectedItemsMedia.clear();
                selectedItems = mSelectedItemsMedia;
            default:
        }

        // One Picasso instance is shared by every content item in the list.
        PortalPicasso apiPicasso = mSession.getPicasso(getApplication());

        // Row order follows the map's iteration; maps built by DateGroupedAttachments iterate
        // newest day first.
        for (Long timeStamp : dateGroupedList.keySet()) {
            // Each key is turned into a Date used both for the header row and for every content
            // row under it.
            Date date = new Date(timeStamp);
            AttachmentGalleryItemHeaderObservable header = new AttachmentGalleryItemHeaderObservable(date);
            attachmentGalleryItemList.add(header);
            // A header counts as selected only when every item under it is selected; a day with no
            // items keeps its header selected.
            boolean headerSelected = true;
            for (GalleryAttachmentItem galleryItem : dateGroupedList.get(timeStamp).getItems()) {
                boolean isSelected = copySelectedItems.containsKey(galleryItem.getId());
                if (isSelected) {
                    selectedItems.put(galleryItem.getId(), galleryItem);
                } else {
                    headerSelected = false;
                }
                // Computed per item against the principal from initialize, so items can be marked
                // as the current user's own.
                boolean isMe = GalleryAttachmentItemExtKt.isAuthorMe(galleryItem, mPrincipalData);
                attachmentGalleryItemList.add(
                        new AttachmentGalleryItemContentObservable(
                                galleryItem,
                                date,
                                isSelected,
                                isMe,
                                apiPicasso
                        )
                );
            }
            // Set after the loop because the answer depends on all items in the day.
            header.setSelected(headerSelected);
        }
        return attachmentGalleryItemList;
    }

    public LiveData<Resource<Unit>> getDeleteAttachmentsResource() {
        ensureInitialized();
        return mDeleteAttachmentsResource;
    }

    /**
     * Starts the delete service with the current user; progress is observed through
     * getDeleteAttachmentsResource for the topic set by setQuery or setDeleteAttachmentsInput.
     */
    public void deleteAttachments(List<AttachmentDeleteRequest> attachmentDeleteRequests){
        ensureInitialized();
        Intent serviceIntent = MessageAttachmentDeleteService.createIntent(
                getApplication().getApplicationContext(),
                mSession.getUser(),
                attachmentDeleteRequests
        );
        getApplication().getApplicationContext().startService(serviceIntent);
    }

    public LiveData<Resource<Unit>> getAttachmentsToDocumentResource() {
        ensureInitialized();
        return mAttachmentsToDocumentResource;
    }

    /**
     * Starts the copy service with the current user; its status is read through
     * getAttachmentsToDocumentResource for the current topic.
     */
    public void copyAttachmentsToDocument(List<AttachmentToDocumentRequest> attachmentToDocumentRequestList){
        ensureInitialized();
        Intent serviceIntent = MessageAttachmentToDocumentService.createIntent(
                getApplication().getApplicationContext(),
                mSession.getUser(),
                attachmentToDocumentRequestList
        );
        getApplication().getApplicationContext().startService(serviceIntent);
    }

    @Override
    protected void onCleared() {
        isInitialized();
        super.onCleared();
    }

    /**
     * Immutable pair of day-keyed maps built by create; both maps are sorted by key.
     */
    private static class DateGroupedAttachments {
        private final Map<Long, GalleryAttachments> mDocuments;
        private final Map<Long, GalleryAttachments> mMedia;

        private DateGroupedAttachments(Map<Long, GalleryAttachments> documents, Map<Long, GalleryAttachments> media) {
            mDocuments = documents;
            mMedia = media;
        }

        public Map<Long, GalleryAttachments> getDocuments() { return mDocuments; }

        public Map<Long, GalleryAttachments> getMedia() { return mMedia; }

        public static DateGroupedAttachments create(Collection<GalleryAttachmentItem> attachments) {
            // The reverse-order comparator sorts keys descending, so the latest day comes first
            // when iterating.
            Map<Long, GalleryAttachments> groupedDocuments = new TreeMap<>(Collections.reverseOrder()); // latest
            Map<Long, GalleryAttachments> groupedMedia = new TreeMap<>(Collections.reverseOrder()); // latest
            for (GalleryAttachmentItem entry : attachments) {
                // Items whose DateUtils.getDateOnly times are equal share one key and so one
                // GalleryAttachments group.
                long startOfDay = DateUtils.getDateOnly(entry.getTimestamp()).getTime();
                FileType fileType = FileUtils.getFileType(entry.getItem().getFilename());
                GalleryAttachments attachment;
                if (fileType == FileType.Folder) {
                    //Folders are not displayed in the gallery
                    continue;
                }
                // The file type from the filename picks the bucket; anything not a folder and not
                // media goes to documents.
                if (FileUtils.isMediaFile(fileType)) {
                    attachment = groupedMedia.get(startOfDay);
                    // Groups are created lazily, so a day appears in a map only if it has at least
                    // one item of that kind.
                    if (attachment == null) {
                        attachment = new GalleryAttachments();
                        groupedMedia.put(startOfDay, attachment);
                    }
                } else {
                    attachment = groupedDocuments.get(startOfDay);
                    if (attachment == null) {
                        attachment = new GalleryAttachments();
                        groupedDocuments.put(startOfDay, attachment);
                    }
                }
                // Within a day, items keep the order of the input collection.
                attachment.addItem(entry);
            }
            return new DateGroupedAttachments(groupedDocuments, groupedMedia);
        }
    }
}
