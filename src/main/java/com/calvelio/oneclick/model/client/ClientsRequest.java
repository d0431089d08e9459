/*
 * Fluent request object for a client search: optional search text, ordering direction, skip and
 * top. Each mutator sets one field and returns this so calls can be chained. A field left null
 * means "not set", and ClientsRequestConverter then leaves out the matching query option.
 */
package com.calvelio.oneclick.model.client;

import com.calvelio.oneclick.model.OrderByDirection;

public class ClientsRequest {

    private String mSearch;
    /**
     * Null means no ordering. Any non-null value makes the converter add an orderby part.
     */
    private OrderByDirection mOrderByCustomerNumber;
    /**
     * Skip and Top are passed through unchecked, so zero or negative values reach the query as
     * given.
     */
    private Integer mSkip;
    private Integer mTop;

    public String getSearch() {
        return mSearch;
    }

    public ClientsRequest search(String search) {
        mSearch = search;
        return this;
    }

    public OrderByDirection getOrderByCustomerNumber() {
        return mOrderByCustomerNumber;
    }

    public ClientsRequest orderByCustomerNumber(OrderByDirection orderByCustomerNumber) {
        mOrderByCustomerNumber = orderByCustomerNumber;
        return this;
    }

    public Integer getSkip() {
        return mSkip;
    }

    public ClientsRequest skip(Integer skip) {
        this.mSkip = skip;
        return this;
    }

    public Integer getTop() {
        return mTop;
    }

    public ClientsRequest top(Integer top) {
        this.mTop = top;
        return this;
    }
}
