/*
 * Wraps sick note API calls as LiveData of ApiResponse. Each public method builds a request from a
 * domain query or request object, maps the Rx response to db models, and passes the chain through
 * ApiResponseTransformer into LiveDataFactory. Reads that return SickNoteWithEmployee then
 * concatMap into an applyRelations step. That step fetches employee data and attaches it by
 * mutating the same objects in place, so the value that reaches LiveData is already enriched. A
 * page read whose employee fetch fails still emits, with employees left unset; a failed sick note
 * request surfaces through ApiResponseTransformer.
 */
package com.calvelio.oneclick.sicknote.datastore

import androidx.lifecycle.LiveData
import com.calvelio.oneclick.api.cpm.CpmApi
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.employee.db.model.Employee
import com.calvelio.oneclick.employee.domain.model.EmployeeQuery
import com.calvelio.oneclick.employee.domain.model.toRequest
import com.calvelio.oneclick.employee.mapper.map
import com.calvelio.oneclick.model.cpm.employee.EmployeesRequest
import com.calvelio.oneclick.model.cpm.employee.EmployeesResponse
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteRequest
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteStatusAllResponse
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteStatusResponse
import com.calvelio.oneclick.model.cpm.sicknote.SickNotesRequest
import com.calvelio.oneclick.sicknote.db.model.SickNote
import com.calvelio.oneclick.sicknote.db.model.SickNoteConfiguration
import com.calvelio.oneclick.sicknote.db.model.SickNoteWithEmployee
import com.calvelio.oneclick.sicknote.domain.model.SickNoteCreateRequest
import com.calvelio.oneclick.sicknote.domain.model.SickNoteQuery
import com.calvelio.oneclick.sicknote.domain.model.SickNoteUpdateRequest
import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery
import com.calvelio.oneclick.sicknote.domain.model.toRequest
import com.calvelio.oneclick.sicknote.domain.model.toStatusRequest
import com.calvelio.oneclick.sicknote.mapper.map
import com.calvelio.oneclick.sicknote.mapper.mapAllPageWithEmployee
import com.calvelio.oneclick.sicknote.mapper.mapWithEmployee
import io.reactivex.Observable

/**
 * Holds only the CpmApi reference and caches nothing, so every call issues fresh network requests.
 */
class SickNoteStoreNetwork(private val api: CpmApi) {

    companion object {
        private val TAG = SickNoteStoreNetwork::class.java.simpleName
    }

    /**
     * The employee lookup runs inside concatMap, so LiveData gets the note only after its employee
     * has been attached. An error from getEmployee is not caught on this path and reaches
     * ApiResponseTransformer like any other failure.
     */
    fun getSickNote(query: SickNoteQuery): LiveData<ApiResponse<SickNoteWithEmployee>> =
        LiveDataFactory.createFromObservable<ApiResponse<SickNoteWithEmployee>>(api.getSickNote(
            query.toRequest()
        )
            .map { it.map() }
            .concatMap { applyRelations(query.organizationId, SickNoteWithEmployee(it)) }
            .compose(ApiResponseTransformer<SickNoteWithEmployee>()))

    /**
     * Returns bare SickNote values with no employee lookup; page and pageSize go straight into the
     * request.
     */
    fun getSickNotes(query: SickNotesQuery, page: Int, pageSize: Int): LiveData<ApiResponse<List<SickNote>>> =
        LiveDataFactory.createFromObservable(api
            .getSickNotes(query.toRequest(page = page, pageSize = pageSize))
            .map<List<SickNote>> { it.map() }
            .compose(ApiResponseTransformer<List<SickNote>>()))

    private fun applyStatus(organizationId: String, sickNoteWithEmployee: SickNoteWithEmployee): Observable<SickNoteWithEmployee> {
        return api.getSickNoteStatus(SickNoteRequest(organizationId, sickNoteWithEmployee.sickNote.id))
            .map {
                sickNoteWithEmployee.sickNote.unread = it.unread
                sickNoteWithEmployee.sickNote.status = it.status
                sickNoteWithEmployee
            }
            .defaultIfEmpty(sickNoteWithEmployee)
    }

