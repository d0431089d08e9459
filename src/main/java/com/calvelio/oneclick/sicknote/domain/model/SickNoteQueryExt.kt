/*
 * Maps a domain sick note query onto the cpm request type.
 */
package com.calvelio.oneclick.sicknote.domain.model

import com.calvelio.oneclick.model.cpm.sicknote.SickNoteRequest

internal fun SickNoteQuery.toRequest(): SickNoteRequest = SickNoteRequest(
    organizationId,
    sickNoteId
)
