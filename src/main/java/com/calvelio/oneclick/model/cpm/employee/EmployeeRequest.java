/*
 * Request model naming one employee within an organization; the organization id goes to the base
 * class constructor and the employee id is kept unchanged.
 */
package com.calvelio.oneclick.model.cpm.employee;

import com.calvelio.oneclick.model.common.BaseOrganizationIdRequest;

public class EmployeeRequest extends BaseOrganizationIdRequest {

    private final String mEmployeeId;

    public EmployeeRequest(String organizationId, String employeeId) {
        super(organizationId);
        mEmployeeId = employeeId;
    }

    public String getEmployeeId() {
        return mEmployeeId;
    }
}
