/*
 * Turns a member's claims into per-operation blacklists and answers read, create, delete and
 * update right checks from them. Construction indexes every claim into four maps, each keyed by
 * organization id and holding the claim identifiers blacklisted there. The hasRight methods only
 * look up these maps. A null or empty claims set leaves all maps empty, so every check returns
 * true.
 */
package com.calvelio.oneclick.feature.presentation

import com.calvelio.oneclick.principal.portal.kotlin.db.model.Claim
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier
import com.calvelio.oneclick.principal.portal.kotlin.model.getIdentifier

class MemberClaimsProvider(private val claims: Set<Claim>?) {

    private val readMap = mutableMapOf<String, MutableSet<ClaimIdentifier>>()
    private val createMap = mutableMapOf<String, MutableSet<ClaimIdentifier>>()
    private val deleteMap = mutableMapOf<String, MutableSet<ClaimIdentifier>>()
    private val updateMap = mutableMapOf<String, MutableSet<ClaimIdentifier>>()

    init {
        setupClaims()
    }

    private fun setupClaims() {
        // Claims whose getIdentifier() returns null are skipped, so their blacklists never deny
        // anything.
        claims?.forEach { claim ->
            claim.getIdentifier()?.let { claimIdentifier ->
                installOrganizationBlackList(claimIdentifier, claim.blackListRead, readMap)
                installOrganizationBlackList(claimIdentifier, claim.blackListCreate, createMap)
                installOrganizationBlackList(claimIdentifier, claim.blackListDelete, deleteMap)
                installOrganizationBlackList(claimIdentifier, claim.blackListUpdate, updateMap)
            }
        }
    }

    private fun installOrganizationBlackList(
        claimIdentifier: ClaimIdentifier,
        blackList: List<String>,
        resultMap: MutableMap<String, MutableSet<ClaimIdentifier>>
    ) {
        // Example: claim X with blackListRead ["org1","org2"] gives readMap {org1:{X}, org2:{X}}.
        // A later claim Y blacklisting org1 makes org1 map to {X,Y}. A repeated organization id
        // adds nothing new, because the values are sets.
        for (blackListItem in blackList) {
            if (!resultMap.containsKey(blackListItem)) {
                resultMap[blackListItem] = mutableSetOf()
            }
            val organizationBlackList = resultMap[blackListItem]
            organizationBlackList!!.add(claimIdentifier)
        }
    }

    // A right is granted unless the claim is blacklisted for the organization
    private fun hasRight(
        claimIdentifier: ClaimIdentifier,
        organizationId: String,
        memberMap: Map<String, Set<ClaimIdentifier>>
    ): Boolean {
        // With the map above, hasRightRead(X,"org1") is false and hasRightRead(X,"org3") is true,
        // because an organization missing from the map falls through to true.
        return memberMap[organizationId]?.let { !it.contains(claimIdentifier) } ?: true
    }

    fun hasRightRead(claimIdentifier: ClaimIdentifier, organizationId: String) =
        hasRight(claimIdentifier, organizationId, readMap)

    fun hasRightCreate(claimIdentifier: ClaimIdentifier, organizationId: String) =
        hasRight(claimIdentifier, organizationId, createMap)

    fun hasRightDelete(claimIdentifier: ClaimIdentifier, organizationId: String) =
        hasRight(claimIdentifier, organizationId, deleteMap)

    fun hasRightUpdate(claimIdentifier: ClaimIdentifier, organizationId: String) =
        hasRight(claimIdentifier, organizationId, updateMap)
}
