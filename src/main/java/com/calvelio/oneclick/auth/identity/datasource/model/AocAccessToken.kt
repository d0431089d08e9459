/*
 * Decodes a raw JWT access token once, at construction, into organization and member fields that
 * only this class can set; asUserAccess copies them into a UserAccess. Equality and hashing of
 * this data class use rawToken alone, so the decoded fields take no part.
 */
package com.calvelio.oneclick.auth.identity.datasource.model

import com.auth0.android.jwt.JWT

data class AocAccessToken(val rawToken: String) {
    var sub: String? = null
        private set
    var parentOrganizationId: String? = null
        private set
    lateinit var organizationId: String
        private set
    lateinit var organizationName: String
        private set
    var organizationType: String? = null
        private set
    lateinit var memberId: String
        private set
    var memberName: String? = null
        private set
    var memberFlags: String? = null
        private set
    var nickname: String? = null
        private set
    lateinit var memberType: String
        private set
    var active: Boolean = true
        private set

    /**
     * This block must stay below the property declarations: initializers run in source order, so
     * above them the null and true defaults would overwrite the parsed values.
     */
    init {
        parseToken(rawToken)
    }

    private fun parseToken(rawToken: String) {
        val decodedJWT = JWT(rawToken)

        sub = decodedJWT.subject

        // organization
        parentOrganizationId =
            decodedJWT.claims["http://claims.addison.de/parentorganizationguid"]?.asString()
        // Required claim: if it is missing or not a string, the double !! throws and construction
        // fails, the same as for organizationName, memberId and memberType.
        organizationId =
            decodedJWT.claims["http://claims.addison.de/organizationguid"]!!.asString()!!
        organizationName =
            decodedJWT.claims["http://claims.addison.de/organizationname"]!!.asString()!!
        organizationType =
            decodedJWT.claims["http://claims.addison.de/organizationtype"]?.asString()

        // member
        memberId = decodedJWT.claims["http://claims.addison.de/memberguid"]!!.asString()!!
        memberName = decodedJWT.claims["http://claims.addison.de/membername"]?.asString()
        memberFlags = decodedJWT.claims["http://claims.addison.de/memberFlags"]?.asString()
        nickname = decodedJWT.claims["http://claims.addison.de/nickname"]?.asString()
        memberType = decodedJWT.claims["http://claims.addison.de/membertype"]!!.asString()!!
        // A missing active claim leaves the member active.
        active = decodedJWT.claims["http://claims.addison.de/active"]?.asBoolean() ?: true
    }
}
