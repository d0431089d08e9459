/*
 * Combines three repository streams (the topic, an optional topic refresh and the partner
 * organization) into one Resource of ConversationViewData. A private MediatorLiveData holds the
 * three sources. Each observer stores its latest Resource, folds any finished data into the shared
 * mData snapshot, and calls updateValue, which decides the overall status. The topic observer
 * drives the others: a topic that needs fetching fires the refresh trigger, and a ready one fires
 * the partner id trigger, whose switchMap loads the organization. The mediator is observed only
 * while this LiveData is active, and its values are copied here.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.conversation.kotlin.model.TopicQuery;
import com.calvelio.oneclick.conversation.kotlin.repository.ConversationRepository;
import com.calvelio.oneclick.conversation.model.RelatedObjectType;
import com.calvelio.oneclick.conversation.model.Topic;
import com.calvelio.oneclick.organization.model.Organization;
import com.calvelio.oneclick.organization.model.OrganizationQuery;
import com.calvelio.oneclick.organization.repository.OrganizationRepository;

import kotlin.Unit;

public class ConversationViewLiveData extends LiveData<Resource<ConversationViewData>> {

    private final LiveData<Resource<Organization>> mPartnerOrganizationLiveData;
    private final LiveData<Resource<Entity<Topic>>> mTopicLiveData;
    private final LiveData<Resource<Unit>> mTopicRefreshLiveData;
    /**
     * Setting this starts the partner lookup through the switchMap built in the constructor; a
     * null id yields the fallback organization instead of a repository call.
     */
    private final MutableLiveData<String> mPartnerIdTrigger = new MutableLiveData<>();
    /**
     * Any value set here starts a topic refresh through a switchMap; the Boolean itself is
     * ignored.
     */
    private final MutableLiveData<Boolean> mRefreshTopicTrigger = new MutableLiveData<>();
    private MediatorLiveData<Resource<ConversationViewData>> mLiveData = new MediatorLiveData<>();
    private Observer<Resource<ConversationViewData>> mObserver;
    /**
     * Latest merged snapshot. It starts from the given view data, or from just the topic id, so
     * known fields are available while loading.
     */
    private ConversationViewData mData;
    /**
     * Fallbacks used when a finished resource carries no data; they are built from the caller's
     * view data or from the empty models.
     */
    private Organization mOriginalOrganization;
    private Topic mOriginalTopic;
    private Resource<ConversationViewData> mValue;
    private Resource<Entity<Topic>> mTopic;
    private Resource<Unit> mTopicRefresh;
    private Resource<Organization> mPartnerOrganization;
    /**
     * Once loading has finished, even on error, merges the topic's title and related object into
     * mData and keeps the partner fields already there.
     */
    private Observer<Resource<Entity<Topic>>> mTopicObserver = topic -> {
        mTopic = topic;

        if (mTopic != null && mTopic.status != Status.LOADING) {
            Topic topicData;
            if (mTopic.data != null && mTopic.data.getData() != null) {
                topicData = mTopic.data.getData();
            } else {
                topicData = mOriginalTopic;
            }

            mData = new ConversationViewData(
                    mData.getConversationId(), topicData.getTitle(), mData.getPartnerName(),
                    mData.getPartnerId(), mData.getPartnerColorNumber(),
                    topicData.getRelatedObjectId(),
                    RelatedObjectType.get(topicData.getRelatedObjectType())
            );
        }

        // Only a successful topic decides the next step. If getShouldFetch is true, a refresh is
        // requested. Otherwise the partner is the receiver organization when the topic reports
        // isInitiator, or the initiator organization if not.
        if (mTopic != null && mTopic.status == Status.SUCCESS) {
            if (mTopic.data != null && mTopic.data.getShouldFetch()) {
                mRefreshTopicTrigger.setValue(true);
            } else if (mTopic.data != null) {
                if (mTopic.data.getData() != null) {
                    String partnerId =
                            mTopic.data.getData().isInitiator()
                                    ? mTopic.data.getData().getReceiverOrganizationId()
                                    : mTopic.data.getData().getInitiatorOrganizationId();
                    mPartnerIdTrigger.setValue(partnerId);
                } else {
                    // A successful topic entity without data still fires the trigger, so the
                    // fallback organization becomes the partner and loading can finish.
                    mPartnerIdTrigger.setValue(null);
                }
            }
        }

        updateValue(mTopic);
    };
    /**
     * The refresh result's data is never read; updateValue uses only its status to hold the
     * combined value at loading.
     */
    private Observer<Resource<Unit>> mRefreshTopicObserver = refresh -> {
        mTopicRefresh = refresh;

        updateValue(mTopicRefresh);
    };
    /**
     * Once loading has finished, copies the name, id and color number from the loaded
     * organization, or from the fallback when none came back.
     */
    private Observer<Resource<Organization>> mPartnerObserver = organization -> {
        mPartnerOrganization = organization;

        if (mPartnerOrganization != null &&
                mPartnerOrganization.status != Status.LOADING) {
            Organization organizationData;

            if (mPartnerOrganization.data != null) {
                organizationData = mPartnerOrganization.data;
            } else {
                organizationData = mOriginalOrganization;
            }

            mData = new ConversationViewData(
                    mData.getConversationId(), mData.getTitle(),
                    organizationData.getName(), organizationData.getId(),
                    organizationData.getRandomColorNumber(),
                    mData.getRelatedObjectId(), mData.getRelatedObjectType()
            );
        }

        updateValue(mPartnerOrganization);
    };

    public ConversationViewLiveData(
            TopicQuery topicQuery, ConversationViewData conversationViewData,
            OrganizationRepository organizationRepository,
            ConversationRepository conversationRepository
    ) {
        // Without prior view data only the topic id is known, and the empty models serve as
        // fallbacks.
        if (conversationViewData == null) {
            mData = new ConversationViewData(topicQuery.getTopicId(), null, null);

            mOriginalOrganization = Organization.empty();
            mOriginalTopic = Topic.empty();
        } else {
            mData = conversationViewData;

            // A missing partner id becomes an empty string in the fallback organization.
            String partnerId = conversationViewData.getPartnerId() == null
                    ? "" : conversationViewData.getPartnerId();
            mOriginalOrganization = new Organization(
                    partnerId, null, null,
                    conversationViewData.getPartnerName(),
                    null, null, null, null,
                    null, conversationViewData.getPartnerColorNumber(), null
            );
            String conversationId = conversationViewData.getConversationId();
            mOriginalTopic = new Topic(conversationId);
            //noinspection ConstantConditions
            mOriginalTopic.setTitle(conversationViewData.getTitle());
            mOriginalTopic.setRelatedObjectId(conversationViewData.getRelatedObjectId());

            if (conversationViewData.getRelatedObjectType() != null) {
                mOriginalTopic.setRelatedObjectType(
                        conversationViewData.getRelatedObjectType().getValue()
                );
            }
        }

        // switchMap drops the previous organization source each time a new partner id arrives, so
        // only the latest lookup reports.
        mPartnerOrganizationLiveData = Transformations.switchMap(
                mPartnerIdTrigger,
                partnerId -> {
                    if (partnerId == null) {
                        return new ImmutableLiveData<>(Resource.success(mOriginalOrganization));
                    }
                    return organizationRepository.getOrganization(
                            new OrganizationQuery(partnerId)
                    );
                }
        );
        mTopicLiveData = conversationRepository.getTopic(topicQuery);
        mTopicRefreshLiveData = Transformations.switchMap(mRefreshTopicTrigger,
                any -> conversationRepository.refreshTopic(topicQuery)
        );
        // The sources are registered now, but the mediator observes them only while it has an
        // active observer, which onActive supplies.
        mLiveData.addSource(mTopicLiveData, mTopicObserver);
        mLiveData.addSource(mTopicRefreshLiveData, mRefreshTopicObserver);
        mLiveData.addSource(mPartnerOrganizationLiveData, mPartnerObserver);
    }

    @Override
    protected void onActive() {
        // The forwarding observer is attached once per active period and removed in onInactive, so
        // the repository sources are observed only while something observes this LiveData.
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
     * Computes the combined Resource. An ERROR from the source that just emitted gives an error
     * carrying the current mData. Otherwise the value stays loading until three things hold: the
     * topic succeeded without needing a fetch, the partner succeeded, and any started refresh
     * succeeded. Example: a topic SUCCESS with shouldFetch false and a partner LOADING gives
     * loading; when the partner then succeeds and no refresh was started, the result is success.
     */
    private void updateValue(Resource any) {
        Status oldStatus = mValue != null ? mValue.status : null;
        ConversationViewData oldData = mValue != null ? mValue.data : null;

        if (any.status == Status.ERROR) {
            mValue = Resource.error(any.error, mData);
        } else if (
                mTopic == null ||
                        mTopic.status != Status.SUCCESS ||
                        mTopic.data == null ||
                        mTopic.data.getShouldFetch()
        ) {
            mValue = Resource.loading(mData);
        } else if (
                mPartnerOrganization == null ||
                        mPartnerOrganization.status != Status.SUCCESS
        ) {
            mValue = Resource.loading(mData);
        } else if (
                mTopicRefresh != null &&
                        mTopicRefresh.status != Status.SUCCESS
        ) {
            mValue = Resource.loading(mData);
        } else {
            // Success rebuilds mData wholly from the topic and the organization, using empty
            // models for missing data, so fields from the starting view data are replaced.
            Topic topic = mTopic.data.getData() != null
                    ? mTopic.data.getData()
                    : Topic.empty();
            Organization organization = mPartnerOrganization.data != null
                    ? mPartnerOrganization.data
                    : Organization.empty();

            mData = new ConversationViewData(
                    topic.getTopicId(), topic.getTitle(),
                    organization.getName(), organization.getId(), organization.getRandomColorNumber(),
                    topic.getRelatedObjectId(),
                    RelatedObjectType.get(topic.getRelatedObjectType())
            );

            mValue = Resource.success(mData);
        }

        // Pushes to the mediator only when the status or the snapshot has changed, so repeated
        // identical results do not reach observers.
        if (oldStatus != mValue.status || !mData.equals(oldData)) {
            mLiveData.setValue(mValue);
        }
    }
}
