/*
 * Runs the sign-in flow for the identity provider and reports the outcome to the caller as
 * RESULT_OK or RESULT_CANCELED before finishing. On create it first checks whether the launching
 * intent carries one of two response actions. If not, and no state was restored, it starts the
 * login. On Lollipop and later the request intent goes through an activity-result launcher. On
 * older versions the manager is given two PendingIntents that relaunch this activity with a
 * success or a cancel action, which arrive through onCreate or onNewIntent. Both paths end in the
 * manager's result handler, whose callbacks set the result and finish.
 */
package com.calvelio.oneclick.auth.identity.presentation

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.diagnostics.EventPropertyValues
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.databinding.ActivityLoginIdentityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginIdentityBinding
    /**
     * Resolved from the application's injection container when the activity is constructed; the !!
     * throws if no manager of this type is registered.
     */
    val authManager: IdentityAuthenticationManager = OneClickApplication.injection().getAuthenticationManager(
        IdentityAuthenticationManager::class.java)!!

    companion object {
        const val TAG = "LoginActivity"

        private const val INTENT_ACTION_AUTHORIZATION_RESPONSE =
            "com.calvelio.oneclick.taxadvisor.intent.AUTHORIZATION_RESPONSE"
        private const val INTENT_ACTION_AUTHORIZATION_RESPONSE_CANCELED =
            "com.calvelio.oneclick.taxadvisor.intent.AUTHORIZATION_RESPONSE_CANCELED"

        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * result API requires. Any result other than RESULT_OK, including the user backing out,
     * finishes as canceled.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            handleLoginResult(result.data!!)
        }
        else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginIdentityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val handledIntent = handleIntent()
        // handleIntent may already have called finish for a cancel response, in which case no
        // login is started.
        if (isFinishing) {
            return
        }
        // A restored instance skips this, so recreating the activity does not start a second
        // login.
        if (savedInstanceState == null && !handledIntent) {
            startLoginViewer()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent(): Boolean {
        val action = intent?.action
        if (action != null) {
            // Clearing the action means a later call to handleIntent on the same intent returns
            // false, so each response is handled once.
            intent.action = null
            if (INTENT_ACTION_AUTHORIZATION_RESPONSE == action) {
                TimberUtil.event(TAG, "Login_Identity",
                    EventProperties().addResult(EventPropertyValues.Result.Success));
                handleLoginResult(intent)
                return true
            } else if (INTENT_ACTION_AUTHORIZATION_RESPONSE_CANCELED == action) {
                TimberUtil.event(TAG, "Login_Identity",
                    EventProperties().addResult(EventPropertyValues.Result.Canceled));
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
        }
        return false
    }

    private fun startLoginViewer() {
            lifecycleScope.launch(Dispatchers.Main) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val intent = authManager.createLoginRequestIntent()
                    loginLauncher.launch(intent!!)
                } else {
                    val authRequest = authManager.createLoginRequest()
                    // Both PendingIntents share this request code; they stay distinct because
                    // their intents carry different actions.
                    val requestCode = authRequest.hashCode()
                    val pendingIntentSuccess = PendingIntent.getActivity(applicationContext,
                        requestCode,
                        createAuthorizationResponseIntent(applicationContext, INTENT_ACTION_AUTHORIZATION_RESPONSE), 0
                    )
                    val pendingIntentCanceled = PendingIntent.getActivity(applicationContext,
                        requestCode,
                        createAuthorizationResponseIntent(applicationContext, INTENT_ACTION_AUTHORIZATION_RESPONSE_CANCELED), 0
                    )
                    authManager.performLoginRequest(this@LoginActivity, authRequest, pendingIntentSuccess, pendingIntentCanceled)
                }
            }
        }

    private fun handleLoginResult(intent: Intent) {
        // Success finishes with RESULT_OK; a failure is logged as an error event with the
        // throwable and finishes as canceled.
        lifecycleScope.launch(Dispatchers.Main) {
            authManager.handleLoginResult(intent,
                {
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                {throwable ->
                    TimberUtil.event(TAG, "Login_Identity",
                        EventProperties().addError(throwable)
                            .addResult(EventPropertyValues.Result.Error));
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            )
        }
    }

    private fun createAuthorizationResponseIntent(context: Context, actionName: String): Intent {
        val intent = createIntent(context)
        intent.action = actionName
        // NEW_TASK is needed because the PendingIntent starts the activity from the application
        // context; CLEAR_TOP removes activities stacked above an existing instance of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
