/*
 * Holds the state of the document edit screen. initialize must run once with the session and
 * principal before the data getters are used. It resolves a culture and wires two switchMap
 * chains: the query input leads to a DocumentEditLiveData, and the save trigger leads to the
 * repository save. A permanent observer copies save results into mSaveDocumentResult and is
 * removed in onCleared. A chosen file is kept separately and mirrored as a BlobInfoQuery.
 */
package com.calvelio.oneclick.document.presentation.edit;

import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery;
import com.calvelio.oneclick.document.kotlin.model.DocumentSaveRequest;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.item.kotlin.model.ItemListQuery;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.workflow.kotlin.model.WorkflowQuery;

import java.util.Objects;

public class DocumentViewModel extends ViewModel
{
    /**
     * Set once in initialize and never cleared; the ensure methods and the activity's
     * isInitialized check depend on it.
     */
    private boolean mIsInitialized;
    private PortalSession mSession;
    private final MutableLiveData<FileViewData> mFileViewDataInput = new MutableLiveData<>();
    private final MutableLiveData<BlobInfoQuery> mBlobInfoQuery = new MutableLiveData<>();
    private final MutableLiveData<DocumentEditQuery> mQueryInput = new MutableLiveData<>();
    private final MutableLiveData<DocumentSaveRequest> mDocumentSaveTrigger = new MutableLiveData<>();
    private LiveData<Resource<DocumentEditData>> mDocumentEditData;
    private LiveData<Resource<Document>> mSaveDocument;
    /**
     * UI-facing copy of the save result, fed by mSaveDocumentObserver, so observers here do not
     * need to keep the switchMap chain alive themselves.
     */
    private MutableLiveData<Resource<Document>> mSaveDocumentResult = new MutableLiveData<>();

    private final SaveDocumentObserver mSaveDocumentObserver
            = new DocumentViewModel.SaveDocumentObserver();
    /**
     * Resolved once in initialize and reused in every workflow and item-list query, so a later
     * change in the principal's culture is not picked up.
     */
    private String mCulture;

    public void initialize(PortalSession portalSession, PrincipalData principalData)
    {
        // Throws on a second call, which is why callers check isInitialized first.
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;

        mCulture = PrincipalDataExtKt.getCultureNotBlank(
                principalData,
                Resources.getSystem().getConfiguration());

        // Clears earlier values before the chains are wired; setValue must be called on the main
        // thread, so initialize must run there too.
        mFileViewDataInput.setValue(null);
        mSaveDocumentResult.setValue(null);
        mBlobInfoQuery.setValue(null);

        mDocumentEditData = Transformations.switchMap(mQueryInput, query ->
        {
            if (query != null)
            {
                // NEW mode never asks the document repository: a fresh Document built from the
                // query's id is wrapped in an already successful resource, so the combined data
                // waits only on the editor sources.
                if (query.getEditMode() == DocumentEditMode.NEW)
                {
                    Document newDocument = new Document(query.getDocumentId());
                    return new DocumentEditLiveData(
                            new ImmutableLiveData<>(Resource.success(newDocument)),
                            mSession.getWorkflowRepository().queryWorkflow(
                                    WorkflowQuery.createDocumentSharing(
                                            query.getOrganizationId(),
                                            mCulture)),
                            mSession.getCircleRepository().getCircles(query.getOrganizationId()),
                            portalSession.getItemRepository().queryItemList(
                                    ItemListQuery.createDocumentAreas(mCulture)));
                }

                return new DocumentEditLiveData(
                        mSession.getDocumentRepository().getDocument(toDocumentQuery(query)),
                        mSession.getWorkflowRepository().queryWorkflow(
                                WorkflowQuery.createDocumentSharing(
                                        query.getOrganizationId(),
                                        mCulture)),
                        mSession.getCircleRepository().getCircles(query.getOrganizationId()),
                        portalSession.getItemRepository().queryItemList(
                                ItemListQuery.createDocumentAreas(mCulture)));
            }
            // A null query maps to AbsentLiveData instead of starting any fetch.
            return AbsentLiveData.create();
        });

        mSaveDocument = Transformations.switchMap(mDocumentSaveTrigger, value ->
        {
            if (value != null)
            {
                return mSession.getDocumentRepository().saveDocument(value);
            }
            return AbsentLiveData.create();
        });

        // observeForever keeps the save chain running with no UI observer, so a save started
        // before a rotation still reaches mSaveDocumentResult; onCleared removes it.
        mSaveDocument.observeForever(mSaveDocumentObserver);
    }

