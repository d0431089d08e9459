/*
 * Drives a searchable, paged employee list from the single EmployeesQuery held in queryInput.
 * After initialize, switchMap turns each query into repository LiveData, which is forwarded
 * through the _employees mediator, and a separate refresh trigger reruns the repository refresh
 * for the current query. NextPageHandler asks the repository for following pages and reports
 * progress and errors as LoadMoreState. It is reset when the query changes, a retry or refresh
 * starts, or the ViewModel is cleared. The list, paging and refresh members throw
 * IllegalStateException until initialize has run, and initialize may run only once.
 */
package com.calvelio.oneclick.employee.presentation

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.common.architecture.android.data.ImmutableLiveData
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.utils.kotlin.getMessageUi
import com.calvelio.oneclick.employee.domain.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeesQuery
import com.calvelio.oneclick.employee.repository.EmployeeRepository
import com.calvelio.oneclick.session.cpm.CpmSession

class EmployeesViewModel : ViewModel() {
    private lateinit var session: CpmSession

    var isInitialized = false
        private set

    fun initialize(cpmSession: CpmSession) {
        ensureNotInitialized()
        isInitialized = true

        this.session = cpmSession
        nextPageHandler = NextPageHandler(cpmSession.employeeRepository)

        // A null query gives an absent result, and an empty search text gives an immediate
        // successful empty list without calling the repository. Any other query goes to
        // queryEmployees.
        this.queryResult = Transformations.switchMap(queryInput) {
            when {
                it == null -> AbsentLiveData.create()
                it.search == "" -> ImmutableLiveData(
                    Resource.success(Entity<List<Employee>>(ArrayList(), false))
                )

                else -> this.session.employeeRepository.queryEmployees(it)
            }
        }

        // Each refresh trigger refreshes whatever query is current at that moment; with no query
        // it yields an absent result.
        this.refreshResult = Transformations.switchMap(refreshTrigger) {
            queryInput.value?.let { employeesQuery ->
                this.session.employeeRepository.refreshEmployees(employeesQuery)
            } ?: AbsentLiveData.create<Resource<Unit>>()
        }

        // queryResult is only active while _employees has an active observer, so nothing loads
        // until the employees LiveData is observed.
        this._employees.addSource(this.queryResult) { onQueryEmployeesChanged(it) }
    }

    private val queryInput = MutableLiveData<EmployeesQuery>()
    private val refreshTrigger = MutableLiveData<Unit>()
    private lateinit var queryResult: LiveData<Resource<Entity<List<Employee>>>>
    private lateinit var refreshResult: LiveData<Resource<Unit>>
    private val _employees = MediatorLiveData<Resource<Entity<List<Employee>>>>()

    private lateinit var nextPageHandler: NextPageHandler

    private fun ensureInitialized() {
        if (!isInitialized) throw IllegalStateException("ViewModel is not initialized")
    }

    private fun ensureNotInitialized() {
        if (isInitialized) throw IllegalStateException("ViewModel is already initialized")
    }

    /**
     * Set and read only from outside this class; nothing here fills or clears it.
     */
    var cachedData: CachedData? = null
    fun hasCachedData(): Boolean = cachedData != null

    fun setQuery(query: EmployeesQuery?) {
        // Equal queries are ignored, so setting the current query again does not reload; retry
        // bypasses this check.
        if (query == queryInput.value) {
            return
        }

        // setQuery may run before initialize, when nextPageHandler does not exist yet.
        if (isInitialized) {
            nextPageHandler.reset()
        }
        queryInput.value = query
    }

    val loadMoreStatus: LiveData<LoadMoreState>
        get() {
            ensureInitialized()
            return nextPageHandler.loadMoreState
        }

    fun loadNextPage() {
        ensureInitialized()
        val query = queryInput.value ?: return
        nextPageHandler.queryNextPage(query)
    }

