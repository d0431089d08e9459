/*
 * Carries the three ids identifying a topic that was received.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicReceivedRequest(
        val organizationId: String, val memberId: String, val topicId: String)
