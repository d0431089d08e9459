/*
 * Error body parsed from JSON whose message falls back through several fields until one is not
 * blank.
 */
package com.calvelio.oneclick.api.kotlin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericError(
        @Json(name = "error_code") val statusCode: Int?,
        @Json(name = "error_description") val errorDescription: String?,
        @Json(name = "error") val error: String?,
        @Json(name = "Message") val internalMessage: String?,
        @Json(name = "Errors") val errors: Map<String, List<String?>?>?
) : ApiError {
    /**
     * Precedence is: description, then first non-empty entry under Errors, then Message, then
     * error, then the code. With only statusCode = 404, this yields "error 404".
     */
    override val message: String
        get() = createMessageDescription()
                ?.takeIf(String::isNotBlank)
                ?: createMessage()?.takeIf(String::isNotBlank)
                ?: statusCode?.let { "error $it" }
                ?: "unknown error"

    private fun createMessageDescription() = if (errorDescription.isNullOrEmpty()) {
        // The search stops at the first non-empty entry, so an entry of only spaces wins here and
        // is then rejected by isNotBlank in message, skipping the later entries.
        errors?.values?.asSequence()?.flatMap { it.orEmpty().asSequence() }?.find { !it.isNullOrEmpty() }
                ?: errorDescription
    } else {
        errorDescription
    }

    private fun createMessage() = if (internalMessage.isNullOrEmpty()) {
        error
    } else {
        internalMessage
    }
}
