/*
 * Immutable carrier naming one message by member, topic and message id, on top of the organization
 * id kept by the base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for retrieving single message
 */
public class MessageRequest extends BaseOrganizationIdRequest {

    /**
     * Only this field is final, but none of the three has a setter, so all of them are fixed once
     * constructed.
     */
    private final String mMemberId;
    private String mTopicId;
    private String mMessageId;

    public MessageRequest(String organizationId, String memberId, String topicId, String messageId) {
        super(organizationId);

        mMemberId = memberId;
        mTopicId = topicId;
        mMessageId = messageId;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public String getMessageId() {
        return mMessageId;
    }


}