    /**
     * Only a null employeeId skips the lookup, so a blank but non-null id still triggers a
     * getEmployee call. On success the note's employee set is replaced by a one-element set and
     * the same object is returned. If the call completes without emitting, defaultIfEmpty hands
     * back the note unchanged.
     */
    private fun applyRelations(organizationId: String, sickNoteWithEmployee: SickNoteWithEmployee): Observable<SickNoteWithEmployee> {
        val employeeId = sickNoteWithEmployee.sickNote.employeeId
        return if (employeeId == null) {
            Observable.just(sickNoteWithEmployee)
        } else {
            api.getEmployee(EmployeeQuery(organizationId, employeeId).toRequest())
                .map { it.map() }
                .map {
                    sickNoteWithEmployee.apply {
                        this.employee = setOf(it)
                    }
                }
                .defaultIfEmpty(sickNoteWithEmployee)
        }
    }

    /**
     * Uses one getEmployees call for the whole organization instead of one call per note, then
     * matches employees to notes locally by networkMemberId.
     */
    private fun applyRelations(organizationId: String, sickNoteWithEmployeeList: PagingList<SickNoteWithEmployee>): Observable<PagingList<SickNoteWithEmployee>> {
        val filterItems = sickNoteWithEmployeeList.items
        if (filterItems.isEmpty()) {
            return Observable.just(sickNoteWithEmployeeList)
        }

        // Only sick notes with an employee id and no employee attached yet need a lookup
        val ids = sickNoteWithEmployeeList.items
            .filter { !it.sickNote.employeeId.isNullOrBlank() && it.employee == null }
            .map { it.sickNote.employeeId!! }
            .toSet()

        // Example: items with employeeIds "a", "a" and null, none with an employee yet, give ids
        // {"a"}, so the request is made. If every item lacks an id or already has an employee, no
        // request is sent.
        if (ids.isEmpty()) {
            return Observable.just(sickNoteWithEmployeeList)
        }

        return api.getEmployees(EmployeesRequest(organizationId))
            .onErrorReturn { EmployeesResponse() }
            .map {
                it.employees.map { it2 -> it2.map() }
            }
            .flatMap {
                // The helper mutates the list's items in place, so emitting the original list
                // carries every match it made.
                applyRelations(it, sickNoteWithEmployeeList)
                Observable.just(sickNoteWithEmployeeList)
            }
            .defaultIfEmpty(sickNoteWithEmployeeList)
    }

    private fun applyStatus(organizationId: String, sickNoteWithEmployeeList: PagingList<SickNoteWithEmployee>): Observable<PagingList<SickNoteWithEmployee>> {
        val filterItems = sickNoteWithEmployeeList.items
        if (filterItems.isEmpty()) {
            return Observable.just(sickNoteWithEmployeeList)
        }

        return api.getSickNoteStatusAll(SickNotesRequest(organizationId))
            .onErrorReturn { SickNoteStatusAllResponse() }
            .map { it.sickNoteStatusList }
            .flatMap {
                applyStatus(it, sickNoteWithEmployeeList)
                Observable.just(sickNoteWithEmployeeList)
            }
            .defaultIfEmpty(sickNoteWithEmployeeList)
    }

    private fun applyStatus(
        sickNoteStatusResponses: List<SickNoteStatusResponse>,
        sickNoteWithEmployeeList: PagingList<SickNoteWithEmployee>
    ): PagingList<SickNoteWithEmployee> {
        val applyStatuses = sickNoteStatusResponses
            .filter { it.errorMessage.isNullOrEmpty() }

        applyStatuses
            .forEach { applyStatus ->
                sickNoteWithEmployeeList.items
                    .firstOrNull { item -> item.sickNote.id.compareTo(applyStatus.id, true) == 0 }
                    ?.apply {
                        this.sickNote.status = applyStatus.status
                        this.sickNote.unread = applyStatus.unread
                    }
            }
        return sickNoteWithEmployeeList
    }

    /**
     * Visits each item once and returns the same PagingList instance it was given.
     */
    private fun applyRelations(networkEmployees: List<Employee>, sickNoteWithEmployeeList: PagingList<SickNoteWithEmployee>): PagingList<SickNoteWithEmployee> {
        sickNoteWithEmployeeList.items
            .forEach { applyRelations(networkEmployees, it) }
        return sickNoteWithEmployeeList
    }