    /**
     * Returns null until setDocumentEditQuery has been called; this method does not check
     * initialization.
     */
    public DocumentEditQuery getDocumentEditQueryImmediately()
    {
        return mQueryInput.getValue();
    }


    /**
     * Null until initialize has built the switchMap.
     */
    public LiveData<Resource<DocumentEditData>> getEditData()
    {
        return mDocumentEditData;
    }


    public FileViewData getFileViewDataImmediately()
    {
        ensureInitialized();
        return mFileViewDataInput.getValue();
    }

    public void setFileViewData(FileViewData fileViewData)
    {
        ensureInitialized();
        mFileViewDataInput.setValue(fileViewData);
        // The blob query follows the file: it is null when the file is null, and otherwise it is
        // the file's blob organization and blob id.
        mBlobInfoQuery.setValue(newBlobInfoQuery(fileViewData));
    }

    public LiveData<FileViewData> getFileViewData()
    {
        return mFileViewDataInput;
    }

    public LiveData<BlobInfoQuery> getBlobInfoQuery()
    {
        return mBlobInfoQuery;
    }

    public boolean getIsSaving()
    {
        return getIsSaving(mSaveDocumentResult.getValue());
    }

    /**
     * Only LOADING counts as saving; null, SUCCESS and ERROR all return false.
     */
    public boolean getIsSaving(Resource<Document> documentResource)
    {
        return documentResource != null && documentResource.status == Status.LOADING;
    }

    public LiveData<Resource<Document>> getSaveDocumentResult()
    {
        return mSaveDocumentResult;
    }

    /**
     * Every call emits on the trigger, so the switchMap starts a new repository save even when the
     * request is the same as before.
     */
    public void saveDocument(DocumentSaveRequest request)
    {
        mDocumentSaveTrigger.setValue(request);
    }


    /**
     * Setting the current query again makes switchMap rebuild the DocumentEditLiveData and
     * refetch, which bypasses the equality check in setDocumentEditQuery.
     */
    public void retry()
    {
        ensureInitialized();
        DocumentEditQuery query = mQueryInput.getValue();
        if (query == null)
        {
            return;
        }
        mQueryInput.setValue(query);
    }

    public void setDocumentEditQuery(DocumentEditQuery query)
    {
        // An equal query is ignored so that re-setting it, for example after a configuration
        // change, does not restart loading.
        if (Objects.equals(query, mQueryInput.getValue()))
        {
            return;
        }
        mQueryInput.setValue(query);
    }

    public boolean isInitialized()
    {
        return mIsInitialized;
    }

    private void ensureInitialized()
    {
        if (!isInitialized())
        {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized()
    {
        if (isInitialized())
        {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    @Override
    protected void onCleared()
    {
        // mSaveDocument is null when initialize never ran, so the observer is removed only after
        // initialization.
        if (isInitialized())
        {
            unregisterObserver();
        }
        super.onCleared();
    }

    private void unregisterObserver()
    {
        mSaveDocument.removeObserver(mSaveDocumentObserver);
    }

    private DocumentQuery toDocumentQuery(DocumentEditQuery documentEditQuery)
    {
        return new DocumentQuery(documentEditQuery.getOrganizationId(), documentEditQuery.getDocumentId());
    }

    private BlobInfoQuery newBlobInfoQuery(FileViewData fileViewData)
    {
        if (fileViewData == null)
        {
            return null;
        }
        return new BlobInfoQuery(fileViewData.getBlobOrganizationId(), fileViewData.getBlobId());
    }

    private class SaveDocumentObserver implements Observer<Resource<Document>>
    {
        @Override
        public void onChanged(Resource<Document> value)
        {
            mSaveDocumentResult.setValue(value);
        }
    }
}
