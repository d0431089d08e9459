package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.MemberTopicInfo
import com.calvelio.oneclick.model.conversation.MemberTopicInfoList
import com.calvelio.oneclick.model.conversation.MemberTopicInfoListRequest

fun MemberTopicInfoListQuery.toRequest(): MemberTopicInfoListRequest {
    return MemberTopicInfoListRequest(organizationId, memberId).addTopicIds(topicIds)
}

/**
 * Infos without a topic id are dropped; a missing unread count counts as 0.
 */
fun MemberTopicInfoList.map(): List<MemberTopicInfo> {
    return mapNotNull { info ->
        info.topicId?.let {
            MemberTopicInfo(
                topicId = it,
                unreadCount = info.unreadCount ?: 0,
                lastSeenOn = info.lastSeenOn,
                archivedOn = info.archivedOn,
                deletedOn = info.deletedOn,
                addedOn = info.addedOn,
                removedOn = info.removedOn,
                flags = info.flags
            )
        }
    }
}
