/*
 * Immutable carrier of the member and topic ids used to list one topic's events, on top of the
 * organization id kept by the base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for retrieving collection of topic events
 */
public class TopicEventsRequest extends BaseOrganizationIdRequest {

    /**
     * Both ids are final and have no setters.
     */
    private final String mMemberId;
    private final String mTopicId;

    public TopicEventsRequest(String organizationId, String memberId, String topicId) {
        super(organizationId);

        mMemberId = memberId;
        mTopicId = topicId;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }
}
