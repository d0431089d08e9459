package com.calvelio.oneclick.model.networkmember;

import com.calvelio.oneclick.model.common.BaseOrganizationIdPagingRequest;

/**
 * Skip, top and the organization ID come from the base paging request.
 */
public class NetworkMembersRequest extends BaseOrganizationIdPagingRequest {

    /**
     * Null means no type filter, so the converter adds only the IsDeactivated condition.
     */
    private String mMemberType;

    /**
     * @param organizationId The Organization ID for which to list the Network Members.
     */
    public NetworkMembersRequest(String organizationId) {
        super(organizationId);
    }

    public String getMemberType() {
        return mMemberType;
    }

    /**
     * @param memberType Filters by member type
     * @return NetworkMembersRequest instance
     */
    public NetworkMembersRequest memberType(String memberType) {
        mMemberType = memberType;
        return this;
    }
}
