/*
 * Request parameters pairing an organization id, held by BaseOrganizationIdRequest, with a member
 * id; both are fixed at construction.
 */
package com.calvelio.oneclick.model.apps;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class AppInfosRequest extends BaseOrganizationIdRequest
{
    private final String mMemberId;

    public AppInfosRequest(final String organizationId, final String memberId)
    {
        super(organizationId);
        mMemberId = memberId;
    }

    public String getMemberId()
    {
        return mMemberId;
    }
}
