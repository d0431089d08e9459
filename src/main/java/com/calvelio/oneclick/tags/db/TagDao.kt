/*
 * Room access to cached tags and to stored tag query results, each result keyed by a query id.
 * Tags are written in bulk with replace on conflict, and loadOrdered reads the rows for the given
 * unique ids and re-sorts every emitted list into the caller's id order.
 */
package com.calvelio.oneclick.tags.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations.map
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvelio.oneclick.tags.db.model.Tag
import com.calvelio.oneclick.tags.db.model.TagsQueryResult

/**
 * This class is a Data Access Object for the tag related tables in the database.
 */
@Dao
abstract class TagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(tags: List<Tag>)

    @Query("SELECT * FROM tags WHERE uniqueId IN (:tagIds)")
    protected abstract fun loadTagsByUniqueId(tagIds: List<String>): LiveData<List<Tag>>

    fun loadOrdered(tagIds: List<String>): LiveData<List<Tag>> {
        // Holds the position of each id; a repeated id keeps its last position, e.g. [a, b, a]
        // gives a=2 and b=1.
        val order = LinkedHashMap<String, Int>()
        for (i in tagIds.indices) {
            order[tagIds[i]] = i
        }
        // An IN query without ORDER BY returns rows in no set order, so each emitted list is
        // sorted here.
        return map(loadTagsByUniqueId(tagIds)) { tags ->
            //load list and order it in the order of tagIds
            val merged = ArrayList<Tag>(tags)
            merged.sortWith(
                Comparator { t1, t2 ->
                    val index1 = order[t1.uniqueId] ?: 0
                    val index2 = order[t2.uniqueId] ?: 0
                    index1 - index2
                }
            )
            merged
        }
    }

    @Query("SELECT * FROM tag_query_result WHERE queryId = :queryId")
    abstract fun queryTags(queryId: String): LiveData<TagsQueryResult>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertQueryResult(result: TagsQueryResult)

    @Query("DELETE FROM tag_query_result WHERE queryId = :queryId")
    abstract fun deleteQueryResult(queryId: String)
}
