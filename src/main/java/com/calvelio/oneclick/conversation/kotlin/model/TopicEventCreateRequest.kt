/*
 * Asks, for a member of an organization, that one topic event be recorded.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.model.TopicEventItem

data class TopicEventCreateRequest(
    val organizationId: String,
    val memberId: String,
    val topicEvent: TopicEventItem)
