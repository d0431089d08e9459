/*
 * Maps an OrganizationResponse to a CpmPrincipal, then that CpmPrincipal to CpmPrincipalData.
 */
package com.calvelio.oneclick.principal.cpm.kotlin.model

import com.calvelio.oneclick.model.cpm.OrganizationResponse
import com.calvelio.oneclick.principal.cpm.kotlin.db.model.CpmPrincipal
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData

/**
 * Uses the first record's id when totalRecords is positive; otherwise, or when data or that id is
 * null, organizationId is empty.
 */
fun OrganizationResponse.map(memberOrgId: String) =
    CpmPrincipal(
        if (totalRecords > 0) data?.get(0)?.id.orEmpty() else "",
        memberOrgId
    )

fun CpmPrincipal.map() =
    CpmPrincipalData(
        organizationId,
        memberOrgId
    )
