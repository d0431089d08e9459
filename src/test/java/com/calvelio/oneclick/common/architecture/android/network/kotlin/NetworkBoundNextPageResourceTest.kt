/*
 * Tests NetworkBoundNextPageResource through Pager, whose overrides record the requested page, the
 * saved items, the saved paging result and the failed page. Each test stores a Result, supplies a
 * fixed ApiResponse, records the emitted values and idles the main looper until the expected
 * status arrives. The cases cover merging a page into the stored ids, skipping the call when no
 * next page is stored, and a failed call that leaves the stored result untouched but still reports
 * that more can be loaded.
 */
package com.calvelio.oneclick.common.architecture.android.network.kotlin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calvelio.oneclick.common.architecture.android.data.Status
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Loading the next page of a stored list: the page's ids are appended to the stored ones, the next
 * page comes from the newest response, and without a stored next page no call is made.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkBoundNextPageResourceTest {

    /**
     * Minimal page item; only its id takes part in merging.
     */
    private data class Item(override val itemId: String) : PagingListItem

    /**
     * Stored paging state: the ids loaded so far, the page to request next (null when there is
     * none) and the total count.
     */
    private data class Result(
        override val resultIds: List<String>,
        override val next: Int?,
        val totalCount: Int
    ) : PagingResult

    /**
     * stored is what loadFromDb emits and response is what createCall returns; each public field
     * stays null until its override runs.
     */
    private class Pager(private val stored: Result?, private val response: ApiResponse<PagingList<Item>>) {
        var requestedPage: Int? = null
        var savedItems: Collection<Item>? = null
        var savedResult: Result? = null
        var failedPage: Int? = null

        /**
         * Builds a new resource on each call; its LiveData of Resource<Boolean> is what the tests
         * record.
         */
        fun next() = object : NetworkBoundNextPageResource<Boolean, Item, Result>(AppExecutors.instance) {
            override fun loadFromDb(): LiveData<Result> = MutableLiveData<Result>(stored)

            override fun saveCallAndPagingResult(callResult: Collection<Item>, pagingResult: Result) {
                savedItems = callResult
                savedResult = pagingResult
            }

            override fun createCall(page: Int): LiveData<ApiResponse<PagingList<Item>>> {
                requestedPage = page
                return MutableLiveData(response)
            }

            // The ids passed in are already merged with the stored ones, as the first test's a, b,
            // c shows.
            override fun createPagingResult(ids: Collection<String>, nextPage: Int?, totalCount: Int) =
                Result(ids.toList(), nextPage, totalCount)

            override fun onFetchFailed(page: Int) {
                failedPage = page
            }
        }.asLiveData()
    }

    /**
     * Builds a page response with the items in the given order, the next page number and the
     * overall count.
     */
    private fun page(nextPage: Int?, allCount: Int, vararg ids: String) = PagingList<Item>().apply {
        ids.forEach { addItem(Item(it)) }
        this.nextPage = nextPage
        this.allCount = allCount
    }

    @Test
    fun thePageIdsAreAppendedWithoutRepeatsAndTheNextPageIsKept() {
        // Stored a, b with next page 2; the response holds b, c with next page 3. The merged ids
        // are a, b, c, with the repeated b kept once.
        val pager = Pager(Result(listOf("a", "b"), 2, 6), ApiResponse.create(page(3, 6, "b", "c")))
        val values = pager.next().record()

        idleUntil { values.lastOrNull()?.status == Status.SUCCESS }

        // The stored next page, 2, is the page createCall receives.
        assertEquals(2, pager.requestedPage)
        assertEquals(listOf("a", "b", "c"), pager.savedResult!!.resultIds)
        assertEquals(3, pager.savedResult!!.next)
        assertEquals(6, pager.savedResult!!.totalCount)
        // Items are saved as the response gave them, repeat included; only the id list drops the
        // repeat.
        assertEquals(listOf(Item("b"), Item("c")), pager.savedItems!!.toList())
        // true, because the response named a further page.
        assertEquals(true, values.last().data)
    }

    @Test
    fun noCallIsMadeWhenNoNextPageIsStored() {
        // The stored next page is null, so createCall must never be reached.
        val pager = Pager(Result(listOf("a"), null, 1), ApiResponse.create(page(null, 1)))
        val values = pager.next().record()

        idleUntil { values.isNotEmpty() }

        assertNull(pager.requestedPage)
        // false: there is nothing more to load.
        assertEquals(false, values.last().data)
    }

    @Test
    fun aFailedPageCanBeAskedForAgain() {
        // The response wraps an IOException, so the fetch fails.
        val pager = Pager(Result(listOf("a"), 2, 4), ApiResponse.create<PagingList<Item>>(IOException("offline")))
        val values = pager.next().record()

        idleUntil { values.lastOrNull()?.status == Status.ERROR }

        assertEquals(2, pager.failedPage)
        assertNull(pager.savedResult)
        // Data stays true after the error: the stored next page 2 is unchanged, so the page can be
        // requested again.
        assertTrue(values.last().data == true)
    }
}
