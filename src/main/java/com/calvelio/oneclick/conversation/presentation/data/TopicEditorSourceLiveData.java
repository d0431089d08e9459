/*
 * Merges a circles Resource and an organization Resource into one Resource of
 * TopicEditorSourceData. Both sources feed a private MediatorLiveData whose observers store the
 * latest value and call updateValue. This LiveData copies the mediator's values only while it is
 * active, the same pattern TopicDetailLiveData uses.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.organization.model.Organization;

public class TopicEditorSourceLiveData extends LiveData<Resource<TopicEditorSourceData>> {
	private CirclesObserver mCirclesObserver = new CirclesObserver();
	private OrganizationObserver mOrganizationObserver = new OrganizationObserver();
	private MediatorLiveData<Resource<TopicEditorSourceData>> mLiveData = new MediatorLiveData<>();
	private Observer<Resource<TopicEditorSourceData>> mObserver;

	private final LiveData<Resource<Circles>> mCirclesLiveData;
	private final LiveData<Resource<Organization>> mOrganizationLiveData;
	private Resource<Circles> mCircles;
	private Resource<Organization> mOrganization;
	private Resource<TopicEditorSourceData> mValue;

	public TopicEditorSourceLiveData(LiveData<Resource<Circles>> circlesLiveData, LiveData<Resource<Organization>> organizationLiveData) {
		this.mCirclesLiveData = circlesLiveData;
		this.mOrganizationLiveData = organizationLiveData;
		// Starting as loading means the first observer sees loading at once. Because mValue is
		// already non-null, updateValue republishes loading only after the status has changed.
		mValue = Resource.loading(null);
		mLiveData.setValue(mValue);
		mLiveData.addSource(mCirclesLiveData, mCirclesObserver);
		mLiveData.addSource(mOrganizationLiveData, mOrganizationObserver);
	}

	@Override
	protected void onActive() {
		if (mObserver == null) {
			mObserver = o -> setValue(o);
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
	 * Errors win over loading, with circles checked before the organization. Success needs both to
	 * be SUCCESS and substitutes an empty Circles or Organization.empty() for null data. For
	 * example, circles SUCCESS with organization LOADING gives loading, which is not republished
	 * because the status is unchanged.
	 */
	private void updateValue() {
		Status status = null;
		if (mValue != null) {
			status = mValue.status;
		}
		if (mCircles != null && mCircles.status == Status.ERROR) {
			mValue = Resource.error(mCircles.error, null);
		} else if (mOrganization != null && mOrganization.status == Status.ERROR) {
			mValue = Resource.error(mOrganization.error, null);
		} else if (mCircles == null || mCircles.status != Status.SUCCESS) {
			mValue = Resource.loading(null);
		} else if (mOrganization == null || mOrganization.status != Status.SUCCESS) {
			mValue = Resource.loading(null);
		} else {
			mValue = Resource.success(new TopicEditorSourceData(
					mCircles.data != null ? mCircles.data : new Circles(),
					mOrganization.data != null ? mOrganization.data : Organization.empty()
			));
		}
		// only publish when the combined status changes or new successful data arrives
		if (status == null || status != mValue.status || mValue.status == Status.SUCCESS) {
			mLiveData.setValue(mValue);
		}
	}

	/**
	 * Each observer only records its resource; all combining happens in updateValue.
	 */
	private class CirclesObserver implements Observer<Resource<Circles>> {
		@Override
		public void onChanged(Resource<Circles> circlesResource) {
			mCircles = circlesResource;
			updateValue();
		}
	}

	private class OrganizationObserver implements Observer<Resource<Organization>> {
		@Override
		public void onChanged(Resource<Organization> organizationResource) {
			mOrganization = organizationResource;
			updateValue();
		}
	}

}
