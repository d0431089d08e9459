/*
 * Converts push registrations from the shared model into the database model, and from the database
 * model into this module's own model.
 */
package com.calvelio.oneclick.push.registration.kotlin.model

import com.calvelio.oneclick.model.push.PushRegistration
import com.calvelio.oneclick.push.registration.kotlin.db.model.PushRegistration as DBPushRegistration

/**
 * Copies ten values by position, so their order must match the database constructor's parameter
 * order.
 */
fun PushRegistration.map(): DBPushRegistration = DBPushRegistration(
    id,
    networkMemberId,
    deviceId,
    deviceType,
    gcmPackageName,
    appName,
    createdOn,
    changedOn,
    readyForMessages,
    counter
)

/**
 * Passes only six database properties by position, so the order must match this model's
 * constructor.
 */
fun DBPushRegistration.map(): com.calvelio.oneclick.push.registration.model.PushRegistration =
    com.calvelio.oneclick.push.registration.model.PushRegistration(
        memberId,
        deviceId,
        appId,
        fcmPackageName,
        readyForMessages,
        counter
    )
