/*
 * Immutable carrier of the member and topic ids that name one topic to fetch, on top of the
 * organization id kept by the base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for retrieving single topic
 */
public class TopicRequest extends BaseOrganizationIdRequest {

    /**
     * Final with no setters, so the request cannot point to another topic after construction.
     */
    private final String mMemberId;
    private final String mTopicId;

    public TopicRequest(String organizationId, String memberId, String topicId) {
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
