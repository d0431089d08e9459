/*
 * Carries a member id, a topic id and the new title, on top of the organization id kept by the
 * base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for topic title update
 */
public class TopicSetTitleRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private String mTopicId;
    private String mTitle;

    /**
     * The topicTitle parameter is stored as is, with no trimming, length limit or null check, and
     * returned by getTitle.
     */
    public TopicSetTitleRequest(String organizationId, String memberId, String topicId, String topicTitle) {
        super(organizationId);

        mMemberId = memberId;
        mTopicId = topicId;
        mTitle = topicTitle;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public String getTitle() {
        return mTitle;
    }


}
