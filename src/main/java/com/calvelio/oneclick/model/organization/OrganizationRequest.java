/*
 * Adds nothing beyond passing the organization id to the base class.
 */
package com.calvelio.oneclick.model.organization;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class OrganizationRequest extends BaseOrganizationIdRequest {

    public OrganizationRequest(String organizationId) {
        super(organizationId);
    }
}
