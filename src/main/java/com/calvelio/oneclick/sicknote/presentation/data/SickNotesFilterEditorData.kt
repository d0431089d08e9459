/*
 * Holds the employee list for the sick-note filter editor; empty() gives an instance with no
 * employees.
 */
package com.calvelio.oneclick.sicknote.presentation.data

import com.calvelio.oneclick.employee.domain.model.Employee

class SickNotesFilterEditorData(
    val employees: List<Employee>
) {

    companion object {
        fun empty(): SickNotesFilterEditorData {
            return SickNotesFilterEditorData(emptyList())
        }
    }

}
