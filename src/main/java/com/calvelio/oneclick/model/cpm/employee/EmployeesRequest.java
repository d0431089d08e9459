/*
 * Builder-style query model for listing an organization's employees, with paging handled by the
 * base class. Each setter stores one value and returns this so calls chain. Any order field left
 * unset stays null.
 */
package com.calvelio.oneclick.model.cpm.employee;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.model.common.BaseOrganizationIdPagingRequest;

public class EmployeesRequest extends BaseOrganizationIdPagingRequest {
    /**
     * The search text is only stored here and stays null until search is called.
     */
    private String mSearch;
    /**
     * A null direction means that field is not sorted on; EmployeesRequestConverter skips null
     * order fields.
     */
    private OrderByDirection mOrderByFirstName;
    private OrderByDirection mOrderByLastName;
    private OrderByDirection mOrderByPersonnelNumber;

    public EmployeesRequest(String organizationId) {
        super(organizationId);
    }

    public String getSearch() {
        return mSearch;
    }

    public EmployeesRequest search(String search) {
        this.mSearch = search;
        return this;
    }

    public OrderByDirection getOrderByFirstName() {
        return mOrderByFirstName;
    }

    public EmployeesRequest orderByFirstName(OrderByDirection order) {
        this.mOrderByFirstName = order;
        return this;
    }

    public OrderByDirection getOrderByLastName() {
        return mOrderByLastName;
    }

    public EmployeesRequest orderByLastName(OrderByDirection order) {
        this.mOrderByLastName = order;
        return this;
    }

    public OrderByDirection getOrderByPersonnelNumber() {
        return mOrderByPersonnelNumber;
    }

    public EmployeesRequest orderByPersonnelNumber(OrderByDirection order) {
        this.mOrderByPersonnelNumber = order;
        return this;
    }
}
