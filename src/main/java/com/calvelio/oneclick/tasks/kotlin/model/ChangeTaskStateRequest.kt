/*
 * Wraps a task state change with the organization and client it targets.
 */
package com.calvelio.oneclick.tasks.kotlin.model

data class ChangeTaskStateRequest(
        val organizationId: String,
        val clientId: String,
        val data: ChangeTaskState)
