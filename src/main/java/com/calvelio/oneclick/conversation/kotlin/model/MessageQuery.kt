/*
 * Identifies a single message by organization, member, topic and message id.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class MessageQuery(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val messageId: String
)
