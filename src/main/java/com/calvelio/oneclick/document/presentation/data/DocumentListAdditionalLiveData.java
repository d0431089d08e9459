/*
 * Merges workflow steps, circles and an optional folder document into one Resource of
 * DocumentListAdditionalData. Each source observer records its latest resource and calls
 * updateValue. updateValue publishes through an internal MediatorLiveData, which is observed only
 * while this LiveData is active and whose values are forwarded through setValue.
 */
package com.calvelio.oneclick.document.presentation.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.workflow.model.WorkflowSteps;

public class DocumentListAdditionalLiveData extends LiveData<Resource<DocumentListAdditionalData>> {
    private CirclesObserver mCirclesObserver = new CirclesObserver();
    private WorkflowStepsObserver mWorkflowStepsObserver = new WorkflowStepsObserver();
    private DocumentObserver mDocumentObserver = new DocumentObserver();
    private final LiveData<Resource<WorkflowSteps>> mWorkflowStepsLiveData;
    private final LiveData<Resource<Circles>> mCirclesLiveData;
    private final LiveData<Resource<Document>> mDocumentLiveData;
    private Resource<WorkflowSteps> mWorkflowSteps;
    private Resource<Circles> mCircles;
    private Resource<Document> mDocument;

    private MediatorLiveData<Resource<DocumentListAdditionalData>> mLiveData = new MediatorLiveData<>();
    private Observer<Resource<DocumentListAdditionalData>> mObserver;
    /**
     * Previous combined value; its data is kept in later loading and error results.
     */
    private Resource<DocumentListAdditionalData> mValue;

    public DocumentListAdditionalLiveData(LiveData<Resource<WorkflowSteps>> workflowStepsLiveData, LiveData<Resource<Circles>> circlesLiveData, LiveData<Resource<Document>> documentLiveData) {
        mWorkflowStepsLiveData = workflowStepsLiveData;
        mCirclesLiveData = circlesLiveData;
        // A null document source is replaced by a LiveData built around Resource.success(null), so
        // the document slot is always backed by a source and the combined result can carry a null
        // folder.
        mDocumentLiveData = documentLiveData != null ? documentLiveData : new ImmutableLiveData<>(Resource.success(null));

        mLiveData.addSource(workflowStepsLiveData, mWorkflowStepsObserver);
        mLiveData.addSource(circlesLiveData, mCirclesObserver);
        mLiveData.addSource(mDocumentLiveData, mDocumentObserver);
    }

    @Override
    protected void onActive() {
        if (mObserver == null) {
            // Forwards each combined value to this LiveData's own observers; the null check
            // prevents a second registration when the LiveData is activated again.
            mObserver = o -> setValue(o);
            mLiveData.observeForever(mObserver);
        }
        super.onActive();
    }

    @Override
    protected void onInactive() {
        // Detaching the forever-observer lets the mediator stop observing its three sources while
        // nothing watches this LiveData.
        super.onInactive();
        if (mObserver != null) {
            mLiveData.removeObserver(mObserver);
            mObserver = null;
        }
    }

    private void updateValue() {
        DocumentListAdditionalData data = mValue != null ? mValue.data : null;
        Status status = mValue != null ? mValue.status : null;

        // An unset or loading source wins over every error, checked in the order circles,
        // document, workflow steps. Errors follow in the same order, so with circles ERROR and
        // document ERROR the circles error is reported.
        if (mCircles == null || mCircles.status == Status.LOADING) {
            mValue = Resource.loading(data);
        } else if (mDocument == null || mDocument.status == Status.LOADING) {
            mValue = Resource.loading(data);
        } else if (mWorkflowSteps == null || mWorkflowSteps.status == Status.LOADING) {
            mValue = Resource.loading(data);
        } else if (mCircles.status == Status.ERROR) {
            mValue = Resource.error(mCircles.error, data);
        } else if (mDocument.status == Status.ERROR) {
            mValue = Resource.error(mDocument.error, data);
        } else if (mWorkflowSteps.status == Status.ERROR) {
            mValue = Resource.error(mWorkflowSteps.error, data);
        } else {
            // Null data from a successful source becomes an empty value, except the folder
            // document, which is passed on as it is and may be null.
            WorkflowSteps workflowSteps = mWorkflowSteps.data != null ? mWorkflowSteps.data : WorkflowSteps.empty();
            Circles circles = mCircles.data != null ? mCircles.data : new Circles();

            mValue = Resource.success(new DocumentListAdditionalData(mDocument.data, circles, workflowSteps));
        }

        // Published only when the status differs from the last one; a new success after a success
        // updates mValue without emitting.
        if (status == null || status != mValue.status) {
            mLiveData.setValue(mValue);
        }
    }

    private class WorkflowStepsObserver implements Observer<Resource<WorkflowSteps>> {
        @Override
        public void onChanged(Resource<WorkflowSteps> workflowStepsResource) {
            mWorkflowSteps = workflowStepsResource;
            updateValue();
        }
    }

    private class DocumentObserver implements Observer<Resource<Document>> {
        @Override
        public void onChanged(Resource<Document> resource) {
            mDocument = resource;
            updateValue();
        }
    }

    private class CirclesObserver implements Observer<Resource<Circles>> {
        @Override
        public void onChanged(Resource<Circles> circlesResource) {
            mCircles = circlesResource;
            updateValue();
        }
    }
}
