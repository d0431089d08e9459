/*
 * Builds an OrganizationQuery from clientId alone, so organizationId is not carried over.
 */
package com.calvelio.oneclick.client.kotlin.model

import com.calvelio.oneclick.organization.model.OrganizationQuery

fun ClientQuery.toOrganizationQuery() = OrganizationQuery(clientId)
