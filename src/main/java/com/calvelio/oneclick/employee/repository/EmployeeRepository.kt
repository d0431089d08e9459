/*
 * Serves employee data to callers as LiveData<Resource<...>> by plugging a local store
 * (EmployeeStoreDb) and a remote store (EmployeeStoreNetwork) into the NetworkBound*Resource
 * helpers, which run the overridden callbacks on appExecutors. Single employees are stored and
 * re-read by employeeId. Organization lists are fetched across all pages and cached under a query
 * that keeps only organizationId, then filtered and sorted in memory for each caller. Page-by-page
 * loading and full refresh write into the same database store through separate paths. Each log
 * event is written inside the network Transformations.map before the response reaches the helper.
 */
package com.calvelio.oneclick.employee.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundNextPageResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundRefreshResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.architecture.android.network.kotlin.RateLimiter
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.employee.datastore.EmployeeStoreDb
import com.calvelio.oneclick.employee.datastore.EmployeeStoreNetwork
import com.calvelio.oneclick.employee.db.model.EmployeesQueryPagingResult
import com.calvelio.oneclick.employee.db.model.matchQuery
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeeQuery
import com.calvelio.oneclick.employee.domain.model.EmployeesQuery
import com.calvelio.oneclick.employee.domain.model.map
import com.calvelio.oneclick.employee.mapper.map
import java.util.concurrent.TimeUnit

/**
 * networkPageSize is read only by queryEmployeesNextPage; the all-pages list and refresh calls do
 * not pass it.
 */
