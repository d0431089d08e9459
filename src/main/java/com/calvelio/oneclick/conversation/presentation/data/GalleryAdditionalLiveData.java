/*
 * Loads the conversation view data first and then the circles, and emits both together as
 * GalleryAdditionalData. The conversation source is a ConversationViewLiveData when the partner id
 * is empty, or an already-successful ImmutableLiveData otherwise. On success, its observer swaps
 * it for a circles source chosen by app type. Each stage removes its own source after success or
 * error, so the result settles on its final value. A private mediator holds the current stage and
 * is observed only while this LiveData is active.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.circle.kotlin.repository.CircleRepository;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.conversation.kotlin.model.TopicQuery;
import com.calvelio.oneclick.conversation.kotlin.repository.ConversationRepository;
import com.calvelio.oneclick.organization.repository.OrganizationRepository;

public class GalleryAdditionalLiveData extends LiveData<Resource<GalleryAdditionalData>> {

    private final ConversationViewData mInitialConversationViewData;
    private final CircleRepository mCircleRepository;
    private LiveData<Resource<ConversationViewData>> mConversationViewLiveData;
    private LiveData<Resource<Circles>> mCirclesLiveData;
    private MediatorLiveData<Resource<GalleryAdditionalData>> mResult;
    private Observer<Resource<GalleryAdditionalData>> mObserver;

    public GalleryAdditionalLiveData(
            String organizationId, String memberId, ConversationViewData initialConversationViewData,
            OrganizationRepository organizationRepository, CircleRepository circleRepository,
            ConversationRepository conversationRepository
    ) {
        mInitialConversationViewData = initialConversationViewData;
        mCircleRepository = circleRepository;
        mResult = new MediatorLiveData<>();
        // Starts at loading so observers see a value before either stage reports.
        mResult.setValue(Resource.loading(null));

        // An empty or null partner id means the partner fields must be fetched; otherwise the
        // given data is taken as complete and wrapped as an immediate success.
        if (TextUtils.isEmpty(initialConversationViewData.getPartnerId())) {
            mConversationViewLiveData = new ConversationViewLiveData(
                    new TopicQuery(organizationId, memberId, initialConversationViewData.getConversationId()),
                    initialConversationViewData, organizationRepository, conversationRepository
            );
        } else {
            mConversationViewLiveData =
                    new ImmutableLiveData<>(Resource.success(initialConversationViewData));
        }

        mResult.addSource(
                mConversationViewLiveData, new ConversationViewDataObserver(organizationId)
        );
    }

    @Override
    protected void onActive() {
        if (mObserver == null) {
            // Attached once per active period; the mediator then observes whichever stage source
            // is current.
            mObserver = data -> setValue(data);
            mResult.observeForever(mObserver);
        }

        super.onActive();
    }

    @Override
    protected void onInactive() {
        super.onInactive();

        if (mObserver != null) {
            mResult.removeObserver(mObserver);
            mObserver = null;
        }
    }

    private class ConversationViewDataObserver implements Observer<Resource<ConversationViewData>> {

        private final String mOrganizationId;

        public ConversationViewDataObserver(String organizationId) {
            mOrganizationId = organizationId;
        }

        @Override
        public void onChanged(Resource<ConversationViewData> conversationViewDataResource) {
            // Success ends the first stage. The conversation source is removed before the circles
            // source is added, so later conversation emissions cannot start a second circles load.
            if (conversationViewDataResource != null) {
                if (conversationViewDataResource.status == Status.SUCCESS) {
                    mResult.removeSource(mConversationViewLiveData);

                    mCirclesLiveData = mCircleRepository.getCircles(
                            getCirclesOrganizationId(conversationViewDataResource.data)
                    );
                    mResult.addSource(
                            mCirclesLiveData,
                            new CirclesObserver(conversationViewDataResource.data)
                    );
                } else if (conversationViewDataResource.status == Status.ERROR) {
                    mResult.removeSource(mConversationViewLiveData);
                    // Error also removes the source, leaving this error as the final value.
                    mResult.setValue(Resource.error(conversationViewDataResource.error, null));
                } else if (conversationViewDataResource.status == Status.LOADING) {
                    mResult.setValue(Resource.loading(null));
                }
            }
        }

        /**
         * Client apps load circles for their own organization id; other app types load them for
         * the conversation partner's id.
         */
        private String getCirclesOrganizationId(
                ConversationViewData conversationViewData
        ) {
            String organizationId;

            if (AppConfiguration.APP_TYPE.isClient()) {
                organizationId = mOrganizationId;
            } else {
                organizationId = conversationViewData.getPartnerId();
            }

            return organizationId;
        }
    }

    private class CirclesObserver implements Observer<Resource<Circles>> {

        private final ConversationViewData mConversationViewData;

        public CirclesObserver(ConversationViewData conversationViewData) {
            mConversationViewData = conversationViewData;
        }

        @Override
        public void onChanged(Resource<Circles> circlesResource) {
            if (circlesResource != null) {
                if (circlesResource.status == Status.SUCCESS) {
                    // Removing the source first stops further circles emissions from replacing the
                    // combined success.
                    mResult.removeSource(mCirclesLiveData);
                    mResult.setValue(Resource.success(
                            new GalleryAdditionalData(circlesResource.data, mConversationViewData)
                    ));
                } else if (circlesResource.status == Status.ERROR) {
                    mResult.removeSource(mCirclesLiveData);
                    // The conversation data is dropped on error, so the result carries only the
                    // error.
                    mResult.setValue(Resource.error(circlesResource.error, null));
                } else if (circlesResource.status == Status.LOADING) {
                    // Loading from either stage resets the result to loading with no data.
                    mResult.setValue(Resource.loading(null));
                }
            }
        }
    }
}
