/*
 * Turns a LiveData of Resource<Circles> into a Resource of ConversationsFilterEditorData. The
 * circles observer stores each value and calls updateValue, which maps the status and pushes the
 * result into a private mediator. That mediator is observed only while this LiveData is active.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;

public class ConversationsFilterEditorLiveData extends LiveData<Resource<ConversationsFilterEditorData>> {

    private final LiveData<Resource<Circles>> mCirclesLiveData;
    private Observer<Resource<ConversationsFilterEditorData>> mObserver;
    private CirclesObserver mCirclesObserver = new CirclesObserver();
    private MediatorLiveData<Resource<ConversationsFilterEditorData>> mLiveData
            = new MediatorLiveData<>();
    private Resource<Circles> mCircles;
    private Resource<ConversationsFilterEditorData> mValue;

    public ConversationsFilterEditorLiveData(LiveData<Resource<Circles>> circlesLiveData) {
        mCirclesLiveData = circlesLiveData;
        // Starts at loading so observers get a value before the circles source emits.
        mValue = Resource.loading(null);
        mLiveData.setValue(mValue);
        mLiveData.addSource(mCirclesLiveData, mCirclesObserver);
    }

    @Override
    protected void onActive() {
        // Attached once per active period, so the mediator observes the circles source only while
        // this LiveData has observers.
        if (mObserver == null) {
            mObserver = data -> setValue(data);
            mLiveData.observeForever(mObserver);
        }

        super.onActive();
    }

    @Override
    protected void onInactive() {
        super.onInactive();

        if (mObserver != null) {
            mLiveData.removeObserver(mObserver);
            mObserver = null;
        }
    }

    /**
     * ERROR maps to an error with no data, and SUCCESS wraps the circles, or a new Circles when
     * the data is null. Anything else, including a null resource, maps to loading.
     */
    private void updateValue() {
        Status oldStatus = mValue != null ? mValue.status : null;

        if (mCircles != null && mCircles.status == Status.ERROR) {
            mValue = Resource.error(mCircles.error, null);
        } else if (mCircles != null && mCircles.status == Status.SUCCESS) {
            Circles circles = mCircles.data != null
                    ? mCircles.data : new Circles();

            mValue = Resource.success(
                    new ConversationsFilterEditorData(circles)
            );
        } else {
            mValue = Resource.loading(null);
        }

        // Only a change of status is pushed: LOADING then SUCCESS pushes, but a second SUCCESS
        // with different circles does not.
        if (oldStatus == null || oldStatus != mValue.status) {
            mLiveData.setValue(mValue);
        }
    }

    private class CirclesObserver implements Observer<Resource<Circles>> {

        @Override
        public void onChanged(Resource<Circles> circles) {
            mCircles = circles;

            updateValue();
        }
    }
}
