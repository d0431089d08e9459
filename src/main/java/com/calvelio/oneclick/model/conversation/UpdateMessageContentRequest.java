/*
 * Carries the member, topic and message ids that name one message, and the new content for it, on
 * top of the organization id kept by the base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for updating message content
 */
public class UpdateMessageContentRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private String mTopicId;
    private String mMessageId;
    private String mContent;

    public UpdateMessageContentRequest(String organizationId, String memberId, String topicId, String messageId, String content) {
        super(organizationId);

        mMemberId = memberId;
        mTopicId = topicId;
        mMessageId = messageId;
        // Content is stored as passed, with no null, empty or length check.
        mContent = content;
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

    public String getContent() {
        return mContent;
    }
}
