/*
 * Carries one task's process position, task id and requested new state for a state change.
 */
package com.calvelio.oneclick.tasks.kotlin.model

data class ChangeTaskState(
        val id: String,
        val serviceAgreementId: String,
        val processOriginId: String,
        val processChainPosition: Int,
        val taskId: Int,
        val isClientProposedState: Boolean,
        val newState: Int
)
