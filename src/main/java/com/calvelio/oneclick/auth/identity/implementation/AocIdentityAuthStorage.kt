package com.calvelio.oneclick.auth.identity.implementation

import com.calvelio.oneclick.auth.identity.datasource.TokenStorage
import com.calvelio.oneclick.auth.identity.security.SecureStorage
import com.calvelio.oneclick.auth.password.PortalUser
import com.calvelio.oneclick.common.preference.kotlin.Preference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * This component persisted the user auth data,
 * to encapsulate the secure local storage logic.
 */
class AocIdentityAuthStorage(
    private val localStorage: SecureStorage,
    val tokenStorage: TokenStorage
) {

    // The login credentials as serialized [PortalUser] json.
    // Wrapped as settable consumer.
    private val flowableCredentials: Preference<String?> by lazy {
        // The null default makes get() return null when nothing has been stored.
        localStorage.getFlowableString(KEY_CREDENTIALS, null)
    }

    /**
     * Writes the user data (e.g. client number, bearer tokens, identity ...) in the shared preferences and
     * synchronously commit the changes.
     *
     * @param credentials user credentials
     */
    suspend fun writeCredentialsAndCommit(credentials: PortalUser) {
        flowableCredentials.setAndCommit(credentials.toJson())
    }

    /**
     * Getter for user credentials
     */
    fun getCredentials(): PortalUser? {
        // Returns null both when nothing is stored and when the stored JSON cannot be parsed.
        return credentialsFromJson(flowableCredentials.get())
    }

    /**
     * Change flow get credentials
     */
    fun getCredentialsAsFlow(): Flow<PortalUser?> {
        return flowableCredentials.asFlow().map { json ->
            if (json.isNullOrEmpty()) {
                null
            } else {
                credentialsFromJson(json)
            }
        }
    }

    /**
     * Removes the user data (e.g. client number, access token, refresh token, identity...) from the shared preferences and
     * synchronously commit the changes.
     */
    suspend fun removeCredentialsAndCommit() {
        // Storing null clears the entry, so later reads see no credentials.
        flowableCredentials.setAndCommit(null)
    }

    /**
     * Tries to parse [json] content into [PortalUser]. Returns null
     * if [json] is null or not valid.
     */
    internal fun credentialsFromJson(json: String?): PortalUser? {
        // Any Throwable from parsing is logged and turned into null, so corrupt stored data reads
        // as no credentials instead of crashing.
        return try {
            json?.let { PortalUser.fromJson(json) }
        } catch (error : Throwable) {
            Timber.tag(TAG).e(error)
            null
        }
    }

    companion object {
        private const val TAG = "AocIdentityAuthStorage"

        // keys for secure storage
        private const val KEY_CREDENTIALS = "credentials"
    }

}
