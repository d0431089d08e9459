/*
 * Carries a member id and the Topic to create, on top of the organization id kept by the base
 * request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for creating new topic
 */
public class TopicCreateRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private Topic mTopic;

    public TopicCreateRequest(String organizationId, String memberId, Topic topic) {
        super(organizationId);

        mMemberId = memberId;
        // The Topic is stored by reference, so changes made to it before the request is used are
        // carried along.
        mTopic = topic;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public Topic getTopic() {
        return mTopic;
    }


}
