/*
 * Request marking one topic as read for a member.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicSetReadRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String
)
