/*
 * Converts network claims into database Claim rows for one member, flattening the optional black
 * list's r, d, c and u lists into read, delete, create and update fields.
 */
@file:JvmName("ClaimsExtKt")

package com.calvelio.oneclick.principal.portal.kotlin.model

import com.calvelio.oneclick.model.claims.Claims
import com.calvelio.oneclick.principal.portal.kotlin.db.model.Claim

fun Claims.map(memberId: String): Set<Claim> = this.map { claim ->
    claim.map(memberId)
}.toSet()

/**
 * A missing black list, or any missing part of it, becomes an empty list, so these fields are
 * never null.
 */
fun com.calvelio.oneclick.model.claims.Claim.map(memberId: String) = com.calvelio.oneclick.principal.portal.kotlin.db.model.Claim(
    id = id,
    memberId = memberId,
    name = name,
    blackListRead = blackList?.r ?: listOf(),
    blackListDelete = blackList?.d ?: listOf(),
    blackListCreate = blackList?.c ?: listOf(),
    blackListUpdate = blackList?.u ?: listOf()
)

/**
 * Names outside the enum's values give null.
 */
fun Claim.getIdentifier() = ClaimIdentifier.fromString(name)
