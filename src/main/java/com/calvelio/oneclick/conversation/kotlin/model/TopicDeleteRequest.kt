/*
 * Names the topic that a member of an organization asks to delete.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicDeleteRequest(val organizationId: String, val memberId: String, val topicId: String)
