/*
 * Carries an organization id paired with a member org id.
 */
package com.calvelio.oneclick.principal.cpm.kotlin.db.model

class CpmPrincipal(

    val organizationId: String,
    val memberOrgId: String
)
