/*
 * Update variant of a save request, carrying the note and its organization.
 */
package com.calvelio.oneclick.sicknote.domain.model

data class SickNoteUpdateRequest(
    val organizationId: String,
    val sickNote: SickNote
) : SickNoteSaveRequest()
