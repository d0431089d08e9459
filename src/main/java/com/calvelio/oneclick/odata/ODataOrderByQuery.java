/*
 * Collects ordering parts and joins their text with commas as the $orderby value; with no parts
 * the value is empty, and ODataQueryBuilder skips it.
 */
package com.calvelio.oneclick.odata;

import java.util.ArrayList;

public class ODataOrderByQuery implements ODataQuery {

    private ArrayList<ODataOrderByQueryPart> mOrderByParts;

    public ODataOrderByQuery() {
        mOrderByParts = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so later changes to it by the caller show up here.
     */
    public ODataOrderByQuery(ArrayList<ODataOrderByQueryPart> orderByParts) {
        mOrderByParts = orderByParts;
    }

    public ODataOrderByQuery addQueryPart(ODataOrderByQueryPart orderByPart) {
        mOrderByParts.add(orderByPart);
        return this;
    }

    @Override
    public String toString() {
        if (mOrderByParts == null || mOrderByParts.size() < 1) {
            return "";
        }

        StringBuilder sb = new StringBuilder("");

        // Example: parts "Name asc" and "Id" give "Name asc,Id"; a comma follows every part but
        // the last.
        for (int q = 0; q < mOrderByParts.size(); ++q) {
            sb.append(mOrderByParts.get(q));
            sb.append(q < mOrderByParts.size() - 1
                    ? ","
                    : "");
        }

        return sb.toString();
    }

    @Override
    public String getOption() {
        return ODataQueryOption.OrderBy.toString();
    }

    @Override
    public String getValue() {
        return toString();
    }
}
