/*
 * Builds the network request for a query.
 */
package com.calvelio.oneclick.workflow.kotlin.model

import com.calvelio.oneclick.model.workflow.WorkflowsRequest

internal fun WorkflowQuery.toRequest(): WorkflowsRequest {
    val request = WorkflowsRequest(organizationId, culture).apply {
        // Inside apply, a bare `type` would mean the request's own property.
        type = this@toRequest.type.map().value
    }
    return request
}
