/*
 * Turns this module's registration request into the shared request model and stamps it with a date
 * taken during conversion.
 */
package com.calvelio.oneclick.push.registration.kotlin.model

import com.calvelio.oneclick.common.utils.DateUtils

import java.util.Date

fun PushRegistrationRequest.toRequest(): com.calvelio.oneclick.model.push.PushRegistrationRequest {
    // The date is read on each call, because the source request has no date field.
    val now: Date = DateUtils.getNow()
    return com.calvelio.oneclick.model.push.PushRegistrationRequest(
        memberId,
        deviceId,
        applicationId,
        applicationName,
        now
    )
}
