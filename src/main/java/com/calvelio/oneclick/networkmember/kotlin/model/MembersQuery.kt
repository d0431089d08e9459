package com.calvelio.oneclick.networkmember.kotlin.model

import com.calvelio.oneclick.networkmember.model.MemberType

/**
 * The query container of parameters to search Members by
 */
data class MembersQuery(
    /**
     * unique identifier of the Organizations
     */
    val organizationIds: Set<String>,

    /**
     * Optional Flag to filter by member type
     */
    val memberType: MemberType?) {

    init {
        // check() throws IllegalStateException when the set is empty, so every query names at
        // least one organization.
        check(organizationIds.isNotEmpty()) {"organizationIds has to be non-empty"}
    }

    /**
     * Convenience constructors wrap a single id in a one-element set and default memberType to
     * null.
     */
    constructor(organizationId: String, memberType: MemberType?) : this(setOf(organizationId), memberType)

    constructor(organizationIds: Set<String>) : this(organizationIds, null)
    constructor(organizationId: String) : this(setOf(organizationId), null)
}
