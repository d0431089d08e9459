/*
 * Combines filter parts into the $filter value by joining their text with " and "; every part
 * renders in parentheses, so e.g. "(Age ge 18) and (Name eq 'x')" keeps each condition grouped.
 */
package com.calvelio.oneclick.odata.filter;

import com.calvelio.oneclick.odata.ODataQuery;
import com.calvelio.oneclick.odata.ODataQueryOption;

import java.util.ArrayList;

public class ODataFilterQuery implements ODataQuery {

    /**
     * Raw element type, so parts with different value types can share one list.
     */
    private ArrayList<ODataFilterQueryPart> mFilterParts;

    public ODataFilterQuery() {
        mFilterParts = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public ODataFilterQuery(ArrayList<ODataFilterQueryPart> filterParts) {
        mFilterParts = filterParts;
    }

    public ODataFilterQuery addQueryPart(ODataFilterQueryPart filterPart) {
        mFilterParts.add(filterPart);
        return this;
    }

    @Override
    public String getOption() {
        return ODataQueryOption.Filter.toString();
    }

    @Override
    public String getValue() {
        return toString();
    }

    @Override
    public String toString() {
        // No parts give an empty value, which ODataQueryBuilder then leaves out.
        if (mFilterParts == null || mFilterParts.size() < 1) {
            return "";
        }

        StringBuilder sb = new StringBuilder("");

        for (int q = 0; q < mFilterParts.size(); ++q) {
            sb.append(mFilterParts.get(q));
            sb.append(q < mFilterParts.size() - 1
                    ? " and "
                    : "");
        }

        return sb.toString();
    }
}
