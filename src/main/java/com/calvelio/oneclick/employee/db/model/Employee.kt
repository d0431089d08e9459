/*
 * Holds one employee record and meets PagingListItem by exposing id as itemId, the key that
 * EmployeeDao.loadOrdered sorts by.
 */
package com.calvelio.oneclick.employee.db.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingListItem

data class Employee(val id: String,
										val networkMemberId: String,
										var personnelNumber: Int,
										var firstName: String?,
										var lastName: String?,
										var displayName: String?,
										var privateHealthInsurance: Boolean,
										var version: Int) : PagingListItem {

	override val itemId: String
		get() = id
}
