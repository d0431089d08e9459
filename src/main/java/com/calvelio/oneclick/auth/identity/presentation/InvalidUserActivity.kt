/*
 * Shows a screen for a signed-in user whose member type does not fit this app, offering a logout
 * or a launch of another app chosen by that member type. Callers build the Intent with
 * createIntent, which stores the member type's string value and the user as extras. handleOnCreate
 * reads these back, binds the layout and fills the text and buttons. Logout goes through
 * AbstractLogoutActivity via the getLogoutViewModel and finishLogout overrides; finishLogout ends
 * with RESULT_OK, while launching the other app sets RESULT_CANCELED.
 */
package com.calvelio.oneclick.auth.identity.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutActivity
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel
import com.calvelio.oneclick.auth.common.User
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager
import com.calvelio.oneclick.auth.identity.presentation.viewmodel.LogoutViewModel
import com.calvelio.oneclick.common.AppType
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener
import com.calvelio.oneclick.common.utils.ContextUtils
import com.calvelio.oneclick.databinding.ActivityInvalidUserBinding
import com.calvelio.oneclick.networkmember.model.MemberType
import com.calvelio.oneclick.session.portal.PortalSessionManager

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.runBlocking

class InvalidUserActivity : AbstractLogoutActivity() {

    private lateinit var binding: ActivityInvalidUserBinding

    private lateinit var authManager: IdentityAuthenticationManager

    private val sessionManager: PortalSessionManager =
        OneClickApplication.injection().portalSessionManager

    private lateinit var memberType: MemberType
    private lateinit var user: User
    private var clickListenerApp: ClickListener? = null
    private var clickListenerLogout: ClickListener? = null

    /**
     * Storing the new intent makes later getIntent calls return it rather than the intent that
     * first started the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setTitle("")
    }

    /**
     * The checks run in the same order as in loginType, so a type valid for several app types
     * picks the advisor package first, then the employee one. Every other type falls back to the
     * last package, including types that canGoToApp rejects.
     */
    private val goToPackageName: String
        get() {
            return if (memberType.isValidFor(AppType.ADVISOR))
                "com.calvelio.oneclick.taxadvisor"
            else if (memberType.isValidFor(AppType.CLIENT_EMPLOYEE))
                "com.calvelio.oneclick.employee.de"
            else
                "com.calvelio.oneclick.de"
        }

    private val goToAppName: String
        get() {
            return if (memberType.isValidFor(AppType.ADVISOR))
                "Die Kanzlei"
            else if (memberType.isValidFor(AppType.CLIENT_EMPLOYEE))
                "Lohnordner"
            else
                "Mein Berater"
        }

    /**
     * Returns user Type.
     *
     * @return the user Type
     */
    private val loginType: String
        get() {
            // Order settles overlaps: a type valid for both ADVISOR and CLIENT gets the advisor
            // label. ClientAdmin is reached only when the type is valid for none of the three app
            // types, and any other type yields an empty label inside the message.
            return if (memberType.isValidFor(AppType.ADVISOR))
                getString(R.string.invalid_user_type_advisor)
            else if (memberType.isValidFor(AppType.CLIENT_EMPLOYEE))
                getString(R.string.invalid_user_type_employee)
            else if (memberType.isValidFor(AppType.CLIENT))
                getString(R.string.invalid_user_type_client)
            else if (memberType === MemberType.ClientAdmin)
                getString(R.string.invalid_user_type_admin)
            else
                ""
        }

    /**
     * Checks if the user can log in to one of the mobile apps.
     */
    private val canGoToApp: Boolean
        get() {
            // True exactly when one of loginType's first three branches applies. When it is false,
            // setupText hides the go-to button.
            return (memberType.isValidFor(AppType.ADVISOR)
                    || memberType.isValidFor(AppType.CLIENT_EMPLOYEE)
                    || memberType.isValidFor(AppType.CLIENT))
        }

