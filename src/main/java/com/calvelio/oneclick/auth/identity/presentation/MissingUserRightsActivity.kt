/*
 * Shows a screen for a user who lacks rights, whose change-account button starts a logout.
 * handleOnCreate reads the User that createIntent put in the intent and fetches the identity
 * authentication manager, then sets up the toolbar and the button. getLogoutViewModel needs both
 * user and authManager, so it must not run before handleOnCreate has set them. finishLogout waits
 * for the manager to end the session, then reports RESULT_OK and closes the screen.
 */
package com.calvelio.oneclick.auth.identity.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutActivity
import com.calvelio.oneclick.auth.common.User
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager
import com.calvelio.oneclick.auth.identity.presentation.viewmodel.LogoutViewModel
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener
import com.calvelio.oneclick.databinding.ActivityMissingUserRightsBinding
import kotlinx.coroutines.runBlocking

class MissingUserRightsActivity : AbstractLogoutActivity() {

    companion object {
        private const val EXTRA_PARCELABLE_USER = "extra_parcelable_user"

        fun createIntent(context: Context, user: User) =
            Intent(context, MissingUserRightsActivity::class.java).apply {
                putExtra(EXTRA_PARCELABLE_USER, user)
            }
    }

    private val sessionManager = OneClickApplication.injection().portalSessionManager

    private lateinit var binding: ActivityMissingUserRightsBinding
    private lateinit var user: User
    private lateinit var authManager: IdentityAuthenticationManager
    private var clickListenerLogout: ClickListener? = null

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The stored intent is replaced, but user is read only in handleOnCreate, so a new intent
        // does not change the shown user.
        setIntent(intent)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(false)
            title = ""
        }
    }

    private fun setupComponents() {
        // Any earlier listener is destroyed before a new one is made, so only the latest listener
        // is kept on the button.
        clickListenerLogout?.destroy()
        clickListenerLogout =
            ClickListener(binding.buttonMissingRightsChangeAccount, lifecycle, {
                onLogoutClicked()
            }).also {
                it.enable()
            }
    }

    override fun handleOnCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_missing_user_rights
        )

        // The !! throws if the activity was started without the extra that createIntent adds.
        user = intent.getParcelableExtra(EXTRA_PARCELABLE_USER)!!
        authManager = OneClickApplication.injection()
            .getAuthenticationManager(IdentityAuthenticationManager::class.java) as IdentityAuthenticationManager

        setupToolbar()
        setupComponents()
    }

    override fun getLogoutViewModel() = LogoutViewModel.Factory(
        application, authManager
    ).let { factory ->
        ViewModelProvider(this, factory)[LogoutViewModel::class.java]
    }.apply {
        // ViewModelProvider returns the same view model across configuration changes, so it is
        // initialized only once, with the session for user.
        if (!isInitialized()) {
            initialize(sessionManager.getSession(user))
        }
    }

    /**
     * runBlocking holds the calling thread until the manager's logout completes. runOnUiThread
     * then sets the result and finishes on the main thread, whichever thread called this.
     */
    override fun finishLogout() = runBlocking {
        authManager.finishLogout()
    }.also {
        runOnUiThread {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }
}
