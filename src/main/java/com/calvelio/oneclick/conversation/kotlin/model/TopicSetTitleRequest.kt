/*
 * Request setting a topic's title; converts both ways with the model-package type.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicSetTitleRequest(
    val organizationId: String,
    val memberId: String,
    val topicId: String,
    val title: String
)
