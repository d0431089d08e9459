/*
 * Fetches a signed-in user's profile, claims and app list from the user service and merges them
 * into one NetworkIdentityUser wrapped in a NetworkResponse. Both requestIdentityUser overloads
 * make the same calls in the same order: user info, then claims, then apps, then optional extra
 * apps from a second service found through the user info. Each step keeps the response it last
 * received, so when unwrapping a response throws ApiException the caller gets that failed response
 * back instead of a generic error. The default URL, taken from the base URL's host, is passed into
 * every user info conversion.
 */
package com.calvelio.oneclick.auth.identity.datasource.api

import android.net.Uri
import com.calvelio.oneclick.api.NetworkInfoProvider
import com.calvelio.oneclick.api.cpm.CpmUrl
import com.calvelio.oneclick.api.kotlin.ApiException
import com.calvelio.oneclick.api.kotlin.ApiUnknownException
import com.calvelio.oneclick.api.kotlin.GenericError
import com.calvelio.oneclick.api.kotlin.NetworkResponse
import com.calvelio.oneclick.api.kotlin.ServiceFactory
import com.calvelio.oneclick.api.kotlin.auth.TokenProvider
import com.calvelio.oneclick.api.kotlin.cpm.CpmService
import com.calvelio.oneclick.api.kotlin.data
import com.calvelio.oneclick.api.kotlin.user.UserService
import com.calvelio.oneclick.api.kotlin.user.model.App
import com.calvelio.oneclick.api.kotlin.user.model.NetworkIdentityUser
import com.calvelio.oneclick.api.kotlin.user.model.UserInfo
import com.calvelio.oneclick.auth.identity.datasource.model.AocAccessToken
import com.calvelio.oneclick.auth.identity.datasource.model.asUserAccess
import com.calvelio.oneclick.feature.presentation.FeatureConfiguration
import com.calvelio.oneclick.feature.presentation.model.FeatureType
import com.calvelio.oneclick.odata.ODataQueryBuilder
import com.calvelio.oneclick.odata.ODataQueryOperator
import com.calvelio.oneclick.odata.filter.ODataFilterQuery
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.net.MalformedURLException

