/*
 * Loads the signed-in principal (member, organization, apps and claims) and uploads or deletes
 * member avatars. An instance built with only a PortalApi chains several portal calls to assemble
 * the principal. An instance built with a UserApi and TokenProvider makes a single identity
 * request instead. loadPrincipalWithClaims delivers the result through LiveData, while
 * getPrincipalWithClaims blocks the caller and returns the ApiResponse directly, wrapping most
 * failures in AuthenticationException. Both avatar methods report an avatar URL once their network
 * call succeeds.
 */
package com.calvelio.oneclick.principal.portal.kotlin.datastore

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.api.DefaultApiError
import com.calvelio.oneclick.api.kotlin.ApiErrorException
import com.calvelio.oneclick.api.kotlin.ApiException
import com.calvelio.oneclick.api.kotlin.ApiNetworkException
import com.calvelio.oneclick.api.kotlin.ApiUnknownException
import com.calvelio.oneclick.api.kotlin.data
import com.calvelio.oneclick.api.kotlin.auth.TokenProvider
import com.calvelio.oneclick.api.portal.PortalApi
import com.calvelio.oneclick.auth.identity.datasource.api.UserApi
import com.calvelio.oneclick.auth.identity.datasource.model.asDbModel
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.diagnostics.EventProperties
import com.calvelio.oneclick.common.diagnostics.RxLogger
import com.calvelio.oneclick.common.diagnostics.TimberUtil
import com.calvelio.oneclick.common.exceptions.AuthenticationException
import com.calvelio.oneclick.common.utils.FileUtils
import com.calvelio.oneclick.feature.presentation.FeatureConfiguration
import com.calvelio.oneclick.feature.presentation.model.FeatureType
import com.calvelio.oneclick.model.apps.AppInfos
import com.calvelio.oneclick.model.apps.AppInfosRequest
import com.calvelio.oneclick.model.avatar.AvatarRequest
import com.calvelio.oneclick.model.claims.ClaimsRequest
import com.calvelio.oneclick.model.organization.OrganizationRequest
import com.calvelio.oneclick.model.storage.UploadRequest
import com.calvelio.oneclick.networkmember.kotlin.datastore.getMemberAvatarUrl
import com.calvelio.oneclick.principal.portal.kotlin.db.model.PrincipalWithClaims
import com.calvelio.oneclick.principal.portal.kotlin.model.AvatarUploadRequest
import com.calvelio.oneclick.principal.portal.kotlin.model.map
import io.reactivex.Observable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The primary constructor leaves userApi and tokenProvider null, so every load on such an instance
 * takes the portal-call path instead of the identity-request path.
 */
class PrincipalStoreNetwork (private val api: PortalApi) {

    companion object {
        private val TAG: String = PrincipalStoreNetwork::class.java.simpleName
    }

    /**
     * Written only by the secondary constructor. Both this field and tokenProvider must be
     * non-null for the identity path to be chosen.
     */
    private var userApi: UserApi? = null
    private var tokenProvider: TokenProvider? = null

    /**
     * Supplying both collaborators here switches loadPrincipalWithClaims and
     * getPrincipalWithClaims to the identity-request path.
     */
    constructor(
        api: PortalApi,
        userApi: UserApi,
        tokenProvider: TokenProvider
    ): this(api) {
        this.userApi = userApi
        this.tokenProvider = tokenProvider
    }

