/*
 * Immutable key of organization, member and topic ids that TopicDetailLiveData turns into its
 * topic, refresh and messages queries. equals and hashCode cover all three ids with null-safe
 * Objects methods, so two queries with the same ids compare and hash alike.
 */
package com.calvelio.oneclick.conversation.presentation.data;

import java.util.Objects;

public class TopicDetailQuery {
	private final String mOrganizationId;
	private final String mMemberId;
	private final String mTopicId;
	
	public TopicDetailQuery(String organizationId, String memberId, String topicId) {
		this.mOrganizationId = organizationId;
		this.mMemberId = memberId;
		this.mTopicId = topicId;
	}
	
	public String getOrganizationId() {
		return this.mOrganizationId;
	}
	
	public String getMemberId() {
		return this.mMemberId;
	}
	
	public String getTopicId() {
		return this.mTopicId;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		TopicDetailQuery that = (TopicDetailQuery) o;
		return Objects.equals(mOrganizationId, that.mOrganizationId) &&
				Objects.equals(mMemberId, that.mMemberId) &&
				Objects.equals(mTopicId, that.mTopicId);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(mOrganizationId, mMemberId, mTopicId);
	}
}
