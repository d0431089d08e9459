/*
 * Room access to the item_list table, used by ItemStoreDb.
 */
package com.calvelio.oneclick.item.kotlin.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.calvelio.oneclick.item.kotlin.db.model.ItemList

@Dao
abstract class ItemDao {

    /**
     * Culture and listKey form the full primary key, so at most one row matches. The LiveData
     * holds null when none does.
     */
    @Query("SELECT * FROM item_list " +
            "WHERE culture = :culture " +
            "AND listKey = :key")
    abstract fun findItemList(culture: String, key: String): LiveData<ItemList?>

    /**
     * Saving a list for a culture and listKey pair that is already stored overwrites the earlier
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertItemList(item: ItemList)
}
