/*
 * Merges three resource streams, workflow steps, circles and an item list, into one Resource of
 * DocumentEditorData. Each source observer stores the latest resource in its field and calls
 * updateValue. updateValue derives a combined result and pushes it into an internal
 * MediatorLiveData, which is observed only while this LiveData is active and whose values are
 * forwarded through setValue. The result is loading until every source has reported and none is
 * loading, then the first error, then success.
 */
package com.calvelio.oneclick.document.presentation.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.item.kotlin.model.ItemList;
import com.calvelio.oneclick.workflow.model.WorkflowSteps;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DocumentEditorLiveData extends LiveData<Resource<DocumentEditorData>> {
    private WorkflowStepsObserver mWorkflowStepsObserver = new WorkflowStepsObserver();
    private CirclesObserver mCirclesObserver = new CirclesObserver();
    private ItemListObserver mItemListObserver = new ItemListObserver();
    private final LiveData<Resource<WorkflowSteps>> mWorkflowStepsLiveData;
    private final LiveData<Resource<Circles>> mCirclesLiveData;
    private final LiveData<Resource<ItemList>> mItemListLiveData;
    private Resource<WorkflowSteps> mWorkflowSteps;
    private Resource<Circles> mCircles;
    private Resource<ItemList> mItemList;

    /**
     * Sources are added to this mediator in the constructor, but MediatorLiveData subscribes to
     * them only while it has an active observer, which onActive supplies.
     */
    private MediatorLiveData<Resource<DocumentEditorData>> mLiveData = new MediatorLiveData<>();
    private Observer<Resource<DocumentEditorData>> mObserver;
    /**
     * Last combined resource; its data is carried into later loading and error results, so the
     * screen keeps its previous content.
     */
    private Resource<DocumentEditorData> mValue;

    public DocumentEditorLiveData(LiveData<Resource<WorkflowSteps>> workflowStepsLiveData, LiveData<Resource<Circles>> circlesLiveData, LiveData<Resource<ItemList>> itemListLiveData) {
        mWorkflowStepsLiveData = workflowStepsLiveData;
        mCirclesLiveData = circlesLiveData;
        mItemListLiveData = itemListLiveData;

        mLiveData.addSource(workflowStepsLiveData, mWorkflowStepsObserver);
        mLiveData.addSource(circlesLiveData, mCirclesObserver);
        mLiveData.addSource(itemListLiveData, mItemListObserver);
    }

    @Override
    protected void onActive() {
        // The null check stops repeated activation from registering a second forever-observer on
        // the mediator.
        if (mObserver == null) {
            mObserver = o -> setValue(o);
            mLiveData.observeForever(mObserver);
        }
        super.onActive();
    }

    @Override
    protected void onInactive() {
        // Removing the forever-observer lets the mediator go inactive and stop observing its three
        // sources until the next onActive.
        super.onInactive();
        if (mObserver != null) {
            mLiveData.removeObserver(mObserver);
            mObserver = null;
        }
    }

    private void updateValue() {
        DocumentEditorData data = mValue != null ? mValue.data : null;
        Status status = mValue != null ? mValue.status : null;

        // All loading checks run before any error check, so an error is not reported while another
        // source is still unset or loading. For example, circles ERROR with workflow steps LOADING
        // yields loading.
        if (mCircles == null || mCircles.status == Status.LOADING) {
            mValue = Resource.loading(data);
        } else if (mWorkflowSteps == null || mWorkflowSteps.status == Status.LOADING) {
            mValue = Resource.loading(data);
        } else if (mItemList == null || mItemList.status == Status.LOADING) {
            mValue = Resource.loading(data);
        } else if (mCircles.status == Status.ERROR) {
            mValue = Resource.error(mCircles.error, data);
        } else if (mWorkflowSteps.status == Status.ERROR) {
            mValue = Resource.error(mWorkflowSteps.error, data);
        } else if (mItemList.status == Status.ERROR) {
            mValue = Resource.error(mItemList.error, data);
        } else {
            // A successful source with null data is replaced by an empty value, so
            // DocumentEditorData never holds null parts.
            WorkflowSteps workflowSteps = mWorkflowSteps.data != null ? mWorkflowSteps.data : WorkflowSteps.empty();
            Circles circles = mCircles.data != null ? mCircles.data : new Circles();
            ItemList itemList = mItemList.data != null ? mItemList.data : new ItemList(new LinkedHashMap<>());

            mValue = Resource.success(new DocumentEditorData(circles, workflowSteps, new ArrayList<>(), itemList));
        }

        // Only a change of status is published. mValue is always updated, but a SUCCESS after a
        // SUCCESS, or a second LOADING, is stored without reaching the mediator.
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

    private class ItemListObserver implements Observer<Resource<ItemList>> {
        @Override
        public void onChanged(Resource<ItemList> itemListResource) {
            mItemList = itemListResource;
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
