/*
 * Converts domain save requests into cpm request types, handing the sick note itself to mapper
 * functions. An update request can become either a full update or a status-only update built from
 * the same data.
 */
package com.calvelio.oneclick.sicknote.domain.model

import com.calvelio.oneclick.model.cpm.sicknote.SickNoteStatusUpdateRequest
import com.calvelio.oneclick.sicknote.mapper.toCreateSickNote
import com.calvelio.oneclick.sicknote.mapper.toUpdateSickNote
import com.calvelio.oneclick.sicknote.mapper.toUpdateSickNoteStatus
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteCreateRequest as CpmSickNoteCreateRequest
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteUpdateRequest as CpmSickNoteUpdateRequest

internal fun SickNoteCreateRequest.toRequest(): CpmSickNoteCreateRequest = CpmSickNoteCreateRequest(
    organizationId,
    sickNote.toCreateSickNote()
)

internal fun SickNoteUpdateRequest.toRequest(): CpmSickNoteUpdateRequest = CpmSickNoteUpdateRequest(
    organizationId,
    sickNote.toUpdateSickNote()
)

/**
 * Status-only variant built from the same organization and note, so a status change need not send
 * the whole note.
 */
internal fun SickNoteUpdateRequest.toStatusRequest(): SickNoteStatusUpdateRequest =
    SickNoteStatusUpdateRequest(
        organizationId,
        sickNote.toUpdateSickNoteStatus()
    )