    /**
     * Runs one identity request on the IO dispatcher and emits exactly one ApiResponse. An
     * inactive user still yields a success response, but the auth token is invalidated first.
     */
    private fun loadPrincipalWithClaims(
        userApi: UserApi,
        tokenProvider: TokenProvider): LiveData<ApiResponse<PrincipalWithClaims>> {
        // The liveData builder runs this block when the LiveData becomes active. Switching to IO
        // keeps the network request off the main thread.
        return liveData(Dispatchers.Main) {
            val apiResponse = withContext(Dispatchers.IO) {
                val identityResponse = userApi.requestIdentityUser(tokenProvider)
                try {
                    val user = identityResponse.data()
                    // Invalidation happens before the response is built, so later authenticated
                    // calls see no valid token even though this load reports success.
                    if (!user.userAccess.active) {
                        tokenProvider.invalidateAuthToken()
                    }
                    ApiResponse.create(user.asDbModel(api.getMemberAvatarUrl(user.userAccess.memberId)))
                }
                catch (e: ApiException) {
                    // ApiErrorException is converted to the other package's exception type, with
                    // its message used for both DefaultApiError texts. Network and unknown
                    // exceptions are unwrapped to their cause, and any other ApiException is
                    // passed through as is.
                    when (e) {
                        is ApiErrorException -> {
                            ApiResponse.create(com.calvelio.oneclick.api.ApiErrorException.create(
                                DefaultApiError(e.code, e.message!!, e.message!!)))
                        }
                        is ApiNetworkException -> ApiResponse.create<PrincipalWithClaims>(e.cause!!)
                        is ApiUnknownException -> ApiResponse.create<PrincipalWithClaims>(e.cause!!)
                        else -> ApiResponse.create<PrincipalWithClaims>(e)
                    }
                }
            }
            // Emitted once, after which the builder block finishes and the LiveData holds this
            // single value.
            emit(apiResponse)
        }
    }

    /**
     * The fields are copied into locals so the null checks can smart-cast them. The identity path
     * is used only when both are set.
     */
    fun loadPrincipalWithClaims(): LiveData<ApiResponse<PrincipalWithClaims>> {
        val uApi = userApi
        val tProvider = tokenProvider
        return if (uApi != null && tProvider != null) {
            loadPrincipalWithClaims(uApi, tProvider)
        } else {
            // Steps run strictly in order through concatMap: member, organization, optional parent
            // properties, app infos, optional cpm apps, then claims. An error at any step ends the
            // chain before compose(ApiResponseTransformer()) turns the stream into ApiResponse
            // values.
            LiveDataFactory.createFromObservable(
            api.getNetworkMemberMe()
                .concatMap { member ->
                    api.getOrganization(OrganizationRequest(member.organizationId))
                        .map { organization ->
                            val avatarUrl = api.getMemberAvatarUrl(member.id)
                            // Builds the principal from the member plus its organization's name,
                            // parent id and properties.
                            member.map(
                                avatarUrl,
                                organization.name,
                                organization.parentId,
                                organization.properties
                            )
                        }
                        .concatMap { principal ->
                            if (AppConfiguration.APP_TYPE.isClient && !principal.parentOrganizationId.isNullOrBlank()) {
                                // Only for client apps whose organization has a non-blank parent.
                                // The principal's properties are replaced by a copy of the
                                // parent's properties, or by an empty map if the parent has none,
                                // so the own organization's properties are discarded.
                                api.getOrganization(OrganizationRequest(principal.parentOrganizationId))
                                        .map { parentOrganization ->
                                            principal.properties = parentOrganization.properties?.let { LinkedHashMap(it) } ?: LinkedHashMap()
                                            principal
                                        }
                            }
                            else {
                                Observable.just(principal)
                            }
                        }
                }
                .concatMap { principal ->
                    api.getAppInfos(AppInfosRequest(principal.member.organizationId, principal.member.id))
                        .map { appInfos ->
                            PrincipalWithClaims(principal).apply {
                                // App infos are mapped with the member id. They form the set that
                                // the cpm step below may extend.
                                apps = appInfos.map(principal.member.id)
                            }
                        }
                }
                .concatMap { pwc ->
                    if (FeatureConfiguration.features.contains(FeatureType.SICK_NOTES)) {
                        // Check if app is present in AppInfos which needs cpm access
                        if (pwc.apps?.any { it.appKey.startsWith("de.sdn.", ignoreCase = true) } == true) {
                            // Reached only when SICK_NOTES is enabled and some app key starts with
                            // the prefix, ignoring case. doOnError only logs, so a cpm failure
                            // still fails the whole chain.
                            api.getCpmAppInfos(false)
                                .doOnError {
                                    Timber.tag(TAG).w(
                                        it,
                                        "Error on access cpm: ${it.message}"
                                    )
                                }
                                .map { appInfos ->
                                    if (appInfos.isNotEmpty()) {
                                        // An empty cpm list leaves apps untouched. If apps is
                                        // null, the safe calls keep it null and the cpm entries
                                        // are not added.
                                        pwc.apps = pwc.apps?.toMutableSet()?.apply {
                                            addAll(appInfos.map { it.map(pwc.principal.member.id) })
                                        }
                                    }
                                    pwc
                                }
                        } else {
                            Observable.just(pwc)
                        }
                    } else {
                        Observable.just(pwc)
                    }
                }
                .concatMap { pwc ->
                    api.getMeClaims(ClaimsRequest())
                        .map { claims ->
                            pwc.apply {
                                // Claims are fetched last, after all app data is in place, and
                                // stored on the same PrincipalWithClaims instance.
                                this.claims = claims.map(pwc.principal.member.id)
                            }
                        }
                }
                .compose(ApiResponseTransformer())
        )
        }
    }

