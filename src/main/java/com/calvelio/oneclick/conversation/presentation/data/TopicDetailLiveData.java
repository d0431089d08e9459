/*
 * Combines a topic, its messages, an optional topic refresh and the circles-and-contact editor
 * data into one Resource of TopicDetailData. Four sources feed a private MediatorLiveData. Each
 * source observer stores the latest Resource in a field and calls updateValue, which rebuilds the
 * combined value. The topic observer also drives two of those sources: a topic that should be
 * fetched fires the refresh trigger, while a loaded topic pushes organization ids into the trigger
 * that switchMap turns into a TopicEditorSourceLiveData. The mediator is observed only while this
 * LiveData is active, so values are forwarded only when something observes it.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.conversation.kotlin.model.MessagesQuery;
import com.calvelio.oneclick.conversation.kotlin.model.TopicQuery;
import com.calvelio.oneclick.conversation.model.MessageItem;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.organization.model.Organization;
import com.calvelio.oneclick.organization.model.OrganizationQuery;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public class TopicDetailLiveData extends LiveData<Resource<TopicDetailData>> {
	/**
	 * Set only by the topic observer; a null value makes the editor chain emit empty source data
	 * instead of querying the repositories.
	 */
	private final MutableLiveData<OrganizationIds> mOrganizationIdsTrigger = new MutableLiveData<>();
	private final LiveData<Resource<TopicEditorSourceData>> mTopicEditorLiveData;
	/**
	 * Each value set here makes switchMap ask refreshTopic for a LiveData built from the same
	 * query and switch to it.
	 */
	private final MutableLiveData<Boolean> mRefreshTopicTrigger = new MutableLiveData<>();
	private final LiveData<Resource<Entity<Topic>>> mTopicLiveData;
	private final LiveData<Resource<Unit>> mTopicRefreshLiveData;
	private final LiveData<Resource<List<MessageItem>>> mMessagesLiveData;
	/**
	 * Holds the combined value; its values are copied into this LiveData only between onActive and
	 * onInactive.
	 */
	private MediatorLiveData<Resource<TopicDetailData>> mLiveData = new MediatorLiveData<>();
	private Observer<Resource<TopicDetailData>> mObserver;

	private Resource<TopicEditorSourceData> mEditorData;
	private Observer<Resource<TopicEditorSourceData>> mEditorDataObserver = mEditorData -> {
		this.mEditorData = mEditorData;
		updateValue();
	};

	/**
	 * Last combined value; updateValue compares its status with the new one to decide whether to
	 * publish.
	 */
	private Resource<TopicDetailData> mValue;
	private Resource<List<MessageItem>> mMessages;
	private Observer<Resource<List<MessageItem>>> mMessagesObserver = mMessages -> {
		this.mMessages = mMessages;
		updateValue();
	};
	private Resource<Unit> mTopicRefresh;
	private Observer<Resource<Unit>> mRefreshTopicObserver = mTopicRefresh -> {
		this.mTopicRefresh = mTopicRefresh;
		updateValue();
	};
	private Resource<Entity<Topic>> mTopic;
	/**
	 * Side effects happen only for a SUCCESS topic: when getShouldFetch is true the refresh fires
	 * and updateValue keeps reporting loading; otherwise the organization ids are derived from the
	 * topic. SUCCESS with null data triggers neither.
	 */
	private Observer<Resource<Entity<Topic>>> mTopicObserver = mTopic -> {
		this.mTopic = mTopic;
		if (mTopic != null && mTopic.status == Status.SUCCESS) {
			if (mTopic.data != null && mTopic.data.getShouldFetch()) {
				mRefreshTopicTrigger.setValue(true);
			} else {
				if (mTopic.data != null) {
					if (mTopic.data.getData() != null) {
						// The contact is the other side of the topic: for an initiator it is the
						// receiver organization, otherwise the initiator organization. The
						// receiver id is always passed second and later used for getCircles.
						String contactId = mTopic.data.getData().isInitiator() ? mTopic.data.getData().getReceiverOrganizationId() : mTopic.data.getData().getInitiatorOrganizationId();
						mOrganizationIdsTrigger.setValue(new OrganizationIds(contactId, mTopic.data.getData().getReceiverOrganizationId()));
					} else {
						// A topic without data still lets the editor chain reach success, with
						// empty circles and contact.
						mOrganizationIdsTrigger.setValue(null);
					}
				}
			}
		}
		// Runs for every status, so loading and error topics also reach the mediator.
		updateValue();
	};

	public TopicDetailLiveData(TopicDetailQuery q, PortalSession pm) {
		// When new ids arrive, the previous editor source is dropped and a new one is observed; a
		// null value gives an immediate success with empty data.
		mTopicEditorLiveData = Transformations.switchMap(
				mOrganizationIdsTrigger,
				oids -> {
					if (oids == null) {
						return new ImmutableLiveData<>(Resource.success(TopicEditorSourceData.empty()));
					} else {
						return new TopicEditorSourceLiveData(
								pm.getCircleRepository().getCircles(oids.getReceiverId()),
								pm.getOrganizationRepository().getOrganization(new OrganizationQuery(oids.getContactId())));
					}
				});
		mTopicLiveData = pm.getConversationRepository().getTopic(new TopicQuery(q.getOrganizationId(), q.getMemberId(), q.getTopicId()));
		// Uses the same organization, member and topic ids as the topic and messages queries.
		mTopicRefreshLiveData = Transformations.switchMap(mRefreshTopicTrigger, b -> pm.getConversationRepository().refreshTopic(new TopicQuery(q.getOrganizationId(), q.getMemberId(), q.getTopicId())));
		mMessagesLiveData = pm.getConversationRepository().queryMessages(new MessagesQuery(q.getOrganizationId(), q.getMemberId(), q.getTopicId()));
		// The mediator subscribes to these sources only once it has an active observer, so no
		// source observer runs during construction.
		mLiveData.addSource(mTopicLiveData, mTopicObserver);
		mLiveData.addSource(mTopicRefreshLiveData, mRefreshTopicObserver);
		mLiveData.addSource(mTopicEditorLiveData, mEditorDataObserver);
		mLiveData.addSource(mMessagesLiveData, mMessagesObserver);
	}

	@Override
	protected void onActive() {
		// The null check keeps repeated activations from registering a second forever-observer.
		if (mObserver == null) {
			mObserver = o -> setValue(o);
			mLiveData.observeForever(mObserver);
		}
		super.onActive();
	}

	@Override
	protected void onInactive() {
		// Removing the observer lets the mediator go inactive and stop listening to its sources.
		super.onInactive();
		if (mObserver != null) {
			mLiveData.removeObserver(mObserver);
			mObserver = null;
		}
	}

	/**
	 * Priority order: an error from the topic, editor, messages or refresh, checked in that order;
	 * then loading while any required part is missing or not yet SUCCESS; then success. For
	 * example, topic SUCCESS with getShouldFetch false, editor SUCCESS and messages LOADING gives
	 * loading.
	 */
	private void updateValue() {
		Status status = null;
		if (mValue != null) {
			status = mValue.status;
		}
		if (mTopic != null && mTopic.status == Status.ERROR) {
			mValue = Resource.error(mTopic.error, null);
		} else if (mEditorData != null && mEditorData.status == Status.ERROR) {
			mValue = Resource.error(mEditorData.error, null);
		} else if (mMessages != null && mMessages.status == Status.ERROR) {
			mValue = Resource.error(mMessages.error, null);
		} else if (mTopicRefresh != null && mTopicRefresh.status == Status.ERROR) {
			mValue = Resource.error(mTopicRefresh.error, null);
		} else if (mTopic == null || mTopic.status != Status.SUCCESS || mTopic.data == null || mTopic.data.getShouldFetch()) {
			mValue = Resource.loading(null);
		} else if (mEditorData == null || mEditorData.status != Status.SUCCESS) {
			mValue = Resource.loading(null);
		} else if (mMessages == null || mMessages.status != Status.SUCCESS) {
			mValue = Resource.loading(null);
		} else if (mTopicRefresh != null && mTopicRefresh.status != Status.SUCCESS) {
			mValue = Resource.loading(null);
		} else {
			// Null parts fall back to Topic.empty(), an empty Circles, Organization.empty() or an
			// empty list, so the success value never carries null components.
			Topic topic = mTopic.data.getData() != null ? mTopic.data.getData() : Topic.empty();
			Circles circles = mEditorData.data != null ? mEditorData.data.getCircles() : new Circles();
			Organization contact = mEditorData.data != null ? mEditorData.data.getContact() : Organization.empty();
			mValue = Resource.success(new TopicDetailData(topic, circles, contact, mMessages.data != null ? mMessages.data : new ArrayList<>()));
		}
		// publish when the combined status changes or a new success value is computed
		if (status == null || status != mValue.status || mValue.status == Status.SUCCESS) {
			// For example, loading followed by loading publishes once, while loading then success,
			// and every later success, each publish.
			mLiveData.setValue(mValue);
		}
	}

	/**
	 * Pair of ids for the editor switchMap: the contact id goes to getOrganization and the
	 * receiver id to getCircles.
	 */
	private static class OrganizationIds {
		private final String mContactId;
		private final String mReceiverId;

		public OrganizationIds(String contactId, String receiverId) {
			mContactId = contactId;
			mReceiverId = receiverId;
		}

		public String getContactId() {
			return mContactId;
		}

		public String getReceiverId() {
			return mReceiverId;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			OrganizationIds that = (OrganizationIds) o;
			return Objects.equals(mContactId, that.mContactId) &&
					Objects.equals(mReceiverId, that.mReceiverId);
		}

		@Override
		public int hashCode() {
			return Objects.hash(mContactId, mReceiverId);
		}
	}

}
