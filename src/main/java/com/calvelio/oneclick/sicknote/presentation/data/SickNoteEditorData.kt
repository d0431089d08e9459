/*
 * Carries the editor's checkbox label and info text, and empty() sets both to empty strings.
 */
package com.calvelio.oneclick.sicknote.presentation.data

data class SickNoteEditorData(
    val excludeFromClearingProcedureCheckboxText: String,
    val excludeFromClearingProcedureInfoText: String
) {
    companion object {
        fun empty() = SickNoteEditorData("", "")
    }
}
