/*
 * Carries a member id, a topic id and the TopicEvent to add to that topic, on top of the
 * organization id kept by the base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for creating new topic event
 */
public class TopicEventCreateRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private String mTopicId;
    /**
     * Stored as the reference passed in, not a copy.
     */
    private TopicEvent mEvent;

    public TopicEventCreateRequest(String organizationId, String memberId, String topicId, TopicEvent event) {
        super(organizationId);

        mMemberId = memberId;
        mTopicId = topicId;
        // None of the three fields has a setter, so they are fixed after construction.
        mEvent = event;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public TopicEvent getEvent() {
        return mEvent;
    }



}
