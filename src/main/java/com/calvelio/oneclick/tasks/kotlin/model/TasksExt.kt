/*
 * Turns activities from a response into stored ActivityTask rows, turns those rows into TaskItem
 * view models, and tests rows against a TasksQuery. Each stored row gets an id hashed from the
 * client organization and task guid, so the same activity yields the same id on every load.
 * Missing task names, process names and service agreement ids become empty strings, and a missing
 * firm flag becomes false. matchQuery and isOther share one private check that compares the firm
 * flag of the task with the query's forFirm.
 */
package com.calvelio.oneclick.tasks.kotlin.model

import com.calvelio.oneclick.model.cpm.ActivitiesResponse
import com.calvelio.oneclick.model.cpm.Activity
import com.calvelio.oneclick.tasks.kotlin.db.model.ActivityTask
import com.calvelio.oneclick.tasks.model.AppLinkType
import com.calvelio.oneclick.tasks.model.TaskItem
import com.calvelio.oneclick.tasks.model.TodoState
import java.util.UUID

/**
 * A null response or a null activity list gives an empty list.
 */
fun ActivitiesResponse?.map(clientOrgId: String): List<ActivityTask> {
    val list = arrayListOf<ActivityTask>()
    this?.activities?.forEach { activity ->
        list.add(activity.map(clientOrgId))
    }

    return list
}

fun Activity.map(clientOrgId: String): ActivityTask {
    return ActivityTask(
            id = createUniqueTaskId(clientOrgId),
            taskId = taskId,
            processChainPosition = processChainPosition,
            processOriginId = processOriginId,
            taskState = taskState,
            dueDate = duedate,
            taskName = taskName ?: "",
            processName = processName ?: "",
            responsible = responsible,
            firmIsResponsible = firmIsResponsible ?: false,
            appLinkName = appLink,
            serviceAgreementId = serviceAgreementId ?: "",
            processInstanceName = processInstanceName
    )
}

// Stable id derived from the client organization and the task guid
private fun Activity.createUniqueTaskId(clientOrgId: String): String {
    // A name-based (MD5, version 3) UUID, so the same organization and guid always give the same
    // string; if taskGuid is null, the template inserts the text null.
    return UUID.nameUUIDFromBytes("$clientOrgId/${taskGuid}".toByteArray()).toString()
}

fun ActivityTask.map(): TaskItem {
    return TaskItem(id, taskId, processChainPosition, processOriginId).apply {
        setServiceAgreementId(this@map.serviceAgreementId)
        setDueDate(this@map.dueDate)
        setTaskName(this@map.taskName)
        setProcessName(this@map.processName)
        setResponsible(this@map.responsible)
        setFirmIsResponsible(this@map.firmIsResponsible)
        setTaskState(this@map.taskState)
        // The stored link name is turned into an AppLinkType only here, when the view item is
        // built.
        setAppLinkType(AppLinkType.get(this@map.appLinkName))
        setProcessInstanceName(this@map.processInstanceName)
    }
}

fun ActivityTask.matchQuery(query: TasksQuery): Boolean {
    return with(query.filter) {
        val whoFilter = this?.whoFilter
        val stateFilter = this?.stateFilter

        // Any who filter other than All keeps only tasks whose firm flag equals the query's
        // forFirm; a null filter or All keeps every task.
        if (whoFilter != null && whoFilter != TasksQuery.Filter.WhoFilter.All && !isMe(query.me, query.forFirm)) {
            return false
        }

        // task states of 3 and above count as done
        if (stateFilter != null) {
            // Example: state 3 is dropped by Undone and kept by Done, and state 2 the other way
            // round.
            if (stateFilter == TasksQuery.Filter.StateFilter.Undone && taskState >= 3) {
                return false
            }

            if (stateFilter == TasksQuery.Filter.StateFilter.Done && taskState < 3) {
                return false
            }
        }

        val search = query.search
        if (search != null) {
            // Escaped, case-insensitive containment test: searching "tax" matches "Annual TAX
            // return", and special characters in the search are taken literally.
            val regex = Regex("(?i:.*${Regex.escape(search)}.*)")
            // taskName is asserted non-null; rows built by Activity.map hold at least an empty
            // string.
            if (regex.matches(taskName!!).not()) {
                return false
            }
        }

        true
    }
}

/**
 * Null input gives an empty list; being done is judged by getTodoStateBasedOnNow, not by the
 * numeric taskState threshold used in matchQuery.
 */
fun List<TaskItem>?.filterNotDoneTasks(): List<TaskItem> {
    return this?.filter { item -> item.getTodoStateBasedOnNow() != TodoState.Done }
            ?: listOf()
}

/**
 * Negation of the shared check, reading the firm flag and responsible through the TaskItem
 * getters.
 */
fun TaskItem.isOther(me: String, forFirm: Boolean): Boolean {
    return !isMe(me, forFirm, isFirmIsResponsible(), responsible)
}

private fun ActivityTask.isMe(me: String, forFirm: Boolean): Boolean {
    return isMe(me, forFirm, firmIsResponsible, responsible)
}

/**
 * True exactly when forFirm equals firmIsResponsible, so a firm query matches only firm-owned
 * tasks and a personal query only the others.
 */
private fun isMe(me: String, forFirm: Boolean, firmIsResponsible: Boolean, responsible: String?): Boolean {
    return (forFirm.not() && firmIsResponsible.not())
            || (forFirm && firmIsResponsible)
}