    /**
     * Setup text for invalid user screen
     */
    private fun setupText() {
        // The getter's result is kept because it is needed both for the detail text and for the
        // button's visibility.
        val canGoToApp = canGoToApp
        binding.buttonInvalidUserGoTo.text =
            getString(R.string.invalid_user_goto_button, goToAppName)
        val message = getString(
            R.string.invalid_user_info_message,
            COMPANY_NAME,
            loginType
        )
        val l1 = getString(R.string.invalid_user_info_logout)
        // With canGoToApp false the text is the message, a line break, the logout sentence and a
        // period. With it true, a space and the go-to-app sentence come before the period.
        val details = "$message\n$l1" + (if (canGoToApp) " "
                    + getString(
                R.string.invalid_user_info_orGoToApp,
                COMPANY_NAME
            ) else "") + "."
        binding.textViewInvalidUserDetail.text = details
        // Listeners from an earlier call are destroyed before new ones are built, so a repeated
        // setupText leaves only one handler per button.
        if (clickListenerApp != null) {
            clickListenerApp!!.destroy()
        }
        clickListenerApp = ClickListener(binding.buttonInvalidUserGoTo, lifecycle, View.OnClickListener {
            // Marks the result as cancelled before switching apps, so the caller never reads a
            // completed logout from this path.
            setResult(RESULT_CANCELED)
            val packageName = goToPackageName
            ContextUtils.startApplication(this, packageName)
        })
        clickListenerLogout?.destroy()
        clickListenerLogout = ClickListener(
            binding.buttonInvalidUserChangeAccount,
            lifecycle,
            View.OnClickListener { view -> onLogoutClicked() })
        // Both listeners are enabled even when the go-to button is about to be hidden below.
        clickListenerLogout!!.enable()
        clickListenerApp!!.enable()
        if (!canGoToApp) {
            binding.buttonInvalidUserGoTo.visibility = View.GONE
        }
    }

    override fun handleOnCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invalid_user)
        // The member type arrives as its string value and is mapped back with MemberType.get. The
        // user extra is required, because the !! throws if it is absent.
        memberType = MemberType.get(intent.getStringExtra(EXTRA_STRING_MEMBER_TYPE))
        user = intent.getParcelableExtra(EXTRA_PARCELABLE_USER)!!
        authManager = OneClickApplication.injection()
            .getAuthenticationManager(IdentityAuthenticationManager::class.java)!!
        setupToolbar()
        setupText()
    }

    override fun getLogoutViewModel(): PrepareLogoutViewModel<*> {
        val factory = LogoutViewModel.Factory(
            application,
            authManager
        )
        val viewModel = ViewModelProvider(this, factory).get(
            LogoutViewModel::class.java
        )
        // ViewModelProvider returns the same instance across configuration changes, so the user's
        // session is passed in only once.
        if (!viewModel.isInitialized) {
            viewModel.initialize(sessionManager.getSession(user))
        }
        return viewModel
    }

    override fun finishLogout() {
        // Blocks the calling thread until authManager.finishLogout completes. Only then are the
        // result and finish posted to the UI thread.
        runBlocking {
            authManager.finishLogout()
        }
        runOnUiThread {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }

    companion object {

        private const val COMPANY_NAME = "ADDISON OneClick"
        private const val EXTRA_STRING_MEMBER_TYPE = "extra_string_member_type"
        private const val EXTRA_PARCELABLE_USER = "extra_parcelable_user"

        /**
         * Builds the intent that handleOnCreate expects, since both extras are read there.
         */
        fun createIntent(context: Context, memberType: MemberType, user: User): Intent {
            val intent = Intent(context, InvalidUserActivity::class.java)
            intent.putExtra(EXTRA_STRING_MEMBER_TYPE, memberType.value)
            intent.putExtra(EXTRA_PARCELABLE_USER, user)
            return intent
        }
    }
}
