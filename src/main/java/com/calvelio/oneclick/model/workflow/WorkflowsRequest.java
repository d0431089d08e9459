package com.calvelio.oneclick.model.workflow;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

/**
 * Workflow list request: the organization id goes to the base class, culture is fixed at
 * construction, and type is optional.
 */
public class WorkflowsRequest extends BaseOrganizationIdRequest {
    /**
     * Null unless setType is called, and null means the converter adds no type filter.
     */
    private String mType;
    private final String mCulture;

    public WorkflowsRequest(String organizationId, String culture) {
        super(organizationId);
        mCulture = culture;
    }

    public String getCulture() {
        return mCulture;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
