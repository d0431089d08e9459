/*
 * Mutable, fluent set of mail query options; every setter returns this so calls chain, and
 * MailsRequestConverter reads the getters to build the OData query. Any option left null is
 * skipped by the converter.
 */
package com.calvelio.oneclick.model.mail;

import com.calvelio.oneclick.model.OrderByDirection;

import java.util.Date;

public class MailsRequest {

    /**
     * Label id 4 makes the converter filter for deleted mail; any other non-empty id filters
     * undeleted mail carrying that tag.
     */
    private String mLabelId;
    private String mSearch;
    /**
     * Both bounds are inclusive and apply to ReceivedOn, not SendOn.
     */
    private Date mFrom;
    private Date mTo;
    /**
     * Only non-null values become skip and top query options.
     */
    private Integer mSkip;
    private Integer mTop;
    private OrderByDirection mOrderByReceivedOn;

    public String getLabelId() {
        return mLabelId;
    }

    public MailsRequest labelId(String labelId) {
        this.mLabelId = labelId;
        return this;
    }

    public String getSearch() {
        return mSearch;
    }

    public MailsRequest search(String search) {
        this.mSearch = search;
        return this;
    }

    public Date getFrom() {
        return mFrom;
    }

    public MailsRequest from(Date from) {
        this.mFrom = from;
        return this;
    }

    public Date getTo() {
        return mTo;
    }

    public MailsRequest to(Date to) {
        this.mTo = to;
        return this;
    }

    public OrderByDirection getOrderByReceivedOn() {
        return mOrderByReceivedOn;
    }

    public MailsRequest orderByReceivedOn(OrderByDirection orderByReceivedOn) {
        this.mOrderByReceivedOn = orderByReceivedOn;
        return this;
    }

    public Integer getSkip() {
        return mSkip;
    }

    public MailsRequest skip(Integer skip) {
        this.mSkip = skip;
        return this;
    }

    public Integer getTop() {
        return mTop;
    }

    public MailsRequest top(Integer top) {
        this.mTop = top;
        return this;
    }

}
