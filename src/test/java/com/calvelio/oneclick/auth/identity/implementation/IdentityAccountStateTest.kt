package com.calvelio.oneclick.auth.identity.implementation

import android.content.Context
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import com.calvelio.oneclick.auth.common.InvalidUserException
import com.calvelio.oneclick.auth.identity.datasource.TokenStorage
import com.calvelio.oneclick.auth.identity.datasource.model.TokenData
import com.calvelio.oneclick.auth.identity.security.SecureStorage
import com.calvelio.oneclick.auth.password.PortalUser
import com.calvelio.oneclick.common.OneClickApplication
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.networkmember.model.MemberType
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the identity manager applies to a stored sign-in: the member type decides whether the
 * user may use this (advisor) app, and a refresh without a refresh token signs the user out.
 */
@RunWith(RobolectricTestRunner::class)
class IdentityAccountStateTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val manager: IdentityAuthenticationManager
        get() = OneClickApplication.injection()
            .getAuthenticationManager(IdentityAuthenticationManager::class.java)!!

    private fun jwt(memberType: String): String {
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
        return part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(claims) + ".sig"
    }

    /** Stores what a finished sign-in leaves behind: the tokens and the user's credentials. */
    private fun storeSignIn(memberType: String, refreshToken: String?) = runBlocking {
        val secureStorage = SecureStorage(context)
        val tokenStorage = TokenStorage(secureStorage)
        tokenStorage.writeTokenAndCommit(
            TokenData(jwt(memberType), refreshToken, null, System.currentTimeMillis() + 3_600_000L)
        )
        AocIdentityAuthStorage(secureStorage, tokenStorage)
            .writeCredentialsAndCommit(PortalUser("https://kanzlei.portal.test", "4711", "Anna"))
    }

    @Test
    fun withoutStoredSignInTheUserIsSignedOut() {
        val state = manager.accountStateImmediately
        assertEquals(Status.SUCCESS, state.status)
        assertFalse(state.data!!.isLoggedIn)
        assertNull(state.data!!.user)
    }

    @Test
    fun anAdvisorMemberIsSignedIn() {
        storeSignIn("stb_employee", "refresh-1")

        val state = manager.accountStateImmediately

        assertEquals(Status.SUCCESS, state.status)
        assertTrue(state.data!!.isLoggedIn)
        assertEquals("4711", (state.data!!.user as PortalUser).accessNumber)
    }

    @Test
    fun aClientMemberIsAnInvalidUserForThisApp() {
        storeSignIn("client_employee", "refresh-1")

        val state = manager.accountStateImmediately

        assertEquals(Status.ERROR, state.status)
        assertNull(state.data)
        val error = state.error as InvalidUserException
        assertEquals(MemberType.ClientEmployee, error.memberType)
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

        assertFalse(manager.accountStateImmediately.data!!.isLoggedIn)
    }
}
