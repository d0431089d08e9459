/*
 * Keeps one TokenData, as JSON from a lazily built Moshi adapter, under a single key in
 * SecureStorage through a Preference. Each write or remove has a plain form and a suspending form
 * that uses setAndCommit; removing stores null. Reads parse the stored JSON back, and a flow
 * reports whether a token is present.
 */
package com.calvelio.oneclick.auth.identity.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.calvelio.oneclick.auth.identity.datasource.model.TokenData
import com.calvelio.oneclick.auth.identity.security.SecureStorage
import com.calvelio.oneclick.common.preference.kotlin.Preference
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class TokenStorage(private val localStorage: SecureStorage) {

    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }
    private val tokenAdapter: JsonAdapter<TokenData> by lazy {
        moshi.adapter(TokenData::class.java)
    }
    /**
     * Cast so that null can be written to clear the token; the preference is fetched on first use.
     */
    @Suppress("UNCHECKED_CAST")
    private val flowableToken: Preference<String?> by lazy {
        localStorage.getFlowableString(KEY_TOKEN, null) as Preference<String?>
    }

    fun writeToken(tokenData: TokenData) {
        tokenData.toJson().let { json ->
            flowableToken.set(json)
        }
    }

    suspend fun writeTokenAndCommit(tokenData: TokenData) {
        tokenData.toJson().let { json ->
            flowableToken.setAndCommit(json)
        }
    }

    fun removeToken() {
        flowableToken.set(null)
    }

    suspend fun removeTokenAndCommit() {
        flowableToken.setAndCommit(null)
    }

    /**
     * Gives null when nothing is stored or when parsing throws an IOException, which is logged.
     */
    fun readToken(): TokenData? {
        return tokenFromJson(flowableToken.get())
    }

    /**
     * Only null counts as absent here, so a stored empty string gives true, while hasTokenAsFlow
     * emits false for it.
     */
    fun hasToken(): Boolean {
        return flowableToken.get() != null
    }

    fun hasTokenAsFlow(): Flow<Boolean> {
        return flowableToken.asFlow().map { it != null && it.isNotEmpty() }
    }

    private fun TokenData.toJson(): String {
        return tokenAdapter.toJson(this)
    }

    private fun tokenFromJson(json: String?): TokenData? {
        if (json != null) {
            try {
                return tokenAdapter.fromJson(json)
            } catch (e: IOException) {
                Timber.tag(TAG).e(e)
            }
        }
        return null
    }

    companion object {
        private const val TAG = "TokenStorage"

        private const val KEY_TOKEN = "token_data"
    }
}
