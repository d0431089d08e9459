/*
 * Describes a topics lookup and derives a text key from its fields.
 */
package com.calvelio.oneclick.conversation.kotlin.model

data class TopicsQuery(
    val organizationId: String,
    val memberId: String,
    val relatedObjectId: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    val id: String = createId()

    private fun createId(): String {
        return "orgId:${organizationId} memberId:${memberId} relatedObjectId:${relatedObjectId ?: "null"}"
    }
}
