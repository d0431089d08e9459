/*
 * Query naming the objects of a member whose topic relations are looked up; the secondary
 * constructors cover no objects or exactly one object.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class ObjectTopicRelationsQuery(
    val organizationId: String,
    val memberId: String,
    val objectIds: Set<String>
) {
    constructor(organizationId: String, memberId: String)
            : this(organizationId, memberId, objectIds = emptySet())

    constructor(organizationId: String, memberId: String, objectId: String)
            : this(organizationId, memberId, objectIds = setOf(objectId))
}