    /**
     * Blocks the calling thread until the result is ready. On the identity path every error is
     * wrapped in AuthenticationException; on the portal path, all step failures are wrapped except
     * the cpm failure.
     */
    fun getPrincipalWithClaims(): ApiResponse<PrincipalWithClaims> {
        val userApi = this.userApi
        val tokenProvider = this.tokenProvider

        if (userApi != null && tokenProvider != null) {
            // runBlocking on IO runs the request on an IO thread but still blocks the caller. The
            // error mapping matches the LiveData overload, except that each case is wrapped in
            // AuthenticationException.
            return runBlocking(Dispatchers.IO) {
                val identityResponse = userApi.requestIdentityUser(tokenProvider)
                try {
                    val user = identityResponse.data()
                    if (!user.userAccess.active) {
                        tokenProvider.invalidateAuthToken()
                    }

                    ApiResponse.create(user.asDbModel(api.getMemberAvatarUrl(user.userAccess.memberId)))
                } catch (e: ApiException) {
                    when (e) {
                        is ApiErrorException ->
                            ApiResponse.create(
                                AuthenticationException(
                                    com.calvelio.oneclick.api.ApiErrorException.create(
                                        DefaultApiError(e.code, e.message!!, e.message!!)
                                    )
                                )
                            )
                        is ApiNetworkException ->
                            ApiResponse.create(
                                AuthenticationException(e.cause!!)
                            )
                        is ApiUnknownException ->
                            ApiResponse.create(
                                AuthenticationException(e.cause!!)
                            )
                        else ->
                            ApiResponse.create(
                                AuthenticationException(
                                    e
                                )
                            )

                    }
                }
            }
        } else {
            // Each synchronous call below has its own try, so the first failure returns at once
            // and later requests are never made.
            val member =
                try {
                    api.getNetworkMemberMeSynchronized()
                } catch (e: Throwable) {
                    return ApiResponse.create(AuthenticationException(e))
                }
            // A null member or a null organization response leaves organization null, which ends
            // in the "Invalid principal data" result. For a client app, the parent's properties
            // are assigned directly here, so a null parent map stays null, unlike the empty-map
            // fallback in the LiveData path.
            val organization = try {
                member?.let {
                    api.getOrganizationSynchronized(
                        OrganizationRequest(
                            it.organizationId
                        )
                    )?.let { organization ->
                        if (AppConfiguration.APP_TYPE.isClient && organization.parentId.isNullOrBlank()
                                .not()
                        ) {
                            // Include the users organization tag properties for a client app
                            api.getOrganizationSynchronized(OrganizationRequest(organization.parentId))?.let { parentOrganization ->
                                organization.properties = parentOrganization.properties
                            }
                        }
                        organization
                    }
                }
            } catch (e: Throwable) {
                return ApiResponse.create(AuthenticationException(e))
            }
            // Yields null when member is null. The cpm merge below only runs for SICK_NOTES with a
            // prefixed app key.
            val appInfos = try {
                member?.let {
                    var appInfos = api.getAppInfosSynchronized(
                        AppInfosRequest(
                            it.organizationId,
                            it.id
                        )
                    )
                    if (FeatureConfiguration.features.contains(FeatureType.SICK_NOTES)) {
                        // Check if app is present in AppInfos which needs cpm access
                        if (appInfos?.any { info -> info.appKey.startsWith("de.sdn.", ignoreCase = true) } == true) {
                            try {
                                api.getCpmAppInfosSynchronized(false)?.let { cpmAppInfos ->
                                    if (cpmAppInfos.isNotEmpty()) {
                                        // A null appInfos is replaced by a new AppInfos before
                                        // merging. The cpm entries are therefore kept, whereas the
                                        // LiveData path drops them when apps is null.
                                        var mergedAppInfos = appInfos
                                        if (mergedAppInfos == null) {
                                            mergedAppInfos = AppInfos()
                                        }
                                        mergedAppInfos.addAll(cpmAppInfos)
                                        appInfos = mergedAppInfos
                                    }
                                }
                            }
                            catch (cpmException: Throwable) {
                                Timber.tag(TAG).w(
                                    cpmException,
                                    "Error on access cpm: ${cpmException.message}"
                                )
                                // Unlike the other failures, a cpm error is returned as-is,
                                // without the AuthenticationException wrapper.
                                return ApiResponse.create(cpmException)
                            }
                        }
                    }
                    appInfos
                }
            } catch (e: Throwable) {
                return ApiResponse.create(AuthenticationException(e))
            }
            // Claims are requested only when a member was loaded. A null result leaves claims null
            // on the principal.
            val userClaims = try {
                member?.let {
                    api.getMeClaimsSynchronized(ClaimsRequest())
                }
            } catch (e: Throwable) {
                return ApiResponse.create(AuthenticationException(e))
            }
            // A non-null organization implies a non-null member, because organization is only
            // computed inside member?.let. That is why member!! cannot fail here.
            if (organization != null) {
                val principalWithClaims =
                    PrincipalWithClaims(
                        member!!.map(
                            api.getMemberAvatarUrl(
                                member.id
                            ), organization.name, organization.parentId, organization.properties
                        )
                    ).apply {
                        // Null appInfos or userClaims leave apps or claims null rather than empty.
                        this.apps = appInfos?.map(member.id)
                        this.claims = userClaims?.map(member.id)
                    }
                return ApiResponse.create(principalWithClaims)
            } else {
                return ApiResponse.create(AuthenticationException("Invalid principal data"))
            }
        }
    }

