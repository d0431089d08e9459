/*
 * Holds feature and self-service switches, optional message texts and an integer version for one
 * configuration, keyed by a string id.
 */
package com.calvelio.oneclick.sicknote.db.model

data class SickNoteConfiguration(
    val id: String,
    var isSickLeaveFeatureEnabled: Boolean,
    var isSelfServiceEnabled: Boolean,
    var errorMessage: String?,
    var excludeFromClearingProcedureInfoText: String?,
    var excludeFromClearingProcedureCheckboxText: String?,
    var version: Int
)
