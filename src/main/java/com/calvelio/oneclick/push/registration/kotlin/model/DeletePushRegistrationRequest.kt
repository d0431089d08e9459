/*
 * Holds the single device identifier that a delete-registration request carries.
 */
package com.calvelio.oneclick.push.registration.kotlin.model

data class DeletePushRegistrationRequest(val deviceId: String)
