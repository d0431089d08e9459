package com.calvelio.oneclick.conversation.kotlin.model

/**
 * The member's own information for the given topics.
 */
data class MemberTopicInfoListQuery(
    val organizationId: String,
    val memberId: String,
    val topicIds: Set<String>
)
