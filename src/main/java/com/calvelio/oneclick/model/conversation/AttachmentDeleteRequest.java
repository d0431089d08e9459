/*
 * Carries the member, topic, message and attachment IDs, plus the inherited organization ID, that
 * locate one attachment to delete. All are set once in the constructor, only read afterwards, and
 * never checked for null.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class AttachmentDeleteRequest extends BaseOrganizationIdRequest {
  private String mMemberId;
  private String mTopicId;
  private String mMessageId;
  private String mAttachmentId;

  public AttachmentDeleteRequest(
      String organizationId, String memberId, String topicId, String messageId, String attachmentId) {
    super(organizationId);

    mMemberId = memberId;
    mTopicId = topicId;
    mMessageId = messageId;
    mAttachmentId = attachmentId;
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

  public String getAttachmentId() {
    return mAttachmentId;
  }
}
