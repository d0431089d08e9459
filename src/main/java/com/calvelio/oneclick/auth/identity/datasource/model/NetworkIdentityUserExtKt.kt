/*
 * Converts a NetworkIdentityUser and an avatar URL into the database graph: a Member wrapped in a
 * Principal, wrapped in PrincipalWithClaims, which then receives app and claim sets. Every record
 * carries the member id from userAccess, which links them together. Claim blacklists arrive as
 * JSON strings and are parsed with a lenient Gson built on each call.
 */
package com.calvelio.oneclick.auth.identity.datasource.model

import com.google.gson.GsonBuilder
import com.calvelio.oneclick.api.GsonStringToObjectDeserializer
import com.calvelio.oneclick.api.kotlin.user.model.NetworkIdentityUser
import com.calvelio.oneclick.model.claims.BlackList
import com.calvelio.oneclick.model.client.Values
import com.calvelio.oneclick.networkmember.kotlin.db.model.Member
import com.calvelio.oneclick.principal.portal.kotlin.db.model.AppInfo
import com.calvelio.oneclick.principal.portal.kotlin.db.model.Claim
import com.calvelio.oneclick.principal.portal.kotlin.db.model.Principal
import com.calvelio.oneclick.principal.portal.kotlin.db.model.PrincipalWithClaims

fun NetworkIdentityUser.asDbModel(avatarUrl: String): PrincipalWithClaims {
    val gson = GsonBuilder()
        .setLenient()
        .registerTypeAdapter(Values::class.java, GsonStringToObjectDeserializer<Values>())
        .create()

    // Allowed file types are stored as one semicolon-joined property, e.g. pdf and jpg give
    // filetypes=pdf;jpg; null or empty input leaves the map empty.
    val filetypes = if (!allowedFileTypes.isNullOrEmpty()) {
        linkedMapOf<String, String>().apply {
            put("filetypes", allowedFileTypes.joinToString(separator = ";"))
        }
    } else {
        linkedMapOf<String, String>()
    }

    val memberUid = userAccess.memberId
    val organizationId = userAccess.organizationId

    // Both title and name1 take memberName, isDeactivated inverts active, and requireConfirmEmail
    // inverts emailConfirmed, staying null when it is null; randomColorNumber is drawn anew on
    // each call, so converting the same user twice gives different values.
    val member = Member(
        id = memberUid,
        organizationId = organizationId,
        loginName = userAccess.nickname,
        title = userAccess.memberName,
        name1 = userAccess.memberName,
        name2 = null,
        email = userInfo.memberEmail,
        country = userInfo.organizationCountry,
        city = null,
        street = null,
        zip = null,
        formattedAddress = null,
        type = userAccess.memberType,
        password = null,
        isDeactivated = !userAccess.active,
        culture = userInfo.culture,
        requirePasswordChange = userInfo.passwordExpired?.let { it.toBoolean() },
        requireConfirmEmail = userInfo.emailConfirmed?.toBoolean()?.not(),
        lastLoggedIn = null,
        avatarUrl = avatarUrl,
        randomColorNumber = Math.random()
    )

    val org = Principal(
        member = member,
        organizationName = userAccess.organizationName ?: "",
        parentOrganizationId = userAccess.parentOrganizationId,
        properties = filetypes
    )

    val claims = PrincipalWithClaims(
        principal = org
    )

    // Collecting into a set drops equal entries; a null appKey falls back to the app id.
    val apps = this.apps.mapTo(mutableSetOf()) {
        AppInfo(
            id = it.id,
            appKey = it.appKey ?: it.id,
            memberId = userAccess.memberId,
            name = it.name
        )
    }
    claims.apps = apps

    // A null blacklist gives four empty lists; malformed JSON makes Gson throw and aborts the
    // whole conversion.
    val claims2 = this.claims.mapTo(mutableSetOf()) { claim ->
        val blackListValueObject =
            claim.blackList?.let { gson.fromJson(it, BlackList::class.java) }
        Claim(
            id = claim.id,
            memberId = userAccess.memberId,
            name = claim.name ?: claim.id,
            blackListRead = blackListValueObject?.r ?: listOf(),
            blackListDelete = blackListValueObject?.d ?: listOf(),
            blackListCreate = blackListValueObject?.c ?: listOf(),
            blackListUpdate = blackListValueObject?.u ?: listOf()
        )
    }
    claims.claims = claims2
    return claims
}
