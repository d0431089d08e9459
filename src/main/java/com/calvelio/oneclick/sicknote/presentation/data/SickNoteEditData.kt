/*
 * Bundles a sick note, its editor data and its employee into one value, and exposes the employee's
 * display name with number.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.sicknote.domain.model.SickNote

class SickNoteEditData(val sickNote: SickNote, val editorData: SickNoteEditorData, val employee: Employee) {

    fun employeeDisplayText(): String? = this.employee.displayNameWithNumber
}
