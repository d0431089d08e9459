/*
 * Carries the organization, member, topic and message ids of a received message.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class MessageReceivedRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val messageId: String
)
