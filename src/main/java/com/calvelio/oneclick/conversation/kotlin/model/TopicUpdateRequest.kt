/*
 * Holds the old and the new Topic so that title and circle changes can be detected.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.model.Topic

data class TopicUpdateRequest(
    val organizationId: String,
    val memberId: String,
    val oldTopic: Topic,
    val newTopic: Topic
) : TopicSaveRequest()
