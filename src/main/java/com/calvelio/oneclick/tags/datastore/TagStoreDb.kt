/*
 * Persists tags in OneClickDb, alongside a query-result row that records the ordered tag ids for
 * each query id. Writes run inside runInTransaction, so tag rows and a query's id list change
 * together. Reads first watch the query row, then load the tags in that row's order.
 */
package com.calvelio.oneclick.tags.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.tags.db.TagDao
import com.calvelio.oneclick.tags.db.model.Tag
import com.calvelio.oneclick.tags.db.model.TagsQueryResult

class TagStoreDb(private val db: OneClickDb) {
    private val tagDao: TagDao = db.tag()
    /**
     * Stores the caller's queryResult as given instead of deriving one from the tags.
     */
    fun insertTags(queryId: String, tags: Collection<Tag>, queryResult: TagsQueryResult) {
        db.runInTransaction {
            this.insertTagsWithoutTransaction(queryResult, tags)
        }
    }

    fun insertTags(queryId: String, item: List<Tag>) {
        // The id list follows the input order, so getTags returns tags in this order. For example,
        // tags with uniqueIds x then y give resultIds [x, y].
        val result = TagsQueryResult(queryId, item.map { t ->t.uniqueId })
        db.runInTransaction {
            insertTagsWithoutTransaction(result,item)
        }
    }

    fun replaceTags(queryId: String, item: List<Tag>) {
        val result = TagsQueryResult(queryId, item.map { t -> t.uniqueId })
        db.runInTransaction {
            // Deleting first means ids missing from the new list stop appearing in getTags. Only
            // the query result is removed here, not the tag rows.
            tagDao.deleteQueryResult(queryId)
            insertTagsWithoutTransaction(result,item)
        }
    }

    fun getTags(queryId: String) :LiveData<List<Tag>>{
        // Reloads whenever the query row changes, and emits AbsentLiveData while no row exists for
        // queryId.
        return Transformations.switchMap(this.tagDao.queryTags(queryId)) { input ->
            if (input == null) {
                AbsentLiveData.create()
            } else {
                this.tagDao.loadOrdered(input.resultIds)
            }
        }
    }

    /**
     * The caller must already hold a transaction. Tags go in before the query result that refers
     * to them.
     */
    private fun insertTagsWithoutTransaction(queryResult: TagsQueryResult, tags: Collection<Tag>) {
        tagDao.insert(tags.toList())
        tagDao.insertQueryResult(queryResult)
    }
}
