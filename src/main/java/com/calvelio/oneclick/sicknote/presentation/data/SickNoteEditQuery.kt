/*
 * Value-compared query holding the edit mode, organization id, sick note id and an optional
 * employee id.
 */
package com.calvelio.oneclick.sicknote.presentation.data

data class SickNoteEditQuery (
    val editMode: SickNoteEditMode,
    val organizationId: String,
    val sickNoteId: String,
    val employeeId: String?)
