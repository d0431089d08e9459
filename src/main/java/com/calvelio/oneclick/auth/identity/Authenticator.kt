package com.calvelio.oneclick.auth.identity

import android.content.Intent
import com.calvelio.oneclick.api.kotlin.auth.TokenProvider
import kotlinx.coroutines.flow.Flow

/**
 * An abstraction over Identity Provider Authentication/Authorization
 */
interface Authenticator : TokenProvider {

    /**
     * Emits last logged state.
     */
    val isUserLoggedInAsFlow: Flow<Boolean>

    /**
     * Checks if an user has been logged in in a previous authentication step.
     * @return true if a user is logged in.
     */
    fun isLoggedIn(): Boolean

    /**
     * Creates the intent to start the login flow.
     */
    suspend fun createLoginRequestIntent(): Intent

    /**
     * Logs out the current user.
     */
    suspend fun finishLogout()

    /**
     * Creates the intent to start the logout flow, if available.
     */
    suspend fun createLogoutRequestIntent(): Intent?

    /**
     * Finishes user login by retrieving data from user login response.
     */
    suspend fun finishLogin(intent: Intent): LoginData?
}
