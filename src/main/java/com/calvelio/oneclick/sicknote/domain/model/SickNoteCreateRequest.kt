/*
 * Bundles a sick note with an organization id as a SickNoteSaveRequest.
 */
package com.calvelio.oneclick.sicknote.domain.model

data class SickNoteCreateRequest(
    val organizationId: String,
    val sickNote: SickNote
) : SickNoteSaveRequest()
