/*
 * Loads two text documents from the portal, a legal notice and a privacy statement, for the
 * configured subdomain. Each one goes through its own NetworkBoundResource, which uses a
 * MutableLiveData held by this service as its local store. A successful API result is posted into
 * the matching store, so later loads on this instance can find it there. A 404 from the portal is
 * turned into an empty response, while every other failure passes through unchanged.
 */
package com.calvelio.oneclick.privacy.kotlin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calvelio.oneclick.api.ApiErrorException
import com.calvelio.oneclick.api.NetworkInfoProvider
import com.calvelio.oneclick.api.portal.PortalPrivacy
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiEmptyResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiErrorResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponse
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiResponseTransformer
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors
import com.calvelio.oneclick.common.architecture.android.network.kotlin.NetworkBoundResource

class PortalLegalHtmlService(
    networkInfoProvider: NetworkInfoProvider,
    private val appExecutors: AppExecutors = AppExecutors.instance,
    serviceUrl: String,
    private val subDomain: String
) {

    /**
     * Built once per service instance from the given URL and network info, and shared by both
     * properties.
     */
    private val api: PortalPrivacy = PortalPrivacy(serviceUrl, networkInfoProvider)
    /**
     * In-memory store for the legal notice. It starts as null, which is what makes the first load
     * fetch, and it lives as long as this service rather than any single returned LiveData.
     */
    private val localStoreLegalNotice: MutableLiveData<String?> = MutableLiveData<String?>(null)
    private val localStorePrivacy: MutableLiveData<String?> = MutableLiveData<String?>(null)

    /**
     * Every read of this getter builds a new NetworkBoundResource and so starts a separate load.
     * All of them share localStoreLegalNotice.
     */
    val legalNotice: LiveData<Resource<String?>>
        get() = object : NetworkBoundResource<String?, String>(appExecutors) {
            override fun saveCallResult(item: String) {
                // postValue delivers the value to the main thread asynchronously, so the store may
                // still hold the old value just after this returns.
                localStoreLegalNotice.postValue(item)
            }

            override fun shouldFetch(data: String?): Boolean {
                // A stored empty string counts as missing here and is fetched again, unlike
                // privacyStatement, which treats only null as missing.
                return data == null || data.isEmpty()
            }

            override fun loadFromDb(): LiveData<String?> = localStoreLegalNotice

            override fun createCall(): LiveData<ApiResponse<String>> {
                return LiveDataFactory.createFromObservable(
                    api.getLegalNotice(subDomain)
                        .compose(ApiResponseTransformer<String>())
                        .map { input: ApiResponse<String> ->
                            var mappedResult = input
                            // Only a 404 carried by an ApiErrorException is rewritten. For
                            // example, status 404 becomes ApiEmptyResponse, while a 500 or a
                            // throwable of another type keeps the ApiErrorResponse.
                            if (input is ApiErrorResponse) {
                                if (input.throwable is ApiErrorException) {
                                    if ((input.throwable as ApiErrorException).statusCode == 404) {
                                        mappedResult = ApiEmptyResponse()
                                    }
                                }
                            }
                            mappedResult
                        })
            }
        }.asLiveData()

    val privacyStatement: LiveData<Resource<String?>>
        get() = object : NetworkBoundResource<String?, String>(appExecutors) {
            override fun saveCallResult(item: String) {
                localStorePrivacy.postValue(item)
            }

            override fun loadFromDb(): LiveData<String?> = localStorePrivacy

            override fun createCall(): LiveData<ApiResponse<String>> {
                return LiveDataFactory.createFromObservable(
                    api.getPrivacyStatement(subDomain)
                        .compose(ApiResponseTransformer<String>())
                        .map { input: ApiResponse<String> ->
                            var mappedResult = input
                            // Same 404-to-empty mapping as the legal notice uses.
                            if (input is ApiErrorResponse) {
                                if (input.throwable is ApiErrorException) {
                                    if ((input.throwable as ApiErrorException).statusCode == 404) {
                                        mappedResult = ApiEmptyResponse()
                                    }
                                }
                            }
                            mappedResult
                        })
            }

            override fun shouldFetch(data: String?): Boolean {
                // Only null triggers a fetch, so a stored empty string is kept as the answer.
                return data == null
            }
        }.asLiveData()
}
