/*
 * Lists field names joined by commas as the $select value, e.g. fields Id and Name give "Id,Name";
 * with no fields the value is empty and ODataQueryBuilder skips it.
 */
package com.calvelio.oneclick.odata;

import java.util.ArrayList;
import java.util.Collection;

public class ODataSelectQuery implements ODataQuery {

    private ArrayList<String> mFields;

    public ODataSelectQuery() {
        mFields = new ArrayList<>();
    }

    public ODataSelectQuery(Collection<String> fields) {
        // Copies the collection, so later changes to it by the caller do not reach this query.
        mFields = new ArrayList<>(fields);
    }

    public ODataSelectQuery addField(String field) {
        mFields.add(field);
        return this;
    }

    @Override
    public String getOption() {
        return ODataQueryOption.Select.toString();
    }

    @Override
    public String getValue() {
        return toString();
    }

    @Override
    public String toString() {
        if (mFields.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder("");

        for (int q = 0; q < mFields.size(); ++q) {
            sb.append(mFields.get(q));
            sb.append(q < mFields.size() - 1
                    ? ","
                    : "");
        }

        return sb.toString();
    }
}
