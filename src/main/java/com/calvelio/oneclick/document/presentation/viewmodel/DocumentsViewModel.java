/*
 * Holds the state for a documents list screen: a documents query and related inputs are fed into
 * LiveData, and switchMap transformations turn each input into repository calls for the first
 * page, a refresh, extra folder data (workflows, circles and the folder itself) and a
 * mark-folder-read request. A nested pager fetches further pages for the current query and
 * publishes a load-more state. An upload broadcast receiver listens for upload progress while the
 * view model lives. initialize must run exactly once before the other calls, because it builds
 * every transformation, the pager and the receiver; onCleared removes the forever observers and
 * the receiver it registered.
 */
package com.calvelio.oneclick.document.presentation.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Progress;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.utils.kotlin.ThrowableExtKt;
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery;
import com.calvelio.oneclick.document.kotlin.model.DocumentSetReadRequest;
import com.calvelio.oneclick.document.kotlin.model.DocumentUploadRequest;
import com.calvelio.oneclick.document.kotlin.model.DocumentsQuery;
import com.calvelio.oneclick.document.kotlin.repository.DocumentRepository;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.presentation.data.DocumentListAdditionalData;
import com.calvelio.oneclick.document.presentation.data.DocumentListAdditionalLiveData;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.workflow.kotlin.model.WorkflowQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public class DocumentsViewModel extends AndroidViewModel {

    /**
     * Input for the extra folder data; a null value yields an absent result instead of repository
     * calls.
     */
    private final MutableLiveData<AdditionalDataQuery> mAdditionalDataInput = new MutableLiveData<>();
    private LiveData<Resource<DocumentListAdditionalData>> mAdditionalData;

    private final MutableLiveData<DocumentsQuery> mQueryInput = new MutableLiveData<>();

    /**
     * Each setValue, even with null, re-runs the refresh switchMap, which reads the current query
     * at that moment.
     */
    private final MutableLiveData<Unit> mRefreshTrigger = new MutableLiveData<>();
    private LiveData<Resource<Unit>> mRefreshResult;

    private NextPageHandler mNextPageHandler;

    /**
     * Forwards every emission of mQueryResult through a final instance that exists before
     * initialize runs.
     */
    private final MediatorLiveData<Resource<Entity<List<Document>>>> mDocuments = new MediatorLiveData<>();
    private LiveData<Resource<Entity<List<Document>>>> mQueryResult;
    /**
     * Snapshot stored by callers through setCachedData; nothing in this class reads it.
     */
    private CachedData mCachedData;

    private UploadStateReceiver mUploadStateReceiver;

    private PrincipalData mPrincipalData;
    private PortalSession mSession;

    private final MutableLiveData<DocumentSetReadRequest> mFolderSetReadInput = new MutableLiveData<>();
    private LiveData<Resource<Unit>> mFolderSetReadResource;

    /**
     * Clearing the input on error lets the next setFolderRead with the same folder pass its
     * equality check and send the request again; otherwise the same request would be dropped as a
     * duplicate.
     */
    private final Observer<Resource<Unit>> mFolderSetReadObserver = resource -> {
        if (resource != null && resource.status == Status.ERROR) {
            mFolderSetReadInput.setValue(null);
        }
    };

    private boolean mIsInitialized = false;

    public DocumentsViewModel(Application application) {
        super(application);
    }

    /**
     * A second call throws IllegalStateException. Transformations.switchMap only calls its
     * function while the result is observed, so the additional data, query and refresh sources
     * make repository calls only once an observer is attached.
     */
    public void initialize(PortalSession session, PrincipalData principalData) {
        ensureNotInitialized();
        mIsInitialized = true;

        mSession = session;
        mPrincipalData = principalData;

        mAdditionalData = Transformations.switchMap(mAdditionalDataInput, input -> {
            if (input != null) {
                // The language passed to the workflow query is derived from the principal data
                // together with the system configuration.
                String principalLanguage = PrincipalDataExtKt.getCultureNotBlank(
                    mPrincipalData, Resources.getSystem().getConfiguration()
                );

                final LiveData documentFolderDataLiveData;
                // A null folder id stands for the root folder, which has no folder record to load,
                // so only workflows and circles are combined.
                if (input.getFolderId() != null) {
                    documentFolderDataLiveData = session.getDocumentRepository().getDocument(
                        new DocumentQuery(input.getOrganizationId(), input.getFolderId())
                    );
                } else {
                    // Documents root folder
                    documentFolderDataLiveData = null;
                }

                LiveData workflowsLiveData =
                    session.getWorkflowRepository().queryWorkflow(WorkflowQuery.createDocumentSharing(input.getOrganizationId(), principalLanguage));

                LiveData circlesLiveData =
                    session.getCircleRepository().getCircles(input.getOrganizationId());

                return new DocumentListAdditionalLiveData(
                    workflowsLiveData,
                    circlesLiveData,
                    documentFolderDataLiveData
                );
            } else {
                // A null input clears the result, for example after callers reset the query to
                // null.
                return AbsentLiveData.create();
            }
        });

        mFolderSetReadResource = Transformations.switchMap(mFolderSetReadInput, inputData -> {
            if (inputData != null) {
                return session.getDocumentRepository().setFolderRead(inputData);
            }
            return AbsentLiveData.create();
        });
        // The forever observer keeps this switchMap active for the view model's lifetime, so
        // set-read requests are sent even when no screen observes them; onCleared removes it.
        mFolderSetReadResource.observeForever(mFolderSetReadObserver);

        mNextPageHandler = new NextPageHandler(session.getDocumentRepository());

        mQueryResult = Transformations.switchMap(mQueryInput, query -> {
            if (query == null) {
                return AbsentLiveData.create();
            } else {
                String search = query.getSearch();
                // An empty search, as opposed to a null one, short-circuits to a successful empty
                // entity without a repository call; a null search falls through to the repository.
                if (search != null && search.equals("")) {
                    return new ImmutableLiveData<>(
                        Resource.success(new Entity<>(new ArrayList<>(), false))
                    );
                }
                return session.getDocumentRepository().queryDocuments(query);
            }
        });

        mRefreshResult = Transformations.switchMap(mRefreshTrigger, ignore -> {
            // The query is read when the trigger fires, so a refresh targets the latest query;
            // with no query the result is a LiveData holding null.
            DocumentsQuery query = mQueryInput.getValue();
            if (query != null) {
                return session.getDocumentRepository().refreshDocuments(query);
            }
            return new ImmutableLiveData<>(null);
        });

        // Only first-page query results are added here; next-page and refresh calls report their
        // status through their own LiveData.
        mDocuments.addSource(mQueryResult, this::onQueryDocumentsChanged);

        mUploadStateReceiver = new UploadStateReceiver();
        // The receiver is registered with the local broadcast manager, so only broadcasts sent
        // inside this process reach it.
        IntentFilter uploadStateFilter = new IntentFilter("com.calvelio.oneclick.taxadvisor.document.upload.BROADCAST");
        LocalBroadcastManager.getInstance(getApplication().getApplicationContext())
            .registerReceiver(mUploadStateReceiver, uploadStateFilter);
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

    public void setAdditionalDataQuery(AdditionalDataQuery query) {
        ensureInitialized();
        // Equal queries are ignored because setValue would re-run the switchMap and reissue all
        // three repository calls; AdditionalDataQuery compares by organization and folder id.
        if (Objects.equals(query, mAdditionalDataInput.getValue())) {
            return;
        }
        mAdditionalDataInput.setValue(query);
    }

    public AdditionalDataQuery getAdditionalDataQuery() {
        return mAdditionalDataInput.getValue();
    }

    public LiveData<Resource<DocumentListAdditionalData>> getAdditionalData() {
        return mAdditionalData;
    }

    /**
     * Setting the same value again re-runs the switchMap and reloads every source, bypassing the
     * equality check in setAdditionalDataQuery.
     */
    public void retryAdditionalData() {
        ensureInitialized();
        AdditionalDataQuery query = mAdditionalDataInput.getValue();
        if (query != null) {
            // Set the query once more
            mAdditionalDataInput.setValue(query);
        }
    }

    /**
     * Requires initialize to have run, since the pager is used without ensureInitialized. A
     * changed query resets the pager before the new value triggers the first-page load, so a
     * next-page request for the old query does not stay registered. The folder read request is
     * sent whether or not the query changed, and it deduplicates itself.
     */
    public void setQuery(DocumentsQuery query) {
        if (!Objects.equals(query, mQueryInput.getValue())) {
            mNextPageHandler.reset();
            mQueryInput.setValue(query);
        }
        setFolderRead(query);
    }


    private void setFolderRead(DocumentsQuery query){

        // Stays null for a null query or a root-level one, which clears the set-read input.
        DocumentSetReadRequest request = null;

        if(query != null) {
            String folderId = query.getFolderId();

            // Don't send any request if the documents query is on ROOT level
            if (!TextUtils.isEmpty(folderId)) {
                request = new DocumentSetReadRequest(
                    query.getOrganizationId(),
                    folderId,
                    null
                );
            }
        }

        // An equal request is skipped, so repeated setQuery calls for one folder mark it read
        // once, unless the observer cleared the input after an error.
        if (Objects.equals(request, mFolderSetReadInput.getValue())) {
            return;
        }

        mFolderSetReadInput.setValue(request);
    }

    public LiveData<LoadMoreState> getLoadMoreStatus() {
        ensureInitialized();
        return mNextPageHandler.getLoadMoreState();
    }

    /**
     * Does nothing without a query; otherwise the pager decides whether a request is actually
     * sent.
     */
    public void loadNextPage() {
        ensureInitialized();
        DocumentsQuery query = mQueryInput.getValue();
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
     * Unlike setQuery, this does not re-send the folder read request.
     */
    public void retry() {
        ensureInitialized();
        DocumentsQuery query = mQueryInput.getValue();
        if (query != null) {
            // Make sure to reset the next page handler state (nextPageLiveData)
            mNextPageHandler.reset();
            // Set the query once more
            mQueryInput.setValue(query);
        }
    }

    /**
     * mQueryInput is not re-set, so no new first-page query is issued; the refresh result only
     * runs and is reported when getRefreshResource is observed.
     */
    public void refresh() {
        ensureInitialized();
        DocumentsQuery query = mQueryInput.getValue();
        if (query != null) {
            // Make sure to reset the next page handler state (nextPageLiveData)
            mNextPageHandler.reset();
            // Reach out for the server
            mRefreshTrigger.setValue(null);
        }
    }

    public DocumentsQuery getQuery() {
        return mQueryInput.getValue();
    }

    @Override
    protected void onCleared() {
        // Skipped when initialize never ran, because the observers and the receiver were never
        // registered then.
        if (isInitialized()) {
            mFolderSetReadResource.removeObserver(mFolderSetReadObserver);
            mNextPageHandler.unregister();

            LocalBroadcastManager.getInstance(getApplication().getApplicationContext())
                .unregisterReceiver(mUploadStateReceiver);
        }
        super.onCleared();
    }

    public LiveData<Resource<Entity<List<Document>>>> getDocuments() {
        ensureInitialized();
        return mDocuments;
    }

    private void onQueryDocumentsChanged(Resource<Entity<List<Document>>> resource) {
        mDocuments.setValue(resource);
    }

    private class UploadStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender must put both extras, since the progress status and the request are read
            // without null checks.
            Progress resource = intent.getParcelableExtra("extra_parcelable_progress_resource");
            DocumentUploadRequest request = intent.getParcelableExtra("extra_parcelable_document_upload_request");

            // Only completed uploads are looked at; progress and failure events are ignored.
            if (resource.getStatus() == ProgressStatus.SUCCESS) {
                DocumentsQuery query = mQueryInput.getValue();

                if (query != null) {
                    // The result is not used; no refresh is triggered on upload
                    TextUtils.equals(query.getOrganizationId(), request.getOrganizationId());
                }
            }
        }
    }

    /**
     * Loads further pages for one query at a time. mQuery blocks repeated requests for the same
     * query while one is in flight or after the last page, and it is cleared when more pages
     * remain or after an error so the next call goes through.
     */
    private static class NextPageHandler implements Observer<Resource<Boolean>> {

        private final DocumentRepository mRepository;
        private final MutableLiveData<LoadMoreState> mLoadMoreState = new MutableLiveData<>();

        private LiveData<Resource<Boolean>> mNextPageLiveData;
        /**
         * Read by unregister to decide whether mQuery is kept; true until a successful page
         * reports otherwise.
         */
        boolean mHasMore;
        private DocumentsQuery mQuery;

        /**
         * @param repository The document repository
         */
        NextPageHandler(DocumentRepository repository) {
            mRepository = repository;
            // mNextPageLiveData is still null here, so reset only publishes the initial idle
            // state.
            reset();
        }

        void queryNextPage(DocumentsQuery query) {
            // For example, after a page reports no more data, mQuery still equals the query, so
            // further calls return here until reset; the same holds while a page is loading.
            if (Objects.equals(mQuery, query)) {
                return;
            }

            unregister();

            mQuery = query;
            mNextPageLiveData = mRepository.queryDocumentsNextPage(query);
            // The running state is published before observing, because observeForever may deliver
            // a finished result at once, and its idle state must not be overwritten by this one.
            mLoadMoreState.setValue(new LoadMoreState(true, null));
            mNextPageLiveData.observeForever(this);
        }

        @Override
        public void onChanged(Resource<Boolean> result) {
            // A null emission restores the idle state, with more pages assumed and no query held.
            if (result == null) {
                reset();
                return;
            }

            switch (result.status) {
                case SUCCESS:
                    // it runs only once per get action, we know if there is more data to be queried
                    mHasMore = Boolean.TRUE.equals(result.data);
                    unregister();
                    mLoadMoreState.setValue(new LoadMoreState(false, null));
                    break;
                case ERROR:
                    // An error keeps more pages available so the same query can be requested
                    // again; the error travels in LoadMoreState.
                    mHasMore = true;
                    unregister();
                    mLoadMoreState.setValue(new LoadMoreState(false, result.error));
                    break;
                // Loading and other statuses leave the running state in place until a final result
                // arrives.
                default:
                    break;
            }
        }

        /**
         * Stops observing the current request; when more pages remain, mQuery is cleared so the
         * next queryNextPage for the same query is allowed, while after the last page it stays and
         * blocks further calls.
         */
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
     * Immutable apart from handledError; the pager publishes a new instance for each state change.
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
         * Returns the UI message on the first call only and null afterwards, so the same instance
         * delivered again to a new observer does not show the error twice. The first call also
         * marks a state without an error as handled.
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
     * Pairs a documents entity with the query that produced it, for callers to keep through
     * setCachedData.
     */
    public static class CachedData {

        private final Entity<List<Document>> mData;
        private final DocumentsQuery mQuery;

        public CachedData(Entity<List<Document>> data, DocumentsQuery query) {
            mData = data;
            mQuery = query;
        }

        public Entity<List<Document>> getData() {
            return mData;
        }

        public DocumentsQuery getQuery() {
            return mQuery;
        }
    }

    /**
     * Value type for the additional data input; equals and hashCode compare both ids, which lets
     * setAdditionalDataQuery drop duplicates. A null folder id means the root folder.
     */
    public static class AdditionalDataQuery {

        private final String mOrganizationId;
        private final String mFolderId;

        public AdditionalDataQuery(String organizationId, String folderId) {
            mOrganizationId = organizationId;
            mFolderId = folderId;
        }

        public String getOrganizationId() {
            return mOrganizationId;
        }

        public String getFolderId() {
            return mFolderId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            AdditionalDataQuery that = (AdditionalDataQuery) o;
            return Objects.equals(mOrganizationId, that.mOrganizationId) &&
                Objects.equals(mFolderId, that.mFolderId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mOrganizationId, mFolderId);
        }
    }
}
