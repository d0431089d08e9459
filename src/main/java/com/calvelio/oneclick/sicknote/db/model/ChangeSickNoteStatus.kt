package com.calvelio.oneclick.sicknote.db.model

import androidx.room.PrimaryKey

/***
 * Partial entity of [SickNote], used to update a sick note's status and read state.
 *
 * @property [id] the sickNote's unique identifier
 * @property [status] the new sick note status
 * @property [unread] determines if the user has read the sickNote document
 ***/
data class ChangeSickNoteStatus(
    @PrimaryKey val id: String,
    var status: String,
    var unread: Boolean
)
