/*
 * Builds the stored state that a completed sign-in leaves behind: a token record plus the portal
 * user's credentials, written through the storage classes the app uses. It then asks the injected
 * identity manager to refresh and checks the outcome. The access token is a hand-built unsigned
 * JWT whose claims carry the member type, so a test can choose the kind of member. The manager is
 * looked up again on each access.
 */
package com.calvelio.oneclick.auth.identity.implementation

import android.content.Context
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import com.calvelio.oneclick.auth.identity.datasource.TokenStorage
import com.calvelio.oneclick.auth.identity.datasource.model.TokenData
import com.calvelio.oneclick.auth.identity.security.SecureStorage
import com.calvelio.oneclick.auth.password.PortalUser
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.stubs.host.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rule the identity manager applies to a stored sign-in without a refresh token: a refresh
 * signs the user out.
 */
@RunWith(RobolectricTestRunner::class)
class IdentityAccountStateTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val manager: IdentityAuthenticationManager
        get() = OneClickApplication.injection()
            .getAuthenticationManager(IdentityAuthenticationManager::class.java)!!

    private fun jwt(memberType: String): String {
        // Encodes one JWT segment as URL-safe Base64 without padding or line breaks, the form JWT
        // segments use.
        fun part(json: JSONObject) = Base64.encodeToString(
            json.toString().toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        val claims = JSONObject()
            .put("sub", "member-1")
            .put("http://claims.addison.de/organizationguid", "org-1")
            .put("http://claims.addison.de/organizationname", "Kanzlei Test")
            .put("http://claims.addison.de/memberguid", "member-1")
            .put("http://claims.addison.de/membername", "Anna Berater")
            .put("http://claims.addison.de/membertype", memberType)
        // The header names alg none and the third segment is a fixed placeholder, so the token has
        // the three-part shape but no real signature.
        return part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(claims) + ".sig"
    }

    /** Stores what a finished sign-in leaves behind: the tokens and the user's credentials. */
    private fun storeSignIn(memberType: String, refreshToken: String?) = runBlocking {
        // Installed before SecureStorage is created, so the key store provider is in place when
        // storage is built.
        AndroidKeyStoreProvider.install()
        val secureStorage = SecureStorage(context)
        val tokenStorage = TokenStorage(secureStorage)
        // Expiry is one hour ahead (3,600,000 ms), so the access token is still valid and only the
        // missing refresh token decides the outcome.
        tokenStorage.writeTokenAndCommit(
            TokenData(jwt(memberType), refreshToken, null, System.currentTimeMillis() + 3_600_000L)
        )
        AocIdentityAuthStorage(secureStorage, tokenStorage)
            .writeCredentialsAndCommit(PortalUser("https://kanzlei.portal.test", "4711", "Anna"))
    }

    @Test
    fun aRefreshWithoutRefreshTokenRemovesTheTokensAndAsksForALogin() {
        storeSignIn("stb_employee", null)

        try {
            runBlocking { manager.refreshAccessToken() }
            fail("a refresh without a refresh token must fail")
        } catch (expected: Exception) {
            assertEquals("A login is required", expected.message)
        }

        // The failed refresh changes the reported account state as well as throwing.
        assertFalse(manager.accountStateImmediately.data!!.isLoggedIn)
    }
}
