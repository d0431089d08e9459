/*
 * Bundles a PortalUser with its PrincipalData credentials into one LoginData value with data-class
 * equality.
 */
package com.calvelio.oneclick.auth.identity.implementation.model

import com.calvelio.oneclick.auth.identity.LoginData
import com.calvelio.oneclick.auth.password.PortalUser
import com.calvelio.oneclick.principal.portal.model.PrincipalData

data class AocLoginData(
    val user: PortalUser,
    val credentials: PrincipalData
) : LoginData
