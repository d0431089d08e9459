/*
 * Closed hierarchy of save requests whose concrete create or update subtype is chosen by the
 * static factories, so callers only hold the sealed base type.
 */
package com.calvelio.oneclick.sicknote.domain.model

sealed class SickNoteSaveRequest {

    companion object {

        @JvmStatic
        fun createForNew(organizationId: String, sickNote: SickNote): SickNoteSaveRequest =
            SickNoteCreateRequest(
                organizationId = organizationId,
                sickNote = sickNote
            )

        @JvmStatic
        fun createForUpdate(organizationId: String, sickNote: SickNote): SickNoteSaveRequest =
            SickNoteUpdateRequest(
                organizationId = organizationId,
                sickNote = sickNote
            )
    }
}