    /**
     * Obtains a pre-signed URL for the member, uploads the local file to it, and returns that URL
     * on success or the thrown error as a failure response.
     */
    fun uploadAvatar(uploadRequest: AvatarUploadRequest): ApiResponse<String> {
        val networkMemberId = uploadRequest.id
        val preSignedUrl = api.buildAvatarUrlNetworkMember(AvatarRequest(networkMemberId))
        // A URI without a path throws here, before logging starts and outside the try, so that
        // exception reaches the caller instead of becoming a response.
        val uploadFile = File((Uri.parse(uploadRequest.uriString).path)!!)

        val eventProperties = EventProperties()
        eventProperties.add("type", FileUtils.getMimeType(uploadFile))
        // The event records the file's MIME type under "type" and is tracked through the RxLogger
        // lifecycle below.
        val loggingCompletable: RxLogger = TimberUtil.eventRx(TAG, "Avatar_Upload", eventProperties)

        // Marks the start of the logged event. Exactly one of onComplete or onError follows,
        // depending on the upload's outcome.
        loggingCompletable.onSubscribe()

        val apiResponse = try {
            // The upload result is not inspected; reaching the next line counts as success.
            api.uploadFile(UploadRequest(preSignedUrl, uploadFile))
            val response = ApiResponse.create(preSignedUrl)
            loggingCompletable.onComplete()
            response
        } catch (e: Throwable) {
            val response = ApiResponse.create<String>(e)
            loggingCompletable.onError(e)
            response
        }

        return apiResponse
    }

    /**
     * Only after the delete call emits is the value mapped to the member's avatar URL. A failed
     * delete reaches the transformer as an error instead of a URL.
     */
    fun deleteAvatar(memberId: String): LiveData<ApiResponse<String>> {
        return LiveDataFactory.createFromObservable(
            api.deleteAvatar(memberId)
                .map {
                    api.getMemberAvatarUrl(memberId)
                }
                .compose(ApiResponseTransformer())
        )
    }
}
