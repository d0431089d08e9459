/*
 * Immutable key identifying one topic's messages for a member of an organization.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class MessagesQuery(val organizationId: String,
                         val memberId: String,
                         val topicId: String)
