/*
 * Merges a document resource with editor resources (workflow steps, circles and item list, which
 * DocumentEditorLiveData combines) into one Resource<DocumentEditData>. Each source observer
 * stores the latest resource and calls updateValue, which works out a combined status and pushes
 * it into an internal mediator. The mediator is observed only while this LiveData is active:
 * onActive attaches a forwarding observer and onInactive detaches it. Sources are therefore pulled
 * only while someone is watching the result.
 */
package com.calvelio.oneclick.document.presentation.edit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.presentation.data.DocumentEditorData;
import com.calvelio.oneclick.document.presentation.data.DocumentEditorLiveData;
import com.calvelio.oneclick.item.kotlin.model.ItemList;
import com.calvelio.oneclick.workflow.model.WorkflowSteps;

public class DocumentEditLiveData extends LiveData<Resource<DocumentEditData>>
{
    private final LiveData<Resource<DocumentEditorData>> mDocumentEditorLiveData;
    private final LiveData<Resource<Document>> mDocumentLiveData;

    private DocumentEditorObserver mDocumentEditorObserver = new DocumentEditorObserver();
    private DocumentObserver mDocumentObserver = new DocumentObserver();

    /**
     * A MediatorLiveData observes its sources only while it has an active observer itself, which
     * the forwarding observer added in onActive provides.
     */
    private MediatorLiveData<Resource<DocumentEditData>> mLiveData = new MediatorLiveData<>();

    /**
     * Last combined result; its data is carried into later loading and error results, and its
     * status is compared before publishing.
     */
    private Resource<DocumentEditData> mValue;
    private Resource<DocumentEditorData> mDocumentEditor;
    private Resource<Document> mDocument;
    private Observer<Resource<DocumentEditData>> mObserver;

    public DocumentEditLiveData(LiveData<Resource<Document>> documentLiveData,
                                LiveData<Resource<WorkflowSteps>> workflowStepsLiveData,
                                LiveData<Resource<Circles>> circlesLiveData,
                                LiveData<Resource<ItemList>> itemListLiveData)
    {
        mDocumentEditorLiveData = new DocumentEditorLiveData(workflowStepsLiveData, circlesLiveData, itemListLiveData);
        mDocumentLiveData = documentLiveData;
        mLiveData.addSource(documentLiveData, mDocumentObserver);
        mLiveData.addSource(mDocumentEditorLiveData, mDocumentEditorObserver);
    }

    @Override
    protected void onActive()
    {
        // The null check keeps repeated activations from stacking a second forwarding observer on
        // the mediator.
        if (mObserver == null)
        {
            mObserver = documentEditData -> setValue(documentEditData);
            mLiveData.observeForever(mObserver);
        }
        super.onActive();
    }

    @Override
    protected void onInactive()
    {
        super.onInactive();
        if (mObserver != null)
        {
            mLiveData.removeObserver(mObserver);
            mObserver = null;
        }
    }


    private void updateValue()
    {
        final DocumentEditData oldData = mValue != null ? mValue.data : null;
        final Status oldStatus = mValue != null ? mValue.status : null;
        // The result stays loading until both sources have reported and neither is loading; for
        // example, a successful document with no editor resource yet still gives loading with the
        // previous data.
        if (mDocument == null
                || mDocument.status == Status.LOADING
                || mDocumentEditor == null
                || mDocumentEditor.status == Status.LOADING)
        {
            mValue = Resource.loading(oldData);
        }
        else if (mDocument.status == Status.ERROR)
        {
            // When both sources fail, the document error wins because it is checked first.
            mValue = Resource.error(mDocument.error, oldData);
        }
        else if (mDocumentEditor.status == Status.ERROR)
        {
            mValue = Resource.error(mDocumentEditor.error, oldData);
        }
        else
        {
            // Null data inside a successful resource is replaced by the type's empty value, so a
            // success result always holds non-null parts.
            Document document = mDocument.data != null ? mDocument.data : Document.empty();
            DocumentEditorData editorData = mDocumentEditor.data != null ? mDocumentEditor.data : DocumentEditorData.empty();
            mValue = Resource.success(new DocumentEditData(document, editorData));
        }
        // A value is published only when the status differs from the previous one; a second
        // SUCCESS with new data, or a repeated LOADING, does not reach the mediator.
        if (oldStatus == null || oldStatus != mValue.status)
        {
            mLiveData.setValue(mValue);
        }
    }

    private class DocumentEditorObserver implements Observer<Resource<DocumentEditorData>>
    {
        @Override
        public void onChanged(Resource<DocumentEditorData> documentEditor)
        {
            mDocumentEditor = documentEditor;
            updateValue();
        }
    }

    private class DocumentObserver implements Observer<Resource<Document>>
    {
        @Override
        public void onChanged(Resource<Document> document)
        {
            mDocument = document;
            updateValue();
        }

    }
}
