/*
 * Gathers query parameters in insertion order and joins them as key=value pairs separated by &,
 * e.g. "$filter=(Id eq 1)&$top=10".
 */
package com.calvelio.oneclick.odata;

import java.util.LinkedHashMap;
import java.util.Map;

public class ODataQueryBuilder {

    private final Map<String, String> mQueryMap;

    public ODataQueryBuilder() {
        mQueryMap = new LinkedHashMap<>();
    }

    public ODataQueryBuilder addQueryPart(ODataQuery query) {
        // Parts with an empty value are dropped; adding the same option twice replaces its value
        // but keeps its first position in the map.
        if (!query.getValue().isEmpty()) {
            mQueryMap.put(query.getOption(), query.getValue());
        }
        return this;
    }

    public Map<String, String> buildMap() {
        // Returns the internal map itself, so later addQueryPart calls change it too.
        return mQueryMap;
    }

    public String buildString() {
        return toString();
    }

    @Override
    public String toString() {
        int size = mQueryMap.size();
        int it = 0;
        StringBuilder sb = new StringBuilder("");

        for (Map.Entry<String, String> entry : mQueryMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // The & goes after every pair but the last, counted by it against the map size.
            sb.append(key)
                    .append("=")
                    .append(value)
                    .append(it < size - 1 ? "&" : "");
            it++;
        }

        return sb.toString();
    }
}
