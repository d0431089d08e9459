/*
 * Forwards feature-support checks to a MemberFeatureProvider and right checks to a
 * MemberClaimsProvider.
 */
package com.calvelio.oneclick.feature.presentation

import com.calvelio.oneclick.feature.presentation.model.FeatureType
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier

class FeatureProvider(private val featureProvider: MemberFeatureProvider, private val claimsProvider: MemberClaimsProvider) {

    fun supportsFeature(featureType: FeatureType): Boolean {
        return featureProvider.supportsFeature(featureType)
    }

    /**
     * Only read rights are reachable here; the create, delete and update checks are not exposed
     * through this class.
     */
    fun hasRight(identifier: ClaimIdentifier, organizationId: String): Boolean {
        return claimsProvider.hasRightRead(identifier, organizationId)
    }
}