class UserApi internal constructor(
    private val baseUrl: String,
    private val tokenProvider: TokenProvider,
    private val networkInfoProvider: NetworkInfoProvider,
) {

    companion object {
        /**
         * Several client hosts in sdnDefaultUrls share this target.
         */
        private const val LIVE_SDN_URL = "notes-live.example"

        /**
         * Maps a host suffix to its default URL; getDefaultSdnUrl compares the keys against the
         * end of the base URL's host, ignoring case.
         */
        private val sdnDefaultUrls = mapOf(
            "client-area.example" to LIVE_SDN_URL,
            "clientarea.example" to LIVE_SDN_URL,
            "main-brand.example" to LIVE_SDN_URL,
            "sandbox-env.example" to "notes-sandbox.example",
            "qa-env.example" to "notes-qa.example",
            "preprod-env.example" to "notes-preprod.example",
        )
    }

    /**
     * Worked out once, when the object is built, and null when no key matches the base URL's host.
     */
    private val defaultSdnUrl = getDefaultSdnUrl(baseUrl)

    private val userService = ServiceFactory.create(
        cls = UserService::class.java,
        baseUrl = baseUrl,
        tokenProvider = tokenProvider,
        networkInfoProvider = networkInfoProvider,
    )

    suspend fun requestIdentityUser(accessToken: AocAccessToken): NetworkResponse<NetworkIdentityUser, GenericError> {
        val userAccess = accessToken.asUserAccess()
        val apps = mutableListOf<App>()
        // Holds whichever service response was requested last, so the catch block can tell which
        // step failed.
        var networkResponse: NetworkResponse<*, *>? = null
        return try {
            networkResponse = userService.requestUserInfo()
            val userInfo = networkResponse.data().asUserInfo(defaultSdnUrl)
            networkResponse = userService.requestClaims(claimsQuery())
            val claims = networkResponse.data()
            networkResponse = userService.requestApps(userAccess.organizationId, userAccess.memberId)
            // A null or empty app list adds nothing; appendCpmApps may still append to the list
            // afterwards.
            networkResponse.data()?.takeIf { it.isNotEmpty() }?.let(apps::addAll)
            appendCpmApps(apps, userInfo.taxAdvisorOrganizationCpmConfiguration)
            NetworkResponse.Success(NetworkIdentityUser(userAccess, userInfo, claims, apps))
        } catch (error: ApiException) {
            // If the last response is already an error it is returned under the wider type.
            // Otherwise, for example when a later step throws after a successful response, the
            // exception is wrapped in UnknownError.
            @Suppress("UNCHECKED_CAST")
            when (networkResponse) {
                is NetworkResponse.ApiError, is NetworkResponse.NetworkError, is NetworkResponse.UnknownError ->
                    networkResponse as NetworkResponse<NetworkIdentityUser, GenericError>
                else -> NetworkResponse.UnknownError(error)
            }
        }
    }

    private suspend fun appendCpmApps(apps: MutableList<App>, cpmConfiguration: String?) {
        // A null, empty or malformed configuration gives no URL, and the method then adds nothing.
        val cpmUrl = if (cpmConfiguration.isNullOrEmpty()) null else try {
            CpmUrl.parse(cpmConfiguration)
        } catch (e: MalformedURLException) {
            null
        }

        // All three conditions must hold: a parsed URL, the SICK_NOTES feature turned on, and at
        // least one app whose key starts with "de.sdn." in any letter case.
        if (cpmUrl != null
            && FeatureConfiguration.features.contains(FeatureType.SICK_NOTES)
            && apps.any { it.appKey?.startsWith("de.sdn.", ignoreCase = true) == true }
        ) {
            // A new service is built for each call; it targets the host from the parsed
            // configuration over https and reuses this object's token and network providers.
            val service = ServiceFactory.create(
                cls = CpmService::class.java,
                baseUrl = "https://${cpmUrl.serviceUrl}",
                tokenProvider = tokenProvider,
                networkInfoProvider = networkInfoProvider,
            )

            // Only the first member id returned is used.
            val memberId = service.requestMe().data().memberIds?.firstOrNull()
            // With no usable member id the list stays as it is.
            if (memberId.isNullOrEmpty()) return

            // The same member id is passed as both arguments.
            val sdnConfiguration = service.requestSickNoteConfiguration(memberId, memberId).data()
            // Null flags count as disabled; both must be exactly true.
            if (sdnConfiguration.isSelfServiceEnabled == true && sdnConfiguration.isSickLeaveFeatureEnabled == true) {
                // Add the sick note app when an SDN app exists and self service and sick leave are enabled
                apps += App("5cc8fdea-9fbb-49c3-ad2d-0eff898db0c5")
            }
        }
    }

    /**
     * Works like the access-token overload, except that the user access is read from the token
     * supplied by this tokenProvider parameter, after the user info has been fetched.
     */
    suspend fun requestIdentityUser(tokenProvider: TokenProvider): NetworkResponse<NetworkIdentityUser, GenericError> {
        val apps = mutableListOf<App>()
        var networkResponse: NetworkResponse<*, *>? = null
        return try {
            networkResponse = userService.requestUserInfo()
            val userInfo = networkResponse.data().asUserInfo(defaultSdnUrl)
            // Any failure while reading the token is rethrown as ApiUnknownException, keeping the
            // original error as its cause.
            val userAccess = try {
                AocAccessToken(tokenProvider.accessToken).asUserAccess()
            } catch (e: Throwable) {
                throw ApiUnknownException(Exception("Read data from access token failed.", e))
            }
            networkResponse = userService.requestClaims(claimsQuery())
            val claims = networkResponse.data()
            networkResponse = userService.requestApps(userAccess.organizationId, userAccess.memberId)
            networkResponse.data()?.takeIf { it.isNotEmpty() }?.let(apps::addAll)
            appendCpmApps(apps, userInfo.taxAdvisorOrganizationCpmConfiguration)
            NetworkResponse.Success(NetworkIdentityUser(userAccess, userInfo, claims, apps))
        } catch (error: ApiException) {
            @Suppress("UNCHECKED_CAST")
            when (networkResponse) {
                is NetworkResponse.ApiError, is NetworkResponse.NetworkError, is NetworkResponse.UnknownError ->
                    networkResponse as NetworkResponse<NetworkIdentityUser, GenericError>
                else -> NetworkResponse.UnknownError(error)
            }
        }
    }

    /**
     * Blocks the calling thread while the request runs on the IO dispatcher, then returns only the
     * converted user info.
     */
    fun requestUserInfo(): NetworkResponse<UserInfo, GenericError> {
        return runBlocking(Dispatchers.IO) {
            val networkResponse = userService.requestUserInfo()
            try {
                NetworkResponse.Success(networkResponse.data().asUserInfo(defaultSdnUrl))
            } catch (error: ApiException) {
                @Suppress("UNCHECKED_CAST")
                when (networkResponse) {
                    is NetworkResponse.ApiError, is NetworkResponse.NetworkError, is NetworkResponse.UnknownError ->
                        networkResponse as NetworkResponse<UserInfo, GenericError>
                    else -> NetworkResponse.UnknownError(error)
                }
            }
        }
    }

    /**
     * Builds a filter with the single condition Type EQUAL 2 and turns it into a map of query
     * parameters for the claims request.
     */
    private fun claimsQuery(): Map<String, String> {
        return ODataFilterQuery().apply {
            addQueryPart(ODataFilterQueryPart("Type", ODataQueryOperator.EQUAL, 2))
        }.let {
            ODataQueryBuilder().addQueryPart(it).buildMap()
        }
    }

    /**
     * Folds over the entries in insertion order, keeping the value of the last key the host ends
     * with. For example, host "app.qa-env.example" gives "notes-qa.example". A null host, or a
     * host that matches no key, gives null.
     */
    private fun getDefaultSdnUrl(baseUrl: String): String? =
        Uri.parse(baseUrl).host.let { host ->
            sdnDefaultUrls.entries.fold<Map.Entry<String, String>, String?>(null) { url, entry ->
                if (host?.endsWith(entry.key, ignoreCase = true) == true) entry.value else url
            }
        }
}
