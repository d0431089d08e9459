package com.calvelio.oneclick.tasks.kotlin.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.calvelio.oneclick.common.architecture.android.data.AbsentLiveData
import com.calvelio.oneclick.db.OneClickDb
import com.calvelio.oneclick.tasks.kotlin.db.TaskDao
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTask
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTasksQueryResult
import com.calvelio.oneclick.tasks.kotlin.model.TasksQuery
import com.calvelio.oneclick.tasks.kotlin.model.matchQuery

/**
 * Local database store of activity tasks.
 */
class TaskStoreDb(private val db: OneClickDb) {

    /**
     * [TaskDao] instance.
     */
    private val taskDao: TaskDao = db.task()

    /**
     * Loads the matching tasks with a query and then emits a [LiveData] of those matched tasks, or of an [AbsentLiveData]
     * if the retrieved key was null. This method should be used for UI Binding.
     */
    fun loadActivityTasks(queryId: String): LiveData<List<ActivityTask>> =
            Transformations.switchMap(taskDao.queryActivityTasks(queryId)) { result ->
                if (result == null)
                    // A null result means no result is stored for this query id, so observers
                    // switch to an absent source instead of receiving a task list.
                    AbsentLiveData.create()
                else
                    taskDao.loadOrdered(result.resultIds)
            }

    /**
     * Same as above, but it just returns the tasks, avoiding the use of LiveData. This method should be used for
     * background Jobs.
     */
    fun getActivityTasks(queryId: String): List<ActivityTask>? =
            taskDao.getActivityTasks(queryId)
                    ?.run { taskDao.getOrdered(this.resultIds) }

    /**
     * Loads the not done tasks of the user, for the firm or not, as a [LiveData]. This method should be used for UI
     * Binding.
     */
    fun loadMyNotDoneTasks(forFirm: Boolean): LiveData<List<ActivityTask>> =
            taskDao.queryMyNotDoneActivityTasks(forFirm)

    /**
     * Same as above, but it just returns the not done tasks of the user (for the firm or not), avoiding the use of
     * LiveData. This method should be used for background Jobs.
     */
    fun getMyNotDoneTasks(forFirm: Boolean): List<ActivityTask> =
            taskDao.getMyNotDoneActivityTasks(forFirm)

    /**
     * Filters all the [ActivityTask] provided that match the given [TasksQuery] and stores them on database with a
     * relation with the query.
     * @param query The [TasksQuery] used to retrieve the [ActivityTask].
     */
    fun insertActivityTasks(query: TasksQuery, item: List<ActivityTask>) {
        // Only the ids of tasks matching the query are kept in the result, yet every task in item
        // is still inserted. An empty item list stores an empty id list.
        val result = ActivityTasksQueryResult(query.id, item
                .filter { it.matchQuery(query) }
                .map { it.id })

        // The insert helper opens no transaction of its own, so this wrapper keeps the tasks and
        // their result together.
        db.runInTransaction {
            insertActivityTasksWithoutTransaction(result, item)
        }
    }

    /**
     * Filters all the [ActivityTask] provided that match the given [TasksQuery], removing old result and inserting the
     * new one.
     * @param query The [TasksQuery] used to retrieve the [ActivityTask].
     */
    fun replaceActivityTasks(query: TasksQuery, item: List<ActivityTask>) {
        val result = ActivityTasksQueryResult(query.id, item
                .filter { it.matchQuery(query) }
                .map { it.id })

        db.runInTransaction {
            // The previous result is removed first, so the new id list replaces it rather than
            // sitting beside it. Because both steps share one transaction, the query is never left
            // without a result between them.
            taskDao.deleteQueryResult(queryId = query.id)
            insertActivityTasksWithoutTransaction(result, item)
        }
    }

    /**
     * Changes the state of the task with the specified id.
     */
    fun changeTaskState(id: String, taskState: Int) {
        // This updates the state only; the stored query results are left as they are.
        taskDao.setTaskState(id, taskState)
    }

    /**
     * Changes the state of the task with the specified id and updates the query results, in a single transaction.
     */
    fun changeTaskStateAndUpdateQueryResults(id: String, taskState: Int) {
        db.runInTransaction {
            taskDao.setTaskStateAndUpdateQueryResult(id, taskState)
        }
    }

    /**
     * Inserts a list of tasks into the database without transaction.
     * @param queryResult The object with all the entities ids.
     * @param activityTasks All the entities object.
     */
    private fun insertActivityTasksWithoutTransaction(queryResult: ActivityTasksQueryResult, activityTasks: List<ActivityTask>) {
        // Tasks are written before the result that lists their ids, so the id list never refers to
        // rows not yet inserted.
        taskDao.insert(activityTasks)
        taskDao.insertQueryResult(queryResult)
    }

}
