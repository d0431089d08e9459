/*
 * Identifies a tag lookup by organization and optional member.
 */
package com.calvelio.oneclick.tags.model

data class TagsQuery(
    val organizationId: String,
    val memberId: String?
) {
    /**
     * Computed once at construction, e.g. organization 7 with no member gives orgId:7
     * memberId:null.
     */
    val id = createId()

    private fun createId(): String {
        val orgId = "orgId:$organizationId"
        val memId = "memberId:${memberId ?: "null"}"
        return "$orgId $memId"
    }
}
