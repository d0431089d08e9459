/*
 * Turns a conversations query into a paged server request or a stored Query row. It also decides
 * whether a change to a topic can move that topic into or out of the query's results.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.conversation.kotlin.db.model.Topic
import com.calvelio.oneclick.db.model.Query
import com.calvelio.oneclick.model.conversation.ConversationsRequest

fun ConversationsQuery.toRequest(page: Int, pageSize: Int): ConversationsRequest {
    val request = toRequest()
    request.top = pageSize
    // Page 0 and page 1 both skip nothing. Page 3 with a page size of 20 skips 40.
    request.skip = ((if (page == 0) 1 else page) - 1) * pageSize
    return request
}

/**
 * The filter's state and read-state flags are sent as they are; 0 sends nothing.
 */
fun ConversationsQuery.toRequest(): ConversationsRequest {
    val request = ConversationsRequest(organizationId, memberId)
        .search(search)
        .partnerId(partnerId)
    // With no filter, archived, unread, tags and member assignments are all left unset.
    filter?.let {
        request.archived(it.stateFlags.asInt)
        request.unread(it.readStateFlags.asInt)
        if (it.circles.isNotEmpty()) {
            request.tags(it.circles.toList())
        }
        request.useMemberAssignments(
            if (it.clientSelection == ConversationsQuery.Filter.ClientSelection.My) 1 else 0
        )
    }
    return request
}

fun ConversationsQuery.map(): Query {
    return Query(queryId = this.id, queryJson = this.asJson, search = this.search)
}

/**
 * A search matches titles, so its results can change with a title.
 */
fun ConversationsQuery.dependsOnTitleChanged(): Boolean = !search.isNullOrBlank()

/**
 * A null filter or an empty circle set makes circle changes irrelevant.
 */
fun ConversationsQuery.dependsOnCirclesChanged(): Boolean = filter?.circles?.isNotEmpty() == true

fun ConversationsQuery.dependsOnChange(oldTopic: Topic, newTopic: Topic): Boolean {
    // A state change counts for every query. A title change counts only when the query searches,
    // and a circle change only when it filters by circles.
    return (dependsOnTitleChanged() && oldTopic.titleChanged(newTopic, true)) ||
            (dependsOnCirclesChanged() && oldTopic.circlesChanged(newTopic)) ||
            oldTopic.stateChanged(newTopic)
}

fun ConversationsQuery.hasReadStateFilter(): Boolean = filter?.readStateFlags?.flags?.isNotEmpty() == true
