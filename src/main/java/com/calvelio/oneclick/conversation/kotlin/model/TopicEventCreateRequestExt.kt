/*
 * mapApi leaves out the topic id, so the request passes it as its own argument.
 */
package com.calvelio.oneclick.conversation.kotlin.model

fun TopicEventCreateRequest.toRequest() =
    com.calvelio.oneclick.model.conversation.TopicEventCreateRequest(organizationId,
        memberId,
        this.topicEvent.topicId,
        this.topicEvent.mapApi()
    )
