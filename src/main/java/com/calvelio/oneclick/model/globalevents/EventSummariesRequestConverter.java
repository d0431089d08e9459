/*
 * Builds an OData query for an EventSummariesRequest. Skip and top go into a
 * PagingODataQueryBuilder, a filter part limits results to the request's extra organization ids,
 * and an optional select part limits the returned fields. The two-argument overload calls the
 * one-argument one and only appends the select part, so both overloads share the same paging and
 * filter.
 */
package com.calvelio.oneclick.model.globalevents;

import com.calvelio.oneclick.model.common.PagingODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.ODataSelectQuery;
import com.calvelio.oneclick.odata.filter.GuidFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;
import com.calvelio.oneclick.odata.filter.OrFilterQueryPartBuilder;

import java.util.Collection;

public class EventSummariesRequestConverter {

    public static ODataQueryBuilder convertToODataQueryBuilder(EventSummariesRequest request) {
        ODataQueryBuilder queryBuilder = new PagingODataQueryBuilder(
                request.getSkip(), request.getTop());

        queryBuilder.addQueryPart(createFilterQuery(request));

        return queryBuilder;
    }

    public static ODataQueryBuilder convertToODataQueryBuilder(EventSummariesRequest request,
                                                               Collection<String> selectFields) {
        ODataQueryBuilder queryBuilder = convertToODataQueryBuilder(request);

        // Add the select fields.
        if (!selectFields.isEmpty()) {
            // An empty collection adds no select part at all.
            queryBuilder.addQueryPart(new ODataSelectQuery(selectFields));
        }

        return queryBuilder;
    }

    /**
     * The filter stays empty when no extra ids were added; the organization id held by the base
     * request is not used here.
     */
    private static ODataFilterQuery createFilterQuery(EventSummariesRequest request) {
        ODataFilterQuery filterQuery = new ODataFilterQuery();

        if (!request.getOrganizationIds().isEmpty()) {
            // equals any organizationId
            GuidFilterValueConverter converter = new GuidFilterValueConverter();
            OrFilterQueryPartBuilder organizationIdsFilterQueryPartBuilder = new OrFilterQueryPartBuilder<>(
                    Field.ORGANIZATION_ID, converter);
            // Each id becomes an EQUAL value part on OrganizationId, converted by the GUID
            // converter, so two ids give the builder two alternatives.
            for (String organizationId : request.getOrganizationIds()) {
                organizationIdsFilterQueryPartBuilder.addValuePart(organizationId,
                        ODataQueryOperator.EQUAL);
            }
            // The builder's string form is wrapped as one raw filter part.
            filterQuery.addQueryPart(new ODataFilterQueryPart<>(organizationIdsFilterQueryPartBuilder.toString()));
        }

        return filterQuery;
    }

    /**
     * The OData specific field names of {@link EventSummary}.
     */
    static class Field {

        static final String ORGANIZATION_ID = "OrganizationId";
        static final String LAST_LOGGED_IN = "LastLoggedIn";

    }
}
