/*
 * Thin wrapper over ItemDao that reads and writes item-list rows for the repository.
 */
package com.calvelio.oneclick.item.kotlin.datastore

import androidx.lifecycle.LiveData

import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.item.kotlin.db.ItemDao
import com.calvelio.oneclick.item.kotlin.db.model.ItemList
import com.calvelio.oneclick.item.kotlin.model.ItemListQuery

class ItemStoreDb(private val db: OneClickDb) {
    private val itemDao: ItemDao = db.item()

    fun insertItemList(item: ItemList) {
        itemDao.insertItemList(item)
    }

    fun getItemList(query: ItemListQuery): LiveData<ItemList?> {
        // The list type is looked up by its string value, which matches the listKey written by the
        // network mapping.
        return itemDao.findItemList(query.culture, query.type.value)
    }
}
