/*
 * Turns a WorkflowsRequest into an ODataQueryBuilder holding one filter query. The filter gets a
 * Type equality part only when the request has a type; otherwise the filter is still added, with
 * no parts.
 */
package com.calvelio.oneclick.model.workflow;

import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;

/**
 * Workflow list request converter
 */
public class WorkflowsRequestConverter {

    private static class Field {
        /**
         * OData property name that the type filter compares against.
         */
        static final String Type = "Type";
    }

    public static ODataQueryBuilder convertToODataQueryBuilder(WorkflowsRequest request) {
        ODataQueryBuilder queryBuilder = new ODataQueryBuilder();

        // Add filter query
        queryBuilder.addQueryPart(createFilterQuery(request));

        return queryBuilder;
    }

    private static ODataFilterQuery createFilterQuery(WorkflowsRequest request) {
        ODataFilterQuery filterQuery = new ODataFilterQuery();

        // Add the query parts to filter query, ignore if not specified
        if (request.getType() != null) {
            // For type "X" this adds one part, Type EQUAL "X", passing the value through as given.
            filterQuery.addQueryPart(
                    new ODataFilterQueryPart<>(
                            Field.Type,
                            ODataQueryOperator.EQUAL,
                            request.getType()
                    )
            );
        }

        return filterQuery;
    }
}
