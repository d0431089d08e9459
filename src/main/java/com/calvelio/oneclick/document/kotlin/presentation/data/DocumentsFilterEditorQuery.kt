/*
 * Carries the organization id, and an optional partner organization id, from which the filter
 * editor loads its data.
 */
package com.calvelio.oneclick.document.kotlin.presentation.data

data class DocumentsFilterEditorQuery(
    val organizationId: String,
    val partnerOrganizationId: String?
)
