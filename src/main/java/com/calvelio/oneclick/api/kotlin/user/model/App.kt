/*
 * Holds one app entry from requestApps, mapping the service's PascalCase JSON keys to Kotlin
 * properties. Only id is required; every other property is nullable and defaults to null, so a
 * missing key leaves it null.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi finds AppJsonAdapter by name and uses it for App instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class App(
    @Json(name = "Id") val id: String,
    @Json(name = "ItemTemplateId") val itemTemplateId: String? = null,
    @Json(name = "ItemId") val itemId: String? = null,
    @Json(name = "Name") val name: String? = null,
    @Json(name = "AppKey") val appKey: String? = null,
    @Json(name = "ConfiguratorKey") val configuratorKey: String? = null,
    @Json(name = "IsExternalApplication") val isExternalApplication: Boolean? = null,
    @Json(name = "PayInstrument") val payInstrument: Int? = null,
    @Json(name = "PayPeriod") val payPeriod: Int? = null,
    @Json(name = "PayDate") val payDate: Int? = null,
    @Json(name = "PaymentBy") val paymentBy: Int? = null,
    @Json(name = "Licensing") val licensing: Int? = null,
    @Json(name = "UserPackage") val userPackage: String? = null,
    @Json(name = "Location") val location: String? = null,
    @Json(name = "ConfigurationXml") val configurationXml: String? = null,
    @Json(name = "Culture") val culture: String? = null
)
