/*
 * Drives a sick-note list from a query. setQuery pushes into mQueryInput, whose switchMap picks a
 * repository LiveData that mSickNotes forwards to getSickNotes observers. refresh fires a separate
 * trigger that re-reads the current query, and loadNextPage hands the query to NextPageHandler,
 * which observes the next-page request and publishes a LoadMoreState. initialize must be called
 * exactly once before the other methods, since it builds these chains and the handler. createList
 * turns a loaded list into year headers, each followed by its notes.
 */
package com.calvelio.oneclick.sicknote.presentation.viewmodel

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
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.common.utils.kotlin.getMessageUi
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.sicknote.domain.model.SickNote
import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItem
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemHeaderObservable
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItemObservable
import com.calvelio.oneclick.sicknote.repository.SickNoteRepository

class SickNotesViewModel() : ViewModel() {
    /**
     * Data-class equality makes it a map key; createDateGroupedSickNoteList only ever sets from to
     * a year and leaves to null, so createList's headers get 0 for to.
     */
    data class PeriodYearKey(val from: Int, val to: Int?)
    
    private val mQueryInput = MutableLiveData<SickNotesQuery?>()
    private val mRefreshTrigger = MutableLiveData<Unit>()
    /**
     * Its only source is mQueryResult, added in initialize.
     */
    private val mSickNotes = MediatorLiveData<Resource<Entity<List<SickNote>>>>()
    private lateinit var mQueryResult: LiveData<Resource<Entity<List<SickNote>>>>
    private lateinit var mRefreshResult: LiveData<Resource<Unit>>
    private lateinit var mNextPageHandler: NextPageHandler
    
    private lateinit var mSession: CpmSession
    var isInitialized = false
        private set
    
    fun initialize(cpmSession: CpmSession) {
        ensureNotInitialized()
        isInitialized = true
        mSession = cpmSession
        val repo = mSession.sickNoteRepository
        mNextPageHandler = NextPageHandler(repo)
        // A null query maps to AbsentLiveData, and a search of exactly "" gives an immediate
        // success with an empty list and no repository call. Any other query, including a null
        // search, goes to querySickNotes. Each new query value switches to a fresh source and
        // drops the old one.
        mQueryResult = Transformations.switchMap(mQueryInput) { q ->
            if (q == null) {
                AbsentLiveData.create()
            } else {
                val filter = q.search
                if (filter != null && filter == "") {
                    ImmutableLiveData<Resource<Entity<List<SickNote>>>>(Resource.success(Entity(ArrayList(), false)))
                } else mSession.sickNoteRepository.querySickNotes(q)
            }
        }
        // The query is read when the trigger fires, not when refresh is called. Like any
        // switchMap, this only runs while getRefreshResource has an active observer.
        mRefreshResult = Transformations.switchMap(mRefreshTrigger) {
            val q = mQueryInput.value
            if (q != null) {
                mSession.sickNoteRepository.refreshSickNotes(q)
            } else {
                AbsentLiveData.create()
            }
        }
        // The `!!` assumes the query source never emits null.
        mSickNotes.addSource(mQueryResult) { queryResult ->
            onQuerySickNotesChanged(
                queryResult!!
            )
        }
    }
    
    private fun ensureInitialized() {
        if (!isInitialized) {
            throw IllegalStateException("ViewModel is not initialized")
        }
    }
    
    private fun ensureNotInitialized() {
        if (isInitialized) {
            throw IllegalStateException("ViewModel is already initialized")
        }
    }

    var cachedData: CachedData? = null

    fun hasCachedData(): Boolean = cachedData != null
    
    class CachedData(
        val data: Entity<List<SickNote>>,
        val query: SickNotesQuery?
    )

    /**
     * An equal query returns early without resetting paging; retry bypasses this check to force a
     * reload of the same query.
     */
    fun setQuery(query: SickNotesQuery?) {
        if (query == mQueryInput.value) {
            return
        }
        mNextPageHandler.reset()
        mQueryInput.value = query
    }
    
    fun getLoadMoreStatus(): LiveData<LoadMoreState> {
        ensureInitialized()
        return mNextPageHandler.loadMoreState
    }
    
    fun loadNextPage() {
        ensureInitialized()
        // Without a query there is nothing to page, so the call is ignored.
        val q = mQueryInput.value ?: return
        mNextPageHandler.queryNextPage(q)
    }
    
    fun getRefreshResource(): LiveData<Resource<Unit>> {
        ensureInitialized()
        return mRefreshResult
    }
    
    /**
     * Setting the same value again still notifies observers, so the switchMap asks the repository
     * again.
     */
    fun retry() {
        ensureInitialized()
        val q = mQueryInput.value ?: return
        mNextPageHandler.reset()
        mQueryInput.value = q
    }
    
    /**
     * Any set on the trigger fires its observers, so the null value only serves as a signal.
     * Nothing happens until a query has been set.
     */
    fun refresh() {
        ensureInitialized()
        val value = mQueryInput.value
        if (value != null) {
            mNextPageHandler.reset()
            mRefreshTrigger.value = null
        }
    }
    
    val query: SickNotesQuery?
        get() = mQueryInput.value
    
    /**
     * The guard is needed because mNextPageHandler is lateinit; reset removes its observeForever
     * registration.
     */
    override fun onCleared() {
        super.onCleared()
        if (isInitialized) {
            mNextPageHandler.reset()
        }
    }

    fun getSickNotes(): LiveData<Resource<Entity<List<SickNote>>>> {
        ensureInitialized()
        return mSickNotes
    }
    
    private fun onQuerySickNotesChanged(queryResult: Resource<Entity<List<SickNote>>>) {
        mSickNotes.setValue(queryResult)
    }
    
