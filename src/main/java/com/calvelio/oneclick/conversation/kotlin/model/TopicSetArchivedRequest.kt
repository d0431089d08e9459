/*
 * Request to set a member's archived flag on one topic.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicSetArchivedRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val isArchived: Boolean
)
