/*
 * Builder-style query model for listing an organization's sick notes. It holds optional search
 * text, created and period date bounds, two sort directions, paging through the base class and a
 * set of employee ids. Each setter stores its value and returns this so calls chain. Unset values
 * stay null, and the employee set starts empty.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.model.common.BaseOrganizationIdPagingRequest;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class SickNotesRequest extends BaseOrganizationIdPagingRequest {
    private String mSearch;
    /**
     * Each bound is stored on its own; nothing here compares a from date with its to date.
     */
    private Date mFromCreated;
    private Date mToCreated;
    private Date mFromPeriod;
    private Date mToPeriod;
    private OrderByDirection mOrderByPeriodTo;
    private OrderByDirection mOrderByPeriodFrom;
    /**
     * The LinkedHashSet drops duplicate ids, keeps first-insertion order and accepts a null id.
     */
    private final Set<String> mEmployeeIds = new LinkedHashSet<>();

    public SickNotesRequest(String organizationId) {
        super(organizationId);
    }

    public String getSearch() {
        return mSearch;
    }

    public SickNotesRequest search(String search) {
        this.mSearch = search;
        return this;
    }

    public Date getFromCreated() {
        return mFromCreated;
    }

    public SickNotesRequest fromCreated(Date fromCreated) {
        this.mFromCreated = fromCreated;
        return this;
    }

    public Date getToCreated() {
        return mToCreated;
    }

    public SickNotesRequest toCreated(Date toCreated) {
        this.mToCreated = toCreated;
        return this;
    }

    public Date getFromPeriod() {
        return mFromPeriod;
    }

    public SickNotesRequest fromPeriod(Date fromPeriod) {
        this.mFromPeriod = fromPeriod;
        return this;
    }

    public Date getToPeriod() {
        return mToPeriod;
    }

    public SickNotesRequest toPeriod(Date toPeriod) {
        this.mToPeriod = toPeriod;
        return this;
    }

    public OrderByDirection getOrderByPeriodFrom() {
        return mOrderByPeriodFrom;
    }

    public SickNotesRequest orderByPeriodFrom(OrderByDirection order) {
        this.mOrderByPeriodFrom = order;
        return this;
    }

    public OrderByDirection getOrderByPeriodTo() {
        return mOrderByPeriodTo;
    }

    public SickNotesRequest orderByPeriodTo(OrderByDirection order) {
        this.mOrderByPeriodTo = order;
        return this;
    }

    /**
     * skip and top forward to the base class setters but return this type, so they can sit in the
     * same chain as the other setters.
     */
    public SickNotesRequest skip(Integer skip) {
        super.setSkip(skip);
        return this;
    }

    public SickNotesRequest top(Integer top) {
        super.setTop(top);
        return this;
    }

    public Set<String> getEmployeeIds() {
        // This is an unmodifiable view: callers cannot add through it, yet it shows ids added
        // later through addEmployeeId or addEmployeeIds.
        return Collections.unmodifiableSet(mEmployeeIds);
    }

    public SickNotesRequest addEmployeeId(String employeeId) {
        this.mEmployeeIds.add(employeeId);
        return this;
    }

    public SickNotesRequest addEmployeeIds(Collection<String> employeeId) {
        // A null collection throws NullPointerException; for an argument such as [a, b, a], only a
        // and b are added.
        this.mEmployeeIds.addAll(employeeId);
        return this;
    }

    public boolean hasEmployeeIds() {
        return !mEmployeeIds.isEmpty();
    }
}
