package com.calvelio.oneclick.common.architecture.android.network.kotlin

/**
 * The stored result of a paged query: the ids loaded so far, in order, and the next page to load
 * (null when all pages are loaded).
 */
interface PagingResult {
    val resultIds: List<String>
    val next: Int?
}
