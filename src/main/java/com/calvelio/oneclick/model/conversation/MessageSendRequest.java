/*
 * Immutable carrier for sending one message: the member and topic ids, plus the Message body, on
 * top of the organization id kept by the base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for sending single message
 */
public class MessageSendRequest extends BaseOrganizationIdRequest {

    private final String mMemberId;
    /**
     * Holds the caller's Message reference as given, so later setter calls on that Message show
     * through getMessage.
     */
    private final Message mMessage;
    private String mTopicId;

    public MessageSendRequest(String organizationId, String memberId, String topicId, Message message) {
        super(organizationId);

        mMemberId = memberId;
        mTopicId = topicId;
        mMessage = message;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public Message getMessage() {
        return mMessage;
    }
}
