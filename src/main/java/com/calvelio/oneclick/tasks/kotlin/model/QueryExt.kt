/*
 * Builds an activities request from a tasks query, passing client before organization.
 */
package com.calvelio.oneclick.tasks.kotlin.model

import com.calvelio.oneclick.model.cpm.ActivitiesRequest

fun TasksQuery.toRequest(): ActivitiesRequest {
    return ActivitiesRequest(clientId, organizationId)
}
