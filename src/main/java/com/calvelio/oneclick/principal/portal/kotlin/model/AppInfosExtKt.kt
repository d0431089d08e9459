/*
 * Converts network app entries into database AppInfo rows tagged with a member id, collected into
 * a set, and tests whether a row's id equals one fixed id.
 */
@file:JvmName("AppInfosExtKt")

package com.calvelio.oneclick.principal.portal.kotlin.model

import com.calvelio.oneclick.model.apps.AppInfos
import com.calvelio.oneclick.principal.portal.kotlin.db.model.AppInfo

fun AppInfos.map(memberId: String) = this.map { app ->
    app.map(memberId)
}.toSet()

/**
 * A null appKey falls back to the id.
 */
fun com.calvelio.oneclick.model.apps.AppInfo.map(memberId: String) = com.calvelio.oneclick.principal.portal.kotlin.db.model.AppInfo(
    id = id, appKey = appKey ?: id, memberId = memberId, name = name
)

fun AppInfo.containsSickLeaveFeature() = this.id == "5cc8fdea-9fbb-49c3-ad2d-0eff898db0c5"
