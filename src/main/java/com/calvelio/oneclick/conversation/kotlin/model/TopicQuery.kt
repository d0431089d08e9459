/*
 * Identifies one topic as seen by one member of one organization.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicQuery(val organizationId: String, val memberId: String, val topicId: String)
