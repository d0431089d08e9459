/*
 * Carries just the member and topic ids, plus the base organization id; unlike the archive
 * request, it has no state flag.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for topic read status update
 */
public class TopicSetReadRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private String mTopicId;

    /**
     * Ids are kept as given, with no checks.
     */
    public TopicSetReadRequest(String organizationId, String memberId, String topicId) {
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
