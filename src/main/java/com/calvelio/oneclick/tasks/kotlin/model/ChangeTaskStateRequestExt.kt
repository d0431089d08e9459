/*
 * Converts the app's state-change request into the ActivityChangeStateRequest model, copying
 * fields by position in the order the target constructors take them.
 */
package com.calvelio.oneclick.tasks.kotlin.model

import com.calvelio.oneclick.model.cpm.ActivityChangeState
import com.calvelio.oneclick.model.cpm.ActivityChangeStateRequest

fun ChangeTaskStateRequest.toRequest(): ActivityChangeStateRequest {
    // Argument order matters here: clientId goes before organizationId, the reverse of this
    // class's field order.
    return ActivityChangeStateRequest(clientId, organizationId, data.toChangeStateData())
}

private fun ChangeTaskState.toChangeStateData(): ActivityChangeState {
    return ActivityChangeState(
            serviceAgreementId,
            processOriginId,
            processChainPosition,
            taskId,
            isClientProposedState,
            newState)
}
