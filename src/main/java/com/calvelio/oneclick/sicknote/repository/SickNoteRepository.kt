/*
 * Serves sick notes and their per-organization configuration to callers as LiveData of Resource,
 * pairing a local store (SickNoteStoreDb) with a network store (SickNoteStoreNetwork). Each public
 * method builds an anonymous subclass of one of the NetworkBound base classes and returns its
 * asLiveData(). The overrides supply the pieces: loadFromDb reads the local copy, createCall asks
 * the network, saveCallResult writes the answer back locally, and failure hooks undo local
 * changes. Network responses pass through logEvent with a per-operation event name before reaching
 * the base class. Paged list reads, next-page loads and full refreshes all key their local rows on
 * the query.
 */
package com.calvelio.oneclick.sicknote.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundInsertUpdateDeleteResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundNextPageResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundRefreshResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.PagingList
import com.calvelio.oneclick.common.architecture.android.network.kotlin.RateLimiter
import com.calvelio.oneclick.common.architecture.android.network.kotlin.logEvent
import com.calvelio.oneclick.sicknote.datastore.SickNoteStoreDb
import com.calvelio.oneclick.sicknote.datastore.SickNoteStoreNetwork
import com.calvelio.oneclick.sicknote.db.model.SickNoteWithEmployee
import com.calvelio.oneclick.sicknote.db.model.SickNotesQueryPagingResult
import com.calvelio.oneclick.sicknote.db.model.matchQuery
import com.calvelio.oneclick.sicknote.domain.model.SickNote
import com.calvelio.oneclick.sicknote.domain.model.SickNoteConfiguration
import com.calvelio.oneclick.sicknote.domain.model.SickNoteCreateRequest
import com.calvelio.oneclick.sicknote.domain.model.SickNoteQuery
import com.calvelio.oneclick.sicknote.domain.model.SickNoteSaveRequest
import com.calvelio.oneclick.sicknote.domain.model.SickNoteUpdateRequest
import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery
import com.calvelio.oneclick.sicknote.domain.model.map
import com.calvelio.oneclick.sicknote.mapper.map
import com.calvelio.oneclick.sicknote.db.model.SickNote as DbSickNote
import com.calvelio.oneclick.sicknote.db.model.SickNoteConfiguration as DbSickNoteConfiguration

import java.util.concurrent.TimeUnit

import kotlin.Unit

