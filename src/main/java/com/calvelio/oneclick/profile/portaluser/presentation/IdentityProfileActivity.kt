/*
 * Hosts the portal user's profile screen in a single content container, which switches between an
 * IdentityProfileFragment and an AuthorizationFragment when onShowContentContainer or
 * onShowAuthContainer is called. Logout and account actions run on a single-thread executor, so
 * their runBlocking waits on IdentityAuthenticationManager hold only that worker thread. The
 * executor is created in handleOnCreate, shut down in onStop and recreated in onStart. An incoming
 * intent's action is handled once and then cleared, and a logout-response action closes the screen
 * through finishWithCancel.
 */
package com.calvelio.oneclick.profile.portaluser.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap

import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.appauth.AccountRequest
import com.calvelio.oneclick.auth.appauth.AccountService
import com.calvelio.oneclick.auth.appauth.LogoutRequest
import com.calvelio.oneclick.auth.appauth.LogoutService
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.presentation.OneClickActivity
import com.calvelio.oneclick.session.portal.PortalSession

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.runBlocking

class IdentityProfileActivity : OneClickActivity(), IdentityProfileFragment.Callbacks {
    /**
     * Stays null until handleOnCreate runs. onStart, onStop and the submit calls use !!, so they
     * depend on that order.
     */
    private var executor: ExecutorService? = null
    private val logoutService = AtomicReference<LogoutService?>()
    /**
     * Set on the executor thread and read in onDestroy on the main thread. Null means no account
     * page was opened, so there is nothing to dispose.
     */
    private val accountService = AtomicReference<AccountService?>()
    /**
     * Resolved when the activity is constructed. The !! throws if the injection returns no
     * IdentityAuthenticationManager, so the activity cannot be created without one.
     */
    private val authenticationManager: IdentityAuthenticationManager =
        OneClickApplication.injection().getAuthenticationManager(
            IdentityAuthenticationManager::class.java
        )!!

    override fun onSetContentView() {
        setContentView(R.layout.activity_oneclick)
    }

    override fun handleOnCreate(savedInstanceState: Bundle?) {
        super.handleOnCreate(savedInstanceState)
        executor = Executors.newSingleThreadExecutor()
        // set the title
        setTitle(R.string.profile_title)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // if this activity is already running and we get a new intent, store it so
        // handleIntent() reads the new one
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        val intent = intent
        if (intent != null) {
            val action = intent.action
            if (action != null) {
                // Clearing the action means a second handleIntent call on the same Intent object
                // skips it.
                intent.action = null
                if (INTENT_ACTION_LOGOUT_RESPONSE == action) {
                    finishWithCancel()
                } else {
                    if (INTENT_ACTION_LOGOUT_RESPONSE_CANCELED == action) {
                    }
                }
            }
        }
    }

    override fun onShowAuthContainer() {
        val f = supportFragmentManager.findFragmentById(R.id.layout_content_container)
        // The fragment is replaced only when the container is empty or still shows the profile, so
        // a repeated call while authorization is showing does not restart it.
        if (f == null || f is IdentityProfileFragment) {
            val authFragment = AuthorizationFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.layout_content_container, authFragment)
                .commit()
        }
    }

    override fun onLoggedOut() {
        super.onLoggedOut()
        finishWithCancel()
    }

    override fun onShowContentContainer() {
        val f = supportFragmentManager.findFragmentById(R.id.layout_content_container)
        // Mirrors onShowAuthContainer, so a profile already on screen is left in place.
        if (f == null || f is AuthorizationFragment) {
            val profileFragment = IdentityProfileFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.layout_content_container, profileFragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home/up button closes the screen the same way logout does, and returning
        // true consumes the event.
        if (id == android.R.id.home) {
            finishWithCancel()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // onStop shuts the executor down, so a restart after a stop needs a fresh one. On the
        // first start, the executor is still the one from handleOnCreate.
        if (executor!!.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
    }

    override fun onStop() {
        // shutdownNow interrupts a running logout or account task and drops any queued ones. A
        // task cut off here is not resubmitted when the activity starts again.
        executor!!.shutdownNow()
        super.onStop()
    }

    override fun onDestroy() {
        // The services exist only if an action created them, so the null-safe calls skip disposal
        // otherwise.
        logoutService.get()?.dispose()
        accountService.get()?.dispose()
        super.onDestroy()
    }

    override fun onLoggedIn(portalSession: PortalSession) {
    }

    override fun logout() {
        // startLogoutViewer blocks while it waits, so it runs off the main thread. Any exception
        // is logged and the screen stays open.
        executor!!.submit {
            try {
                startLogoutViewer(this)
            } catch (e: Exception) {
                Log.e("IdentityProfileActivity", "Logout failed", e)
            }
        }
    }

    override fun gotoAccount() {
        executor!!.submit {
            try {
                startAccountViewer(this)
            } catch (e: Exception) {
                Log.e("IdentityProfileActivity", "Opening the account page failed", e)
            }
        }
    }

    private fun startAccountViewer(context: Context) {
        // The service is created on first use and reused by later account requests until onDestroy
        // disposes it.
        if (accountService.get() == null) {
            accountService.set(AccountService(context))
        }

        // Get the account request
        val accountRequest = createAccountRequest()

        // Create a ExternalBrowser intent
        val customTabsIntentBuilder: CustomTabsIntent.Builder = accountService.get()!!
            .createCustomTabsIntentBuilder(accountRequest.toUri())
        customTabsIntentBuilder.setShowTitle(true)
        customTabsIntentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        customTabsIntentBuilder.setUrlBarHidingEnabled(true)
        // The close icon is tinted and converted to a bitmap because the custom tab builder takes
        // a Bitmap. If the drawable cannot be loaded, the builder keeps its default close button.
        var cancelIcon = AppCompatResources.getDrawable(
            this,
            R.drawable.ic_baseline_arrow_back_24
        )
        if (cancelIcon != null) {
            DrawableCompat.setTint(cancelIcon, -0x1000000)
            customTabsIntentBuilder.setCloseButtonIcon(cancelIcon.toBitmap())
        }

        // Start a ExternalBrowser intent
        accountService.get()!!.performAccountRequest(accountRequest, customTabsIntentBuilder.build())
    }

    private fun startLogoutViewer(context: Context) {
        // Blocks the worker thread until finishLogout completes, then moves to the UI thread to
        // close the screen.
        runBlocking { authenticationManager.finishLogout() }
        runOnUiThread { finishWithCancel() }
    }

    private fun createLogoutRequest(): LogoutRequest = runBlocking {
        authenticationManager.createLogoutRequest()
    }

    private fun createAccountRequest(): AccountRequest = runBlocking {
        // The !! turns a null request into a NullPointerException, which the try block in
        // gotoAccount catches and logs.
        authenticationManager.createAccountRequest()!!
    }

    private fun createLogoutResponseIntent(context: Context, action: String) =
        createIntent(context)
            .apply {
                this.action = action
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

    companion object {
        private const val INTENT_ACTION_LOGOUT_RESPONSE =
            "com.calvelio.oneclick.taxadvisor.intent.LOGOUT_RESPONSE"
        private const val INTENT_ACTION_LOGOUT_RESPONSE_CANCELED =
            "com.calvelio.oneclick.taxadvisor.intent.LOGOUT_RESPONSE_CANCELED"

        // factory
        fun createIntent(context: Context): Intent {
            // Explicit intent for this activity with no action or flags, so callers add those
            // themselves.
            return Intent(context, IdentityProfileActivity::class.java)
        }
    }
}
