/*
 * Chooses how a request is authorized, read from the OkHttp request's tag; untagged requests
 * default to ACCESS_TOKEN.
 */
package com.calvelio.oneclick.api.kotlin

import okhttp3.Request

enum class AuthorizationType {
    ACCESS_TOKEN,
    CLIENT_CREDENTIALS,
    NONE;

    companion object {
        fun fromRequest(request: Request): AuthorizationType {
            return request.tag(AuthorizationType::class.java) ?: ACCESS_TOKEN
        }
    }
}
