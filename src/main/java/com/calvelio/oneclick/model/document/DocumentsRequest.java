/*
 * Carries the options for listing an organization's documents: a folder and application scope, a
 * free-text search, creator filters, created and period date ranges, one sort direction per
 * sortable column, and skip/top paging. Each option setter stores its argument and returns this,
 * so a request is built by chaining calls after the constructor. DocumentsRequestConverter later
 * reads the getters and turns the options that are set into parts of an OData query; options left
 * null add nothing.
 */
package com.calvelio.oneclick.model.document;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.model.common.BaseOrganizationIdPagingRequest;

import java.util.Date;
import java.util.List;

public class DocumentsRequest extends BaseOrganizationIdPagingRequest {

    private String mFolderId;

    private String mApplicationId;

    private String mSearch;

    /**
     * Organization ids of the document creators; the converter joins one equality test per id with
     * or, so a document from any listed organization matches. The list is kept by reference, so
     * later changes to it show up when the query is built.
     */
    private List<String> mCreatedByOrganizationId;

    /**
     * Creator organization names, matched the same way as the ids but formatted as plain values
     * rather than as GUIDs.
     */
    private List<String> mCreatedByOrganizationName;

    private String mWorkflowStepId;

    /**
     * Inclusive bounds on the creation date; either one may be set alone.
     */
    private Date mFromCreated;
    private Date mToCreated;

    /**
     * Bounds of a period range that is matched by overlap with each document's PeriodFrom to
     * PeriodTo span; the converter ignores them unless both are set.
     */
    private Date mFromPeriod;
    private Date mToPeriod;

    /**
     * Sort directions per column: null leaves the column unsorted, ASC sorts ascending and any
     * other value sorts descending. Author sorts by the creating member's name, area by Label and
     * createdBy by the creating organization's name.
     */
    private OrderByDirection mOrderByName;
    private OrderByDirection mOrderByAuthor;
    private OrderByDirection mOrderByArea;
    private OrderByDirection mOrderByCreated;
    private OrderByDirection mOrderByCreatedBy;
    private OrderByDirection mOrderByPeriodFrom;
    private OrderByDirection mOrderByPeriodTo;

    /**
     * The organization id goes to the base request; every other option starts null.
     */
    public DocumentsRequest(String organizationId) {
        super(organizationId);
    }

    public String getFolderId() {
        return mFolderId;
    }

    public DocumentsRequest folderId(String folderId) {
        mFolderId = folderId;
        return this;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public DocumentsRequest applicationId(String applicationId) {
        mApplicationId = applicationId;
        return this;
    }

    public String getSearch() {
        return mSearch;
    }

    /**
     * Free text matched case-insensitively against name, file name and description; null or empty
     * disables it.
     */
    public DocumentsRequest search(String search) {
        mSearch = search;
        return this;
    }

    public String getWorkflowStepId() {
        return mWorkflowStepId;
    }

    public DocumentsRequest workflowStepId(String workflowStepId) {
        mWorkflowStepId = workflowStepId;
        return this;
    }

    public List<String> getCreatedByOrganizationId() {
        return mCreatedByOrganizationId;
    }

    public DocumentsRequest createdByOrganizationId(List<String> createdByOrganizationId) {
        mCreatedByOrganizationId = createdByOrganizationId;
        return this;
    }

    public List<String> getCreatedByOrganizationName() {
        return mCreatedByOrganizationName;
    }

    public DocumentsRequest createdByOrganizationName(List<String> createdByOrganizationName) {
        mCreatedByOrganizationName = createdByOrganizationName;
        return this;
    }

    public Date getFromCreated() {
        return mFromCreated;
    }

    public DocumentsRequest fromCreated(Date fromCreated) {
        mFromCreated = fromCreated;
        return this;
    }

    public Date getToCreated() {
        return mToCreated;
    }

    public DocumentsRequest toCreated(Date toCreated) {
        mToCreated = toCreated;
        return this;
    }

    public Date getFromPeriod() {
        return mFromPeriod;
    }

    public DocumentsRequest fromPeriod(Date fromPeriod) {
        mFromPeriod = fromPeriod;
        return this;
    }

    public Date getToPeriod() {
        return mToPeriod;
    }

    public DocumentsRequest toPeriod(Date toPeriod) {
        mToPeriod = toPeriod;
        return this;
    }

    public OrderByDirection getOrderByName() {
        return mOrderByName;
    }

    public DocumentsRequest orderByName(OrderByDirection orderByName) {
        mOrderByName = orderByName;
        return this;
    }

    public OrderByDirection getOrderByAuthor() {
        return mOrderByAuthor;
    }

    public DocumentsRequest orderByAuthor(OrderByDirection orderByAuthor) {
        mOrderByAuthor = orderByAuthor;
        return this;
    }

    public OrderByDirection getOrderByArea() {
        return mOrderByArea;
    }

    public DocumentsRequest orderByArea(OrderByDirection orderByArea) {
        mOrderByArea = orderByArea;
        return this;
    }

    public OrderByDirection getOrderByCreated() {
        return mOrderByCreated;
    }

    public DocumentsRequest orderByCreated(OrderByDirection orderByCreated) {
        mOrderByCreated = orderByCreated;
        return this;
    }

    public OrderByDirection getOrderByCreatedBy() {
        return mOrderByCreatedBy;
    }

    public DocumentsRequest orderByCreatedBy(OrderByDirection orderByCreatedBy) {
        mOrderByCreatedBy = orderByCreatedBy;
        return this;
    }

    public OrderByDirection getOrderByPeriodFrom() {
        return mOrderByPeriodFrom;
    }

    public DocumentsRequest orderByPeriodFrom(OrderByDirection orderByPeriodFrom) {
        mOrderByPeriodFrom = orderByPeriodFrom;
        return this;
    }

    public OrderByDirection getOrderByPeriodTo() {
        return mOrderByPeriodTo;
    }

    public DocumentsRequest orderByPeriodTo(OrderByDirection orderByPeriodTo) {
        mOrderByPeriodTo = orderByPeriodTo;
        return this;
    }

    /**
     * Wraps the inherited paging setters so they return this type and fit in the same call chain;
     * the converter reads skip and top back to seed its paging builder.
     */
    public DocumentsRequest skip(Integer skip) {
        super.setSkip(skip);
        return this;
    }

    public DocumentsRequest top(Integer top) {
        super.setTop(top);
        return this;
    }
}
