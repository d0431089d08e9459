/*
 * Pairs an organisation id with a list of employee ids, using data-class equality.
 */
package com.calvelio.oneclick.sicknote.presentation.data

data class SickNotesFilterEditorQuery(
    val orgId: String,
    val employeeIds: List<String>
)
