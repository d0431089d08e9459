/*
 * Identifies a received document by its owning organization and the receiving organization and
 * member.
 */
package com.calvelio.oneclick.document.kotlin.model

data class DocumentReceivedRequest(
        val documentOrganizationId : String,
        val organizationId: String,
        val memberId: String,
        val documentId : String
)