    /**
     * mutableMapOf keeps insertion order, and keys are inserted from a date-descending list, so
     * years come newest first. Example: notes from March 2023, November 2022 and January 2023 give
     * header 2023, March, January, header 2022, November.
     */
    fun createList(sickNotes: List<SickNote>, appContext: Context): List<SickNoteItem> {
        ensureInitialized()
        val list = ArrayList<SickNoteItem>()
        val dateGroupedList = createDateGroupedSickNoteList(sickNotes)
        
        for (key in dateGroupedList.keys) {
            list.add(SickNoteItemHeaderObservable(key.from, key.to ?: 0))
            dateGroupedList[key]?.forEach { list.add(SickNoteItemObservable(it)) }
        }
        
        return list
    }

    /**
     * Splits notes by unread, then year-groups each half. A half with no notes maps to an empty
     * map rather than being absent.
     */
    private fun createUnreadGroupedSickNoteList(sickNotes: List<SickNote>): Map<Boolean, Map<PeriodYearKey, List<SickNote>>> {
        val result = sickNotes.groupBy { it.unread }
        val unread = result[true]
        val read = result[false]
        return mapOf(
            Pair(true, if (unread.isNullOrEmpty()) emptyMap() else createDateGroupedSickNoteList(unread)),
            Pair(false, if (read.isNullOrEmpty()) emptyMap() else createDateGroupedSickNoteList(read))
        )
    }

    private fun createDateGroupedSickNoteList(sickNotes: List<SickNote>): Map<PeriodYearKey, List<SickNote>> {
        val dateGrouped = mutableMapOf<PeriodYearKey, MutableList<SickNote>>()
        // The descending pass fixes the key order. Within a year the per-group sort below decides
        // the order.
        sickNotes.sortedByDescending { it.periodFrom }.forEach { sickNote ->
            val key = PeriodYearKey(DateUtils.getYear(sickNote.periodFrom), null)
            dateGrouped.getOrPut(key) { ArrayList() }.add(sickNote)
        }
        // Notes with equal periodFrom are ordered by lowercased last name, then first name; a
        // missing employee or name counts as "" and sorts first.
        val sortedComparator = compareByDescending<SickNote> { it.periodFrom }
            .thenBy { it.employee?.employeeLastName?.lowercase() ?: "" }
            .thenBy { it.employee?.employeeFirstName?.lowercase() ?: "" }

        dateGrouped.values.forEach { it.sortWith(sortedComparator) }
        return dateGrouped
    }
    
    /**
     * The error message is handed out once: after the first call, every later call returns null. A
     * first call with no error also marks the state as handled.
     */
    class LoadMoreState constructor(
            private val isRunning: Boolean, error: Throwable?
    ) {
        private val error: Throwable? = error
        private var handledError = false
        
        fun isRunning(): Boolean {
            return isRunning
        }
        
        fun getErrorMessageIfNotHandled(context: Context): String? {
            if (handledError) {
                return null
            }
            handledError = true
            return if(error != null) error.getMessageUi(context) else null
        }
    }
    
    /**
     * Tracks at most one outstanding next-page request and remembers the last query asked for, so
     * duplicate requests are dropped.
     */
    private class NextPageHandler(private val mRepository: SickNoteRepository) : Observer<Resource<Boolean>?> {
        private var mNextPageLiveData: LiveData<Resource<Boolean>>? = null
        private val mLoadMoreState: MutableLiveData<LoadMoreState> = MutableLiveData()
        var mHasMore = false
        private var mQuery: SickNotesQuery? = null

        val loadMoreState: LiveData<LoadMoreState>
            get() = mLoadMoreState
        
        init {
            reset()
        }
        
        fun queryNextPage(query: SickNotesQuery) {
            // mQuery survives only when the last page reported no more data, so repeated calls for
            // an exhausted query are ignored.
            if (mQuery == query) {
                return
            }
            unregister()
            mQuery = query
            // The request is observed with observeForever, so unregister must remove it or the
            // observer stays attached.
            mNextPageLiveData = mRepository.querySickNotesNextPage(query)
            mLoadMoreState.setValue(LoadMoreState(true, null))
            mNextPageLiveData!!.observeForever(this)
        }
        
        override fun onChanged(result: Resource<Boolean>?) {
            // A null emission is treated as a cancelled load and resets the paging state.
            if (result == null) {
                reset()
            } else {
                when (result.status) {
                    Status.SUCCESS -> {
                        // Comparing against TRUE makes null data count as no more pages.
                        mHasMore = java.lang.Boolean.TRUE == result.data
                        // mHasMore must be set before unregister, which reads it to decide whether
                        // to clear mQuery.
                        unregister()
                        mLoadMoreState.setValue(LoadMoreState(false, null))
                    }
                    Status.ERROR -> {
                        // After an error, mHasMore is true, so unregister clears mQuery and the
                        // same query can be retried.
                        mHasMore = true
                        unregister()
                        mLoadMoreState.setValue(LoadMoreState(false, result.error))
                    }
                    else -> {}
                }
            }
        }
        
        private fun unregister() {
            if (mNextPageLiveData != null) {
                mNextPageLiveData!!.removeObserver(this)
                mNextPageLiveData = null
                if (mHasMore) {
                    mQuery = null
                }
            }
        }
        
        /**
         * Called from init, so loadMoreState holds an idle value from construction on.
         * LiveData.setValue needs the main thread.
         */
        fun reset() {
            unregister()
            mHasMore = true
            mQuery = null
            mLoadMoreState.setValue(LoadMoreState(false, null))
        }
    }

}
