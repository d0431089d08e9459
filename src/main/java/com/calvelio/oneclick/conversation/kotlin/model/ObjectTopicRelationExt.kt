/*
 * Converts between sets of object ids and ObjectTopicRelation lists, recording which queried
 * objects have a topic and filtering relations back down to those ids.
 */
package com.calvelio.oneclick.conversation.kotlin.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.conversation.kotlin.db.model.ObjectTopicRelation

/**
 * For example, objectIds {a, b} with receiver {b} gives a=false and b=true, while a null receiver
 * gives false for every id.
 */
fun Set<String>?.mapToObjectTopicRelationList(query: ObjectTopicRelationsQuery) = query.objectIds
    .fold(mutableListOf<ObjectTopicRelation>()) { list, objectId ->
        list.add(
            ObjectTopicRelation(
                objectId = objectId,
                hasTopic = this?.contains(objectId) == true,
                shouldFetch = false
            )
        )
        list
    }

fun Entity<List<ObjectTopicRelation>>.mapToObjectIdsWithTopic(): Entity<List<String>> {
    val list = mutableListOf<String>()
    shouldFetch.let { shouldFetch ->
        data.forEach {
            if (it.hasTopic) {
                list.add(it.objectId)
            }
        }
        return Entity(list, shouldFetch)
    }
}
