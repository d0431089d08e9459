/*
 * Converts a messages query into a MessagesRequest, passing its three identifiers by position.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.model.conversation.MessagesRequest

fun MessagesQuery.toRequest() = MessagesRequest(
    organizationId,
    memberId,
    topicId
)
