/*
 * Turns a TopicsRequest into an ODataQueryBuilder. The first overload always adds one filter
 * query, and that filter holds a relation part only when the request has relation ids. The second
 * overload builds the same query and then appends a select part for the requested fields. Field
 * names used in expressions come from the nested Field constants.
 */
package com.calvelio.oneclick.model.conversation;

import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.ODataSelectQuery;
import com.calvelio.oneclick.odata.filter.GuidFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;
import com.calvelio.oneclick.odata.filter.OrFilterQueryPartBuilder;

import java.util.Collection;

public class TopicsRequestConverter {
    public static ODataQueryBuilder convertToODataQueryBuilder(TopicsRequest request) {
        ODataQueryBuilder builder = new ODataQueryBuilder();

        builder.addQueryPart(createFilterQuery(request));

        return builder;
    }

    /**
     * Reuses the first overload, so the filter part is added before the select part.
     */
    public static ODataQueryBuilder convertToODataQueryBuilder(TopicsRequest request, Collection<String> fields) {
        ODataQueryBuilder builder = convertToODataQueryBuilder(request);
        builder.addQueryPart(new ODataSelectQuery(fields));

        return builder;
    }

    private static ODataFilterQuery createFilterQuery(TopicsRequest request) {
        ODataFilterQuery filterQuery = new ODataFilterQuery();

        // With no relation ids, the filter query is still added to the builder, but with no parts.
        if (request.hasRelationIds()) {
            GuidFilterValueConverter guidFilterValueConverter = new GuidFilterValueConverter();
            // Values are converted by the GUID converter before they go into expressions on
            // RelatedObjectId.
            OrFilterQueryPartBuilder<String> orFilterQueryPartBuilder = new OrFilterQueryPartBuilder<>(Field.RELATED_OBJECT_ID, guidFilterValueConverter);
            for (String relationId : request.getRelationIds()) {
                // Each id gets one EQUAL part, in the set's insertion order. For ids a and b, the
                // builder gets two parts: RelatedObjectId EQUAL a, then RelatedObjectId EQUAL b.
                orFilterQueryPartBuilder.addValuePart(relationId, ODataQueryOperator.EQUAL);
            }

            // The combined expression text from the builder's toString becomes a single filter
            // part.
            filterQuery.addQueryPart(new ODataFilterQueryPart<>(orFilterQueryPartBuilder.toString()));
        }

        return filterQuery;
    }

    public static class Field {
        public static final String ID = "Id";
        public static final String RELATED_OBJECT_ID = "RelatedObjectId";
    }
}
