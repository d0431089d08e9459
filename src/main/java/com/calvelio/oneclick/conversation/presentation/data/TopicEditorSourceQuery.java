/*
 * Immutable key of organization, member, topic and contact organization ids, with null-safe value
 * equality over all four fields.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import java.util.Objects;

public class TopicEditorSourceQuery {
    private final String mOrganizationId;
    private final String mMemberId;
    private final String mTopicId;
    private final String mContactOrganizationId;

    /**
     * Parameters share the fields' m-prefixed names, so each is assigned through this to reach the
     * field.
     */
    public TopicEditorSourceQuery(String mOrganizationId, String mMemberId, String mTopicId, String mContactOrganizationId) {
        this.mOrganizationId = mOrganizationId;
        this.mMemberId = mMemberId;
        this.mTopicId = mTopicId;
        this.mContactOrganizationId = mContactOrganizationId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    public String getContactOrganizationId() {
        return mContactOrganizationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TopicEditorSourceQuery that = (TopicEditorSourceQuery) o;
        // Two queries are equal only when all four ids match, with null matching null. hashCode
        // uses the same four fields, so equal queries hash alike.
        return Objects.equals(mOrganizationId, that.mOrganizationId) && Objects.equals(mMemberId, that.mMemberId) && Objects.equals(mTopicId, that.mTopicId) && Objects.equals(mContactOrganizationId, that.mContactOrganizationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mOrganizationId, mMemberId, mTopicId, mContactOrganizationId);
    }
}
