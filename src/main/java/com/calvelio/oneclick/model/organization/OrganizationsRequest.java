/*
 * Collects the options for listing organizations: paging and the organization id are handled by
 * the base class, and the member id is set at construction. The remaining options are optional and
 * set through chainable methods that return this, e.g. new OrganizationsRequest(org,
 * member).search("abc").hidden(false). OrganizationsRequestConverter reads these values to build
 * the query and treats null as not set.
 */
package com.calvelio.oneclick.model.organization;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.model.common.BaseOrganizationIdPagingRequest;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class OrganizationsRequest extends BaseOrganizationIdPagingRequest {

    private String mSearch;

    private String mMemberId;

    /**
     * A null direction means no ordering by that field; both directions may be set at once.
     */
    private OrderByDirection mOrderByName;
    private OrderByDirection mOrderByCustomerNumber;

    private Boolean mHidden;

    /**
     * Insertion-ordered set: duplicate ids are dropped and the order of first addition is kept for
     * the query.
     */
    private final Set<String> mOrganizationIds = new LinkedHashSet<>();

    private Integer mUseMemberAssignments;

    /**
     * @param organizationId The Organization ID
     * @param memberId The Member ID
     */
    public OrganizationsRequest(String organizationId, String memberId) {
        super(organizationId);
        mMemberId = memberId;
    }

    public String getSearch() {
        return mSearch;
    }

    /**
     * @param search Case insensitiv Filter e.g. organizations where name OR customer number includes searchstring
     * @return OrganizationsRequest instance
     */
    public OrganizationsRequest search(String search) {
        mSearch = search;
        return this;
    }

    public String getMemberId() {
        return mMemberId;
    }

    public OrderByDirection getOrderByCustomerNumber() {
        return mOrderByCustomerNumber;
    }

    /**
     * @param orderByCustomerNumber sort direction by customer number
     * @return OrganizationsRequest instance
     */
    public OrganizationsRequest orderByCustomerNumber(OrderByDirection orderByCustomerNumber) {
        mOrderByCustomerNumber = orderByCustomerNumber;
        return this;
    }

    public OrderByDirection getOrderByName() {
        return mOrderByName;
    }

    /**
     * @param orderByName sort direction by name
     * @return OrganizationsRequest instance
     */
    public OrganizationsRequest orderByName(OrderByDirection orderByName) {
        mOrderByName = orderByName;
        return this;
    }

    public Boolean getHidden() {
        return mHidden;
    }

    /**
     * Null, the default, leaves the hidden state unfiltered in the converter; true or false
     * restricts the result to that value.
     */
    public OrganizationsRequest hidden(Boolean hidden) {
        mHidden = hidden;
        return this;
    }

    public Integer getUseMemberAssignments() {
        return mUseMemberAssignments;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void useMemberAssignments(Integer useMemberAssignments) {
        mUseMemberAssignments = useMemberAssignments;
    }

    /**
     * Read-only view of the live set: later additions show through it, and attempts to modify it
     * throw UnsupportedOperationException.
     */
    public Set<String> getOrganizationIds() {
        return Collections.unmodifiableSet(mOrganizationIds);
    }

    public OrganizationsRequest addOrganizationIds(String organizationId) {
        mOrganizationIds.add(organizationId);
        return this;
    }

    /**
     * Adds every id of the collection, ignoring ids already present; a null collection throws
     * NullPointerException.
     */
    public OrganizationsRequest addOrganizationIds(Collection<String> organizationIds) {
        mOrganizationIds.addAll(organizationIds);
        return this;
    }

    public boolean hasOrganizationIds() {
        return !mOrganizationIds.isEmpty();
    }
}
