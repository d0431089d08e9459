/*
 * Immutable holder for an organization id and a member organization id, set once in the
 * constructor and returned by the getters; nothing checks them, so either may be null.
 */
package com.calvelio.oneclick.principal.cpm.model;

public class CpmPrincipalData {

    public CpmPrincipalData(String organizationId,
                            String memberOrgId) {
        mOrganizationId = organizationId;
        mMemberOrgId = memberOrgId;
    }

    private final String mOrganizationId;
    private final String mMemberOrgId;

    public String getOrganizationId() {
        return mOrganizationId;
    }

    // todo? rename to getNetworkMemberId?
    public String getMemberOrgId() {
        return mMemberOrgId;
    }
}
