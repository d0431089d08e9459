/*
 * Request that pairs the organization id held by the base class with one child organization id,
 * both fixed at construction.
 */
package com.calvelio.oneclick.model.globalevents;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class EventSummaryRequest extends BaseOrganizationIdRequest {

    private final String mChildOrganizationId;

    public EventSummaryRequest(String organizationId, String childOrganizationId) {
        super(organizationId);
        mChildOrganizationId = childOrganizationId;
    }

    public String getChildOrganizationId() {
        return mChildOrganizationId;
    }
}
