/*
 * Identifies one sick note by its owning organization and note id.
 */
package com.calvelio.oneclick.sicknote.domain.model

data class SickNoteQuery(
    val organizationId: String,
    val sickNoteId: String
)
