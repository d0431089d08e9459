/*
 * Supplies the identity-specific logout completion to the shared logout activity by delegating to
 * the authentication manager.
 */
package com.calvelio.oneclick.auth.identity.presentation

import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutManagementActivity
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager
import com.calvelio.oneclick.common.OneClickApplication
import kotlinx.coroutines.runBlocking

class LogoutManagementActivity : AbstractLogoutManagementActivity() {

    private val authenticationManager: IdentityAuthenticationManager =
        OneClickApplication.injection().getAuthenticationManager(IdentityAuthenticationManager::class.java)!!

    override fun finishLogout() {
        // runBlocking makes finishLogout wait for the suspending call, blocking the calling thread
        // until it returns.
        runBlocking {
            authenticationManager.finishLogout()
        }
    }
}