class SickNoteRepository @JvmOverloads constructor(
    private val dataStoreDb: SickNoteStoreDb,
    private val dataStoreNetwork: SickNoteStoreNetwork,
    private val appExecutors: AppExecutors,
    private val networkPageSize: Int = DEFAULT_NETWORK_PAGE_SIZE
) {
    /**
     * Both limiters are keyed by string with a 10 minute window: the list limiter by
     * SickNotesQuery.id and the element limiter by sickNoteId, and the shown code only resets a
     * key after a failed fetch.
     */
    private val listRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)
    private val elementRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)

    fun getSickNote(query: SickNoteQuery): LiveData<Resource<SickNote>> {
        return object : NetworkBoundResource<SickNote, SickNoteWithEmployee>(appExecutors) {
            override fun saveCallResult(item: SickNoteWithEmployee) {
                dataStoreDb.insert(item)
            }

            /**
             * Returns true whatever the cached value is, so the fetch decision never depends on
             * what loadFromDb produced.
             */
            override fun shouldFetch(data: SickNote?): Boolean {
                return true
            }

            override fun onFetchFailed() {
                elementRateLimit.reset(query.sickNoteId)
            }

            override fun loadFromDb(): LiveData<SickNote> {
                // A missing row maps to null instead of throwing, via the safe call.
                return Transformations.map(dataStoreDb.getSickNote(query.sickNoteId)) { it?.map() }
            }

            override fun createCall(): LiveData<ApiResponse<SickNoteWithEmployee>> {
                // The mapping block logs each response under the "SickNote_Load" event and returns
                // the same response object, so the base class sees exactly what the network store
                // produced.
                return Transformations.map(dataStoreNetwork.getSickNote(query)) {
                    it.logEvent(TAG, "SickNote_Load")
                    it
                }
            }
        }.asLiveData()
    }

    fun querySickNotes(query: SickNotesQuery): LiveData<Resource<Entity<List<SickNote>>>> {
        return object : NetworkBoundResource<Entity<List<SickNote>>, PagingList<SickNoteWithEmployee>>(appExecutors) {
            override fun saveCallResult(item: PagingList<SickNoteWithEmployee>) {
                // Stores the whole page list under the db form of the query, so the rows can later
                // be read back by query.id.
                dataStoreDb.insertSickNotesPaged(query.map(), item)
            }

            override fun shouldFetch(data: Entity<List<SickNote>>?): Boolean {
                return true
            }

            override fun onFetchFailed() {
                listRateLimit.reset(query.id)
            }

            override fun loadFromDb(): LiveData<Entity<List<SickNote>>> {
                // A null paging row stays null. Otherwise the cached list is filtered and
                // re-sorted on every emission, so a note whose fields no longer match the query,
                // or that the current user deleted, drops out without a new fetch.
                return Transformations.map(dataStoreDb.getSickNotesPaged(query.id)) {
                    it?.let {
                        Entity(shouldFetch = it.shouldFetch, data = filterItems(query, it.data).map { n -> n.map() })
                    }
                }
            }

            override fun createCall(): LiveData<ApiResponse<PagingList<SickNoteWithEmployee>>> {
                // Unlike the next-page call, this loads every page of the query in one call.
                return Transformations.map(dataStoreNetwork.getSickNotesAllPages(query)) {
                    it.logEvent(TAG, "SickNotes_Load")
                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Emits a Boolean resource while fetching the following page. The page to request comes from
     * the stored SickNotesQueryPagingResult read by loadFromDb.
     */
    fun querySickNotesNextPage(query: SickNotesQuery): LiveData<Resource<Boolean>> {
        return object : NetworkBoundNextPageResource<Boolean, SickNoteWithEmployee, SickNotesQueryPagingResult>(appExecutors) {
            override fun saveCallAndPagingResult(
                callResult: Collection<SickNoteWithEmployee>,
                pagingResult: SickNotesQueryPagingResult
            ) {
                // Passes both the new notes and the new paging state, so they are stored together.
                dataStoreDb.insertSickNotesPaged(query.map(), callResult, pagingResult)
            }

            override fun loadFromDb(): LiveData<SickNotesQueryPagingResult> {
                return dataStoreDb.getSickNotesPagingResult(query.id)
            }

            override fun createCall(page: Int): LiveData<ApiResponse<PagingList<SickNoteWithEmployee>>> {
                // With the default page size the request is for 10 items of the given page.
                return Transformations.map(dataStoreNetwork.getSickNotesPage(query, page, networkPageSize)) {
                    it.logEvent(TAG, "SickNotes_Load_More")
                    it
                }
            }

            /**
             * The ids are copied into a list in the collection's own order. nextPage and
             * totalCount are passed through unchanged, and the last argument is always false here.
             */
            override fun createPagingResult(
                ids: Collection<String>,
                nextPage: Int?,
                totalCount: Int
            ): SickNotesQueryPagingResult {
                return SickNotesQueryPagingResult(
                    query.map(),
                    ids.toList(),
                    nextPage,
                    totalCount,
                    false
                )
            }
        }.asLiveData()
    }

    // Keeps notes not deleted by the current user that match the query, sorted by the query's order
    private fun filterItems(query: SickNotesQuery, item: List<SickNoteWithEmployee>): List<SickNoteWithEmployee> {
        val data = item.filter { it.sickNote.deletedOnByMe == null && it.sickNote.matchQuery(query) }
        return data.orderBy(query.filter.orderBy)
    }

    /**
     * Both orders are descending, so the latest start or end date comes first. For example, with
     * periodFrom values 3, 1 and 2, the notes come out as 3, 2, 1. sortedByDescending is stable,
     * so ties keep their cached order.
     */
    private fun List<SickNoteWithEmployee>.orderBy(by: SickNotesQuery.Filter.OrderBy) = when (by) {
        SickNotesQuery.Filter.OrderBy.PeriodFrom -> sortedByDescending { it.sickNote.periodFrom }
        SickNotesQuery.Filter.OrderBy.PeriodTo -> sortedByDescending { it.sickNote.periodTo }
    }

    /**
     * Has no loadFromDb step: the result is Unit, and callers see the refreshed rows through
     * querySickNotes' database source.
     */
    fun refreshSickNotes(query: SickNotesQuery): LiveData<Resource<Unit>> {
        return object : NetworkBoundRefreshResource<Unit, PagingList<SickNoteWithEmployee>>(appExecutors) {
            override fun saveCallResult(item: PagingList<SickNoteWithEmployee>) {
                // Replaces rather than merges, so cached notes the server no longer returns for
                // this query are dropped.
                dataStoreDb.replaceSickNotesPaged(query.map(), item)
            }

            override fun createCall(): LiveData<ApiResponse<PagingList<SickNoteWithEmployee>>> {
                return Transformations.map(dataStoreNetwork.getSickNotesAllPages(query)) {
                    it.logEvent(TAG, "SickNotes_Refresh")
                    it
                }
            }
        }.asLiveData()
    }

    /**
     * Every result case (loading, success and error) hands back the original request, so the
     * caller can match the outcome to the note it asked to delete.
     */
    fun deleteSickNote(request: SickNoteQuery): LiveData<Resource<SickNoteQuery>> {
        return object : NetworkBoundInsertUpdateDeleteResource<SickNoteQuery, Unit>(appExecutors) {
            override fun createResultDataOnSucceed(item: Unit?): SickNoteQuery {
                return request
            }

            override fun createResultDataOnLoading(): SickNoteQuery {
                return request
            }

            override fun saveCallResult(item: Unit?) {
                // Removes the row outright only after the server call succeeded. Until then the
                // note is merely flagged.
                dataStoreDb.deleteSickNote(request.sickNoteId)
            }

            override fun onBeforeNetwork() {
                // Marks the note as temporarily deleted before the request goes out, so list views
                // can hide it at once.
                dataStoreDb.setSickNoteDeletedTemp(request.sickNoteId, true)
            }

            override fun onNetworkFailed(throwable: Throwable) {
                // Clears that flag again when the request fails, so the note reappears instead of
                // staying hidden while still present on the server.
                dataStoreDb.setSickNoteDeletedTemp(request.sickNoteId, false)
            }

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return Transformations.map(dataStoreNetwork.deleteSickNote(request)) {
                    it.logEvent(TAG, "SickNote_Deleted")
                    it
                }
            }

            override fun createResultDataOnError(response: ApiErrorResponse<Unit>): SickNoteQuery {
                return request
            }
        }.asLiveData()
    }

    fun saveSickNote(request: SickNoteSaveRequest): LiveData<Resource<SickNote>> {
        // The when is used as an expression, so it compiles only while these two branches cover
        // every kind of save request. A new kind of request would need its own branch here.
        return when (request) {
            is SickNoteCreateRequest -> createSickNote(request)
            is SickNoteUpdateRequest -> updateSickNote(request)
        }
    }

    private fun createSickNote(request: SickNoteCreateRequest): LiveData<Resource<SickNote>> {
        return object : NetworkBoundInsertUpdateDeleteResource<SickNote, DbSickNote>(appExecutors) {
            /**
             * A null server body yields a null result, even though saveCallResult still stores a
             * note.
             */
            override fun createResultDataOnSucceed(item: DbSickNote?): SickNote? {
                return item?.map()
            }

            override fun saveCallResult(item: DbSickNote?) {
                // When the server returns no body, the note built from the request is stored
                // instead, so a local copy exists in either case.
                dataStoreDb.insertNew(item ?: request.sickNote.map())
            }

            override fun createCall(): LiveData<ApiResponse<DbSickNote>> {
                return Transformations.map(dataStoreNetwork.createSickNote(request)) {
                    it.logEvent(TAG, "SickNote_Create")
                    it
                }
            }
        }.asLiveData()
    }

    /**
     * The server returns Unit, so both the stored row and the emitted result are the note from the
     * request, not a value read back from the server.
     */
    private fun updateSickNote(request: SickNoteUpdateRequest): LiveData<Resource<SickNote>> {
        return object : NetworkBoundInsertUpdateDeleteResource<SickNote, Unit>(appExecutors) {
            override fun createResultDataOnSucceed(item: Unit?): SickNote? {
                return request.sickNote
            }

            override fun saveCallResult(item: Unit?) {
                // Writes the full note through insert, unlike updateSickNoteStatus, which calls
                // updateStatus.
                dataStoreDb.insert(request.sickNote.map())
            }

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return Transformations.map(dataStoreNetwork.updateSickNote(request)) {
                    it.logEvent(TAG, "SickNote_Change")
                    it
                }
            }
        }.asLiveData()
    }

    fun updateSickNoteStatus(request: SickNoteUpdateRequest): LiveData<Resource<SickNote>> {
        return object : NetworkBoundInsertUpdateDeleteResource<SickNote, Unit>(appExecutors) {
            override fun createResultDataOnSucceed(item: Unit?): SickNote? {
                return request.sickNote
            }

            override fun saveCallResult(item: Unit?) {
                // Uses updateStatus rather than a full insert, so only what that method writes
                // changes in the cached row.
                dataStoreDb.updateStatus(request.sickNote.map())
            }

            override fun createCall(): LiveData<ApiResponse<Unit>> {
                // Logged as "SickNote_Read", because the status update is used for marking a note
                // as read.
                return Transformations.map(dataStoreNetwork.updateSickNoteStatus(request)) {
                    it.logEvent(TAG, "SickNote_Read")
                    it
                }
            }
        }.asLiveData()
    }

    fun getSickNoteConfiguration(organizationId: String): LiveData<Resource<SickNoteConfiguration>> {
        return object : NetworkBoundResource<SickNoteConfiguration, DbSickNoteConfiguration>(appExecutors) {
            override fun saveCallResult(item: DbSickNoteConfiguration) {
                dataStoreDb.insertConfiguration(item)
            }

            override fun shouldFetch(data: SickNoteConfiguration?): Boolean {
                // Fetches only when nothing is cached for the organization. Once stored, the
                // configuration is served from the database by this method and never refreshed
                // here.
                return data == null
            }

            override fun loadFromDb(): LiveData<SickNoteConfiguration> {
                return Transformations.map(dataStoreDb.getConfiguration(organizationId)) { it?.map() }
            }

            override fun createCall(): LiveData<ApiResponse<DbSickNoteConfiguration>> {
                // The only network call in the class that is passed through without a logEvent
                // mapping.
                return dataStoreNetwork.getConfiguration(organizationId)
            }
        }.asLiveData()
    }

    companion object {
        /**
         * Used only when the constructor's networkPageSize is left at its default.
         */
        private const val DEFAULT_NETWORK_PAGE_SIZE = 10
        private const val TAG = "SickNoteRepository"
    }
}
