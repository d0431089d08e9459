/*
 * Holds the member, device and application details sent when registering for push.
 */
package com.calvelio.oneclick.push.registration.kotlin.model

data class PushRegistrationRequest(
    val memberId: String,
    val deviceId: String,
    val applicationId: String,
    val applicationName: String
)
