/*
 * Holds one query's paging state: its ordered result ids, the nullable next value, a total count
 * and a shouldFetch flag.
 */
package com.calvelio.oneclick.employee.db.model

import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingResult
import com.calvelio.oneclick.db.model.Query

data class EmployeesQueryPagingResult(val query: Query,
																			override val resultIds: List<String>,
																			override val next: Int?,
																		  val totalCount: Int,
																			val shouldFetch: Boolean): PagingResult
