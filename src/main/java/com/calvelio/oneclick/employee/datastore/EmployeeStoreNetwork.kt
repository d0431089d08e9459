/*
 * Fetches employees from the remote CpmApi and exposes each request as LiveData of ApiResponse.
 * Every method follows the same path: it builds a request from the domain query, maps the API
 * response to Employee models or a PagingList, and wraps the result with ApiResponseTransformer.
 * LiveDataFactory.createFromObservable then adapts the resulting stream to LiveData. The methods
 * keep no state between calls, apart from the api they share.
 */
package com.calvelio.oneclick.employee.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.cpm.CpmApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.employee.db.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeeQuery
import com.calvelio.oneclick.employee.domain.model.EmployeesQuery
import com.calvelio.oneclick.employee.domain.model.toRequest
import com.calvelio.oneclick.employee.mapper.map
import com.calvelio.oneclick.employee.mapper.mapAllPage

class EmployeeStoreNetwork(private val api: CpmApi) {

    companion object {
        private val TAG: String = EmployeeStoreNetwork::class.java.simpleName
    }

    fun getEmployee(query: EmployeeQuery): LiveData<ApiResponse<Employee>> {
        return LiveDataFactory.createFromObservable(
            api.getEmployee(query.toRequest())
                .map { it.map() }
                .compose(ApiResponseTransformer<Employee>())
        )
    }

    fun getEmployees(
        query: EmployeesQuery,
        page: Int, pageSize: Int
    ): LiveData<ApiResponse<List<Employee>>> {
        // Returns a plain list, so any count or next-page data in the response is dropped by this
        // mapping.
        return LiveDataFactory.createFromObservable(
            api.getEmployees(query.toRequest(page, pageSize))
                .map<List<Employee>> { it.map() }
                .compose(ApiResponseTransformer<List<Employee>>())
        )
    }

    /**
     * The request is built without page arguments, and mapAllPage turns the whole response into a
     * single PagingList.
     */
    fun getEmployeesAllPages(
        query: EmployeesQuery
    ): LiveData<ApiResponse<PagingList<Employee>>> {
        return LiveDataFactory.createFromObservable(
            api.getEmployees(query.toRequest())
                .map { it.mapAllPage() }
                .compose(ApiResponseTransformer<PagingList<Employee>>())
        )
    }

    fun getEmployeesPage(
        query: EmployeesQuery,
        page: Int, pageSize: Int
    ): LiveData<ApiResponse<PagingList<Employee>>> {
        return LiveDataFactory.createFromObservable(
            api.getEmployees(query.toRequest(page, pageSize))
                .map {
                    // Page and pageSize go to both the request and the mapper, so the mapped
                    // PagingList is built for the page that was requested.
                    it.map(page, pageSize)
                }
                .compose(ApiResponseTransformer<PagingList<Employee>>())
        )
    }

    fun getEmployeesFirstPage(
        query: EmployeesQuery,
        pageSize: Int
    ): LiveData<ApiResponse<PagingList<Employee>>> {
        // Pages here start at 1, so the first page is requested with page 1 and the caller's
        // pageSize.
        return getEmployeesPage(query, 1, pageSize)
    }

}
