/*
 * Turns a MessagesRequest into an ODataQueryBuilder that holds a single filter query part.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;

public class MessagesRequestConverter {
    public static ODataQueryBuilder convertToODataQueryBuilder(MessagesRequest request) {
        ODataQueryBuilder builder = new ODataQueryBuilder();

        builder.addQueryPart(createFilterQuery(request));

        return builder;
    }

    /**
     * No parts are added to this filter, so the request argument does not affect the result.
     */
    private static ODataFilterQuery createFilterQuery(MessagesRequest request) {
        ODataFilterQuery filterQuery = new ODataFilterQuery();

        return filterQuery;
    }
}
