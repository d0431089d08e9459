/*
 * Request holding the organization id in its base class plus an optional member id set later
 * through setMemberId; null means no member filter.
 */
package com.calvelio.oneclick.model.mail;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class TagsRequest extends BaseOrganizationIdRequest {

    private String mMemberId;

    public TagsRequest(String organizationId) {
        super(organizationId);
    }

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }
}
