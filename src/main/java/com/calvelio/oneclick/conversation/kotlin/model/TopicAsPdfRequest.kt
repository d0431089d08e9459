/*
 * Identifies a topic to export as a PDF, together with the target URI string.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicAsPdfRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val uriString: String,
)
