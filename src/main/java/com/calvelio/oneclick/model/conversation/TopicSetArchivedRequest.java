/*
 * Carries a member id, a topic id and the archive state to set, on top of the organization id kept
 * by the base request.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Request for topic archive status update
 */
public class TopicSetArchivedRequest extends BaseOrganizationIdRequest {

    private String mMemberId;
    private String mTopicId;
    /**
     * A primitive boolean, so it is always true or false; unlike Topic's Boolean fields, it has no
     * null state.
     */
    private boolean mIsArchived;

    public TopicSetArchivedRequest(String organizationId, String memberId, String topicId, boolean isArchived) {
        super(organizationId);

        mMemberId = memberId;
        mTopicId = topicId;
        mIsArchived = isArchived;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    /**
     * Returns the value given to the constructor; no setter can change it.
     */
    public boolean isArchived() {
        return mIsArchived;
    }
}
