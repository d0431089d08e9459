/*
 * Wraps a sick note as a paging list item that can carry a set of employees.
 */
package com.calvelio.oneclick.sicknote.db.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingListItem
import com.calvelio.oneclick.employee.db.model.Employee

class SickNoteWithEmployee(
    val sickNote: SickNote
) : PagingListItem {
    /**
     * Uses the wrapped note's item id, so both share one identity in paging lists.
     */
    override val itemId: String
        get() = sickNote.itemId

    /**
     * Stays null until a caller assigns it.
     */
    var employee: Set<Employee>? = null
}