class EmployeeRepository(
        private val dataStoreDb: EmployeeStoreDb,
        private val dataStoreNetwork: EmployeeStoreNetwork,
        private val appExecutors: AppExecutors,
        private val networkPageSize: Int) {

    /**
     * Callers that omit the page size get DEFAULT_NETWORK_PAGE_SIZE, so next-page requests ask for
     * 10 items each.
     */
    constructor(
            dataStoreDb: EmployeeStoreDb,
            dataStoreNetwork: EmployeeStoreNetwork,
            appExecutors: AppExecutors
    ) : this(dataStoreDb, dataStoreNetwork, appExecutors,
            DEFAULT_NETWORK_PAGE_SIZE)

    companion object {
        private val TAG: String = EmployeeRepository::class.java.simpleName
        private const val DEFAULT_NETWORK_PAGE_SIZE = 10
    }


    /**
     * Both limiters use a 10-minute window keyed by string: the list limiter by tempQuery.id and
     * the element limiter by employeeId.
     */
    private val listRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    private val elementRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)


    fun getEmployee(query: EmployeeQuery): LiveData<Resource<Employee>> {
        return object : NetworkBoundResource<Employee, com.calvelio.oneclick.employee.db.model.Employee>(appExecutors) {
            override fun saveCallResult(item: com.calvelio.oneclick.employee.db.model.Employee) {
                dataStoreDb.insert(item)
            }

            override fun onFetchFailed() {
                elementRateLimit.reset(query.employeeId)
            }

            override fun loadFromDb(): LiveData<Employee> {
                // A missing row maps to null instead of throwing, so the helper receives null data
                // for an unknown id.
                return Transformations.map(dataStoreDb.getEmployee(query.employeeId)) {
                    it?.map()
                }
            }

            override fun createCall(): LiveData<ApiResponse<com.calvelio.oneclick.employee.db.model.Employee>> {
                return Transformations.map(dataStoreNetwork.getEmployee(query)) {
                    it.logEvent(TAG, "Employee_Load")
                    it
                }
            }

            /**
             * Returning true asks for a network call on every load, whatever the database already
             * holds.
             */
            override fun shouldFetch(data: Employee?): Boolean {
                return true
            }
        }.asLiveData()
    }

    fun queryEmployees(query: EmployeesQuery): LiveData<Resource<Entity<List<Employee>>>> {
        // tempQuery is built from organizationId alone with null for the other field, so every
        // search within one organization reads and writes the same cached list and its id; the
        // caller's query is applied later in filterItems.
        val tempQuery = EmployeesQuery(query.organizationId, null)

        return object : NetworkBoundResource<Entity<List<Employee>>, PagingList<com.calvelio.oneclick.employee.db.model.Employee>>(appExecutors) {
            override fun saveCallResult(item: PagingList<com.calvelio.oneclick.employee.db.model.Employee>) {
                dataStoreDb.insertEmployeesPaged(tempQuery.map(), item)
            }


            override fun shouldFetch(data: Entity<List<Employee>>?): Boolean {
                // With a search term and an existing cached list, no request is made and results
                // come only from stored rows; a query without search, or an empty cache, triggers
                // the all-pages fetch.
                return query.search == null || data == null
            }

            override fun onFetchFailed() {
                // The reset is keyed by tempQuery.id, the same key the cache uses, not by the
                // caller's query id.
                listRateLimit.reset(tempQuery.id)
            }

            override fun loadFromDb(): LiveData<Entity<List<Employee>>> {
                // Filtering and sorting rerun on every database emission, so a later insert is
                // matched against the caller's search and order without a new request.
                return Transformations.map(dataStoreDb.getEmployeesPaged(tempQuery.id)) {
                    it?.let {
                        // The shouldFetch flag is carried over unchanged from the stored paging
                        // entry; only the item list is filtered and mapped.
                        Entity(filterItems(query, it.data).map { it.map() }, it.shouldFetch)
                    }
                }
            }

            override fun createCall(): LiveData<ApiResponse<PagingList<com.calvelio.oneclick.employee.db.model.Employee>>> {
                return Transformations.map(dataStoreNetwork.getEmployeesAllPages(tempQuery)) {
                    it.logEvent(TAG, "Employees_Load")
                    it
                }
            }
        }.asLiveData()
    }

    fun queryEmployeesNextPage(query: EmployeesQuery): LiveData<Resource<Boolean>> {
        // Unlike queryEmployees, this path keeps the caller's full query, so stored paging state
        // is keyed by query.id, search included.
        return object : NetworkBoundNextPageResource<Boolean, com.calvelio.oneclick.employee.db.model.Employee, EmployeesQueryPagingResult>(appExecutors) {


            override fun saveCallAndPagingResult(callResult: Collection<com.calvelio.oneclick.employee.db.model.Employee>, pagingResult: EmployeesQueryPagingResult) {
                // The rows and the new paging state are passed to the database in one call, so the
                // stored ids and nextPage describe the same insert.
                dataStoreDb.insertEmployeesPaged(query.map(), callResult, pagingResult)
            }

            override fun loadFromDb(): LiveData<EmployeesQueryPagingResult> {
                return dataStoreDb.getEmployeesPagingResult(query.id)
            }

            /**
             * The helper supplies page; each request asks the network for networkPageSize items of
             * that page.
             */
            override fun createCall(page: Int): LiveData<ApiResponse<PagingList<com.calvelio.oneclick.employee.db.model.Employee>>> {
                return Transformations.map(
                        dataStoreNetwork.getEmployeesPage(query, page, networkPageSize)
                ) {
                    it.logEvent(TAG, "Employees_Load_More")
                    it
                }
            }

            override fun createPagingResult(ids: Collection<String>, nextPage: Int?, totalCount: Int): EmployeesQueryPagingResult {
                return EmployeesQueryPagingResult(query.map(), ids.toList(), nextPage, totalCount, false)
            }


        }.asLiveData()
    }

    fun refreshEmployees(query: EmployeesQuery): LiveData<Resource<Unit>> {
        val tempQuery = EmployeesQuery(query.organizationId, null)
        return object : NetworkBoundRefreshResource<Unit, PagingList<com.calvelio.oneclick.employee.db.model.Employee>>(appExecutors) {
            override fun saveCallResult(item: PagingList<com.calvelio.oneclick.employee.db.model.Employee>) {
                // replaceEmployeesPaged is used here, whereas queryEmployees inserts with
                // insertEmployeesPaged under the same tempQuery key.
                dataStoreDb.replaceEmployeesPaged(tempQuery.map(), item)
            }

            override fun createCall(): LiveData<ApiResponse<PagingList<com.calvelio.oneclick.employee.db.model.Employee>>> {
                return Transformations.map(dataStoreNetwork.getEmployeesAllPages(tempQuery)) {
                    it.logEvent(TAG, "Employees_Refresh")
                    it
                }
            }
        }.asLiveData()
    }


    /**
     * Matching comes first, so only the rows that pass matchQuery are sorted.
     */
    private fun filterItems(query: EmployeesQuery, item: List<com.calvelio.oneclick.employee.db.model.Employee>): List<com.calvelio.oneclick.employee.db.model.Employee> {
        return item.filter { it.matchQuery(query) }.orderBy(query.filter.orderBy)
    }

    /**
     * The when has no else branch, so OrderBy must have exactly these three cases. sortedBy is
     * stable, so rows with equal keys keep their filtered order; for example, two employees with
     * the same lastName stay in their stored order.
     */
    private fun List<com.calvelio.oneclick.employee.db.model.Employee>.orderBy(by: EmployeesQuery.Filter.OrderBy) : List<com.calvelio.oneclick.employee.db.model.Employee> {
        return when (by) {
            EmployeesQuery.Filter.OrderBy.FirstName -> { this.sortedBy { it.firstName } }
            EmployeesQuery.Filter.OrderBy.LastName -> { this.sortedBy { it.lastName } }
            EmployeesQuery.Filter.OrderBy.PersonnelNumber -> { this.sortedBy { it.personnelNumber} }
        }
    }

}