    val refreshResource: LiveData<Resource<Unit>>
        get() {
            ensureInitialized()
            return refreshResult
        }

    fun retry() {
        ensureInitialized()
        queryInput.value?.let {
            nextPageHandler.reset()
            // Assigning the same value directly still emits, so switchMap reruns queryEmployees
            // for it.
            queryInput.value = it
        }
    }

    fun refresh() {
        ensureInitialized()
        queryInput.value?.let {
            nextPageHandler.reset()
            // Does nothing when there is no query, so refreshResource only emits after a query is
            // set.
            refreshTrigger.value = null
        }
    }

    fun getQuery(): EmployeesQuery? {
        return queryInput.value
    }

    override fun onCleared() {
        super.onCleared()
        if (isInitialized) {
            nextPageHandler.reset()
        }
    }

    val employees: LiveData<Resource<Entity<List<Employee>>>>
        get() {
            ensureInitialized()
            return this._employees
        }

    private fun onQueryEmployeesChanged(queryResult: Resource<Entity<List<Employee>>>) {
        this._employees.value = queryResult
    }

    /**
     * Tracks one next-page request at a time. It observes the repository LiveData forever until a
     * SUCCESS or ERROR arrives, then detaches. The query field remembers the request, so repeated
     * calls for the same query do nothing while it runs or after the last page.
     */
    class NextPageHandler(private val repository: EmployeeRepository) :
        Observer<Resource<Boolean>> {
        private var _nextPageLiveData: LiveData<Resource<Boolean>>? = null
        private val _loadMoreState = MutableLiveData<LoadMoreState>()
        var hasMore = false
        val loadMoreState: LiveData<LoadMoreState>
            get() = _loadMoreState
        private var query: EmployeesQuery? = null

        init {
            reset()
        }

        fun queryNextPage(employeesQuery: EmployeesQuery) {
            if (employeesQuery == query) {
                return
            }
            unregister()
            query = employeesQuery
            _nextPageLiveData = repository.queryEmployeesNextPage(employeesQuery)
            _loadMoreState.value = LoadMoreState(isRunning = true, error = null)
            _nextPageLiveData!!.observeForever(this)
        }

        /**
         * A null result resets the handler to idle with no error; LOADING and other statuses leave
         * the running state untouched.
         */
        override fun onChanged(result: Resource<Boolean>?) {
            if (result == null) {
                reset()
            } else {
                when (result.status) {
                    Status.SUCCESS -> {
                        // A null result body counts as no more pages.
                        hasMore = true == result.data
                        unregister()
                        _loadMoreState.value =
                            LoadMoreState(isRunning = false, error = null)
                    }
                    Status.ERROR -> {
                        // After an error hasMore stays true, so unregister clears the query and
                        // the same query can be requested again.
                        hasMore = true
                        unregister()
                        _loadMoreState.value =
                            LoadMoreState(isRunning = false, error = result.error)
                    }
                    else -> {
                    }
                }
            }
        }

        private fun unregister() {
            _nextPageLiveData?.let {
                it.removeObserver(this)
                _nextPageLiveData = null
                // When no pages remain, the query is kept so later queryNextPage calls for it
                // return early; a new query or reset clears it.
                if (hasMore) {
                    query = null
                }
            }
        }

        fun reset() {
            unregister()
            hasMore = true
            query = null
            _loadMoreState.value = LoadMoreState(isRunning = false, error = null)
        }
    }

    class CachedData(
        val data: Entity<List<Employee>>,
        val query: EmployeesQuery
    )

    class LoadMoreState(
        val isRunning: Boolean,
        private val error: Throwable?
    ) {
        /**
         * The error message is given out once per state object; after the first call, even one
         * with no error, this returns null.
         */
        private var handledError = false
        fun getErrorMessageIfNotHandled(context: Context): String? {
            if (handledError) {
                return null
            }

            handledError = true
            return error?.getMessageUi(context)
        }
    }
}
