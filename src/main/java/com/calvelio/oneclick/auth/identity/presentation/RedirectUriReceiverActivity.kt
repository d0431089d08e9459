package com.calvelio.oneclick.auth.identity.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutManagementActivity
import java.util.Locale
import net.openid.appauth.AuthorizationManagementActivity
import timber.log.Timber

/**
 * Trampoline for the redirect URI: forwards it to the login or logout handler, then closes itself.
 */
class RedirectUriReceiverActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent.data
        // query is left out so the authorization code never reaches the log
        Timber.tag(TAG).d(
            "uri: %s",
            uri?.buildUpon()?.clearQuery()?.build()?.toString()?.toLowerCase(Locale.ROOT) ?: ""
        )

        // A "code" or "error" parameter marks an authorization response; a missing URI is also
        // handed to AppAuth's handler.
        if (uri == null || uri.queryParameterNames.contains("code") ||
            uri.queryParameterNames.contains("error")
        ) {
            // skip redirect and go directly to token retrieval
            startActivity(
                AuthorizationManagementActivity.createResponseHandlingIntent(
                    this,
                    uri
                )
            )
        } else {
            // will hop to logout result URI
            startActivity(
                AbstractLogoutManagementActivity.createResponseHandlingIntent(
                    this,
                    LogoutManagementActivity::class.java,
                    uri
                )
            )
        }

        // Finishing keeps this activity out of the back stack.
        finish()
    }

    companion object {
        private const val TAG = "RedirectUriReceiverActivity"
    }
}
