/*
 * Carries the member and topic ids for listing messages, and MessagesRequestConverter turns it
 * into an OData query.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for retrieving collection of messages
 */
public class MessagesRequest extends BaseOrganizationIdRequest {

    private String mTopicId;
    private String mMemberId;

    public MessagesRequest(String organizationId, String memberId, String topicId) {
        super(organizationId);

        mTopicId = topicId;
        mMemberId = memberId;
    }


    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    /**
     * Fluent setter that overwrites the topic id given to the constructor and returns this, so
     * calls can be chained.
     */
    public MessagesRequest topicId(String topicId) {
        mTopicId = topicId;

        return this;
    }
}
