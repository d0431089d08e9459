/*
 * Holds the sick-note configuration exchanged as JSON, with each property tied to the JSON key of
 * the same name; every property is nullable and defaults to null, so a missing key leaves that
 * property null instead of failing construction.
 */
package com.calvelio.oneclick.api.kotlin.cpm.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSickNoteConfiguration(
    @Json(name = "errorMessage")
    val errorMessage: String? = null,

    @Json(name = "id")
    val id: String? = null,

    @Json(name = "version")
    val version: Int? = null,

    @Json(name = "isSickLeaveFeatureEnabled")
    val isSickLeaveFeatureEnabled: Boolean? = null,

    @Json(name = "isSelfServiceEnabled")
    val isSelfServiceEnabled: Boolean? = null,

    @Json(name = "excludeFromClearingProcedureInfoText")
    val excludeFromClearingProcedureInfoText: String? = null,

    @Json(name = "excludeFromClearingProcedureCheckboxText")
    val excludeFromClearingProcedureCheckboxText: String? = null
)
