/*
 * Passcode lock screen for the identity sign-in. It gives the base class a logout view model, the
 * logout activity class and blocking wrappers around the identity manager's logout calls.
 */
package com.calvelio.oneclick.auth.identity.presentation

import androidx.lifecycle.ViewModelProvider
import com.calvelio.oneclick.auth.appauth.presentation.AbstractPasscodeLockActivity
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager
import com.calvelio.oneclick.auth.identity.presentation.viewmodel.LogoutViewModel
import com.calvelio.oneclick.common.OneClickApplication
import kotlinx.coroutines.runBlocking

class PasscodeLockActivity : AbstractPasscodeLockActivity() {
    private val authenticationManager = OneClickApplication.injection()
        .getAuthenticationManager(IdentityAuthenticationManager::class.java) as IdentityAuthenticationManager
    private var viewModel: LogoutViewModel? = null

    /**
     * The view model is cached in a field after the first lookup, so later calls skip the
     * provider.
     */
    override fun getLogoutViewModel() = viewModel ?: run {
        LogoutViewModel.Factory(application, authenticationManager).let { factory ->
            ViewModelProvider(this, factory)[LogoutViewModel::class.java]
        }.also { viewModel = it }
    }

    override fun getLogoutActivityClass() = LogoutManagementActivity::class.java

    /**
     * Blocks until the manager finishes the logout, then closes through finishWithCancel on the
     * main thread.
     */
    override fun finishLogout() = runBlocking {
        authenticationManager.finishLogout()
    }.also {
        runOnUiThread { finishWithCancel() }
    }

    /**
     * runBlocking hands the manager's request back synchronously and blocks the caller's thread
     * until it is ready.
     */
    override fun createLogoutRequest() = runBlocking {
        authenticationManager.createLogoutRequest()
    }
}
