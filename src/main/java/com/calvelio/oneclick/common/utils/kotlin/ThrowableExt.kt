/*
 * Turns a throwable into a message for the user. Known API, authentication, connection and
 * application errors get fixed string resources. Anything else falls back to the localized
 * message, then the plain message, and finally a generic unknown-error string.
 */
package com.calvelio.oneclick.common.utils.kotlin

import android.content.Context
import com.calvelio.oneclick.api.ApiErrorException
import com.calvelio.oneclick.api.NoConnectionException
import com.calvelio.oneclick.common.R
import com.calvelio.oneclick.common.exceptions.ApplicationErrorCode
import com.calvelio.oneclick.common.exceptions.ApplicationException
import com.calvelio.oneclick.common.exceptions.AuthenticationException

fun Throwable.getMessageUi(context: Context): String {
    when (this) {
        is ApiErrorException -> return when {
            // A non-blank API message is shown as it is; only a null or blank one uses the
            // server-error string.
            message.isNullOrBlank() -> context.getString(R.string.error_server)
            else -> message ?: ""
        }

        is AuthenticationException ->
            return context.getString(R.string.error_auth_failure)

        is NoConnectionException ->
            return context.getString(R.string.error_no_network_connection)

        is ApplicationException -> when {
            // Application errors with any other code fall through to the generic fallback below
            // instead of returning here.
            code == ApplicationErrorCode.SEND_MESSAGE_CANCELED ->
                return context.getString(R.string.messages_send_cancelMessage)

            code == ApplicationErrorCode.SEND_MESSAGE_FAILED ->
                return context.getString(R.string.messages_send_errorMessage)
        }
    }
    // Fall back to the throwable's own message
    val messageLocalized = localizedMessage

    if (!messageLocalized.isNullOrBlank())
        return messageLocalized

    // Throwable's localizedMessage returns message unless a subclass overrides it, so this check
    // matters only for such overrides.
    val messageGlobal = message

    if (!messageGlobal.isNullOrBlank())
        return messageGlobal

    return context.getString(R.string.error_unknown)
}
