/*
 * Save request for creating a topic within a member's organization, extending TopicSaveRequest.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.model.Topic

data class TopicCreateRequest(val organizationId: String,
                              val memberId: String,
                              val topic: Topic) : TopicSaveRequest()
