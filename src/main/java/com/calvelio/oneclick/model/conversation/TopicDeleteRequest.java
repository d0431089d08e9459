/*
 * Carries the member and topic ids that name the topic to delete, on top of the organization id
 * kept by the base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class TopicDeleteRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private String mTopicId;

    /**
     * Ids are stored as given, without null or format checks.
     */
    public TopicDeleteRequest(String organizationId, String memberId, String topicId) {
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
