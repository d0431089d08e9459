package com.calvelio.oneclick.common.architecture.android.network.kotlin

/**
 * An item of a [PagingList], identified by [itemId].
 */
interface PagingListItem {
    val itemId: String
}