    /**
     * Skips notes with a null or blank employeeId. Matching uses exact, case-sensitive equality
     * against networkMemberId. An item that already had an employee is overwritten when a match
     * exists; if nothing matches, its current employee value is kept.
     */
    private fun applyRelations(networkEmployees: List<Employee>, sickNoteWithEmployee: SickNoteWithEmployee) {

        val employeeId = sickNoteWithEmployee.sickNote.employeeId
        if (employeeId.isNullOrBlank()) {
            return
        }

        // toSet keeps list order, so when several employees share the id, first() picks the
        // earliest one in networkEmployees.
        val stores = networkEmployees.filter { employeeId == it.networkMemberId }.toSet()
        if (stores.isNotEmpty()) {
            val store = stores.first()
            sickNoteWithEmployee.employee = setOf(store)
        }
    }

    /**
     * Calls toRequest() with no page arguments, and mapAllPageWithEmployee builds the PagingList
     * from the whole response.
     */
    fun getSickNotesAllPages(query: SickNotesQuery): LiveData<ApiResponse<PagingList<SickNoteWithEmployee>>> =
        LiveDataFactory.createFromObservable<ApiResponse<PagingList<SickNoteWithEmployee>>>(api
            .getSickNotes(query.toRequest())
            .map { it.mapAllPageWithEmployee() }
            .concatMap { applyRelations(query.organizationId, it) }
            .compose(ApiResponseTransformer<PagingList<SickNoteWithEmployee>>()))

    /**
     * mapWithEmployee receives the same page and pageSize that were sent, so the resulting
     * PagingList describes the requested page.
     */
    fun getSickNotesPage(query: SickNotesQuery, page: Int, pageSize: Int): LiveData<ApiResponse<PagingList<SickNoteWithEmployee>>> =
        LiveDataFactory.createFromObservable<ApiResponse<PagingList<SickNoteWithEmployee>>>(api
            .getSickNotes(query.toRequest(page = page, pageSize = pageSize))
            .map { it.mapWithEmployee(page, pageSize) }
            .concatMap { applyRelations(query.organizationId, it) }
            .compose(ApiResponseTransformer<PagingList<SickNoteWithEmployee>>()))

    /**
     * Page numbering starts at 1 here, so the first page is page 1.
     */
    fun getSickNotesFirstPage(query: SickNotesQuery, pageSize: Int): LiveData<ApiResponse<PagingList<SickNoteWithEmployee>>> = getSickNotesPage(query, 1, pageSize)

    /**
     * The response body is discarded; success is reported as Unit.
     */
    fun deleteSickNote(query: SickNoteQuery): LiveData<ApiResponse<Unit>> =
        LiveDataFactory.createFromObservable<ApiResponse<Unit>>(api.deleteSickNote(
            query.toRequest()
        )
            .map { Unit }
            .compose(ApiResponseTransformer<Unit>()))

    /**
     * The emitted SickNote is mapped from request.sickNote, not from the server response, so it
     * only holds what the caller sent.
     */
    fun createSickNote(request: SickNoteCreateRequest): LiveData<ApiResponse<SickNote>> =
        LiveDataFactory.createFromObservable<ApiResponse<SickNote>>(api.createSickNote(
            request.toRequest()
        )
            .map { request.sickNote.map() }
            .compose(ApiResponseTransformer<SickNote>()))

    /**
     * Sends the full update payload from toRequest() and discards the response body.
     */
    fun updateSickNote(request: SickNoteUpdateRequest): LiveData<ApiResponse<Unit>> =
        LiveDataFactory.createFromObservable<ApiResponse<Unit>>(api.updateSickNote(
            request.toRequest()
        )
            .map { Unit }
            .compose(ApiResponseTransformer<Unit>()))

    /**
     * Uses toStatusRequest() and a separate endpoint, unlike updateSickNote, even though both take
     * the same SickNoteUpdateRequest.
     */
    fun updateSickNoteStatus(request: SickNoteUpdateRequest): LiveData<ApiResponse<Unit>> =
        LiveDataFactory.createFromObservable<ApiResponse<Unit>>(api.updateSickNoteStatus(
            request.toStatusRequest()
        )
            .map { Unit }
            .compose(ApiResponseTransformer<Unit>()))

    /**
     * Fetches the organization's sick note configuration and maps it to the db model.
     */
    fun getConfiguration(organizationId: String): LiveData<ApiResponse<SickNoteConfiguration>> =
        LiveDataFactory.createFromObservable(api
            .getSickNoteConfiguration(organizationId)
            .map<SickNoteConfiguration> { it.map() }
            .compose(ApiResponseTransformer<SickNoteConfiguration>()))
}
