/*
 * Contract for error payloads that can supply an optional message.
 */
package com.calvelio.oneclick.api.kotlin

interface ApiError {
    val message: String?
}
