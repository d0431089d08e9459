/*
 * Turns an OrganizationsRequest into a paged OData query builder. The filter query is built first
 * from the hidden flag, the search text and the organization id list, and is added even when no
 * condition applies. Ordering parts follow, by name and then by external key, each only when its
 * direction is set.
 */
package com.calvelio.oneclick.model.organization;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.model.common.PagingODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataOrderByDirection;
import com.calvelio.oneclick.odata.ODataOrderByQuery;
import com.calvelio.oneclick.odata.ODataOrderByQueryPart;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.GuidFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;
import com.calvelio.oneclick.odata.filter.OrFilterQueryPartBuilder;

import java.util.Set;

public class OrganizationsRequestConverter {

    public static ODataQueryBuilder convertToODataQueryBuilder(OrganizationsRequest request) {
        ODataQueryBuilder builder = new PagingODataQueryBuilder(request.getSkip(), request.getTop());

        ODataFilterQuery filterQuery = createFilterQuery(request);
        builder.addQueryPart(filterQuery);

        // Any direction other than DESC maps to ascending; name ordering is added before
        // customer-number ordering, so with both set, Name is added to the builder ahead of
        // ExternalKey.
        if (request.getOrderByName() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.ASC;
            if (request.getOrderByName() == OrderByDirection.DESC) {
                direction = ODataOrderByDirection.DESC;
            }
            ODataOrderByQuery orderByFilterQuery = new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.NAME, direction));
            builder.addQueryPart(orderByFilterQuery);
        }
        // The customer number is sorted through the ExternalKey field, in its own
        // ODataOrderByQuery rather than as a second part of the name ordering.
        if (request.getOrderByCustomerNumber() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.ASC;
            if (request.getOrderByCustomerNumber() == OrderByDirection.DESC) {
                direction = ODataOrderByDirection.DESC;
            }
            ODataOrderByQuery orderByFilterQuery = new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.EXTERNAL_KEY, direction));
            builder.addQueryPart(orderByFilterQuery);
        }
        return builder;
    }

    private static ODataFilterQuery createFilterQuery(OrganizationsRequest request) {
        ODataFilterQuery filterQuery = new ODataFilterQuery();

        // A null hidden value adds no Hidden condition; otherwise Hidden must equal the given
        // value.
        if (request.getHidden() != null) {
            ODataFilterQueryPart<Boolean> idPart = new ODataFilterQueryPart<>(Field.HIDDEN, ODataQueryOperator.EQUAL, request.getHidden());
            filterQuery.addQueryPart(idPart);
        }

        if (request.getSearch() != null && !request.getSearch().isEmpty()) {
            // single quotes are doubled so the search text stays inside the OData string literal
            String searchLowCase = request.getSearch().toLowerCase().replace("'", "''");
            // Null or empty search text adds nothing. Otherwise the same lowered text fills both
            // %1$s slots, e.g. search "Ab'c" yields (substringof('ab''c', tolower(Name)) or
            // substringof('ab''c', tolower(ExternalKey))), matching either field regardless of
            // case; the string is added as a ready-made filter part.
            String searchTerm = String.format("(substringof('%1$s', tolower(Name)) or substringof('%1$s', tolower(ExternalKey)))", searchLowCase);
            filterQuery.addQueryPart(new ODataFilterQueryPart<>(searchTerm));
        }

        // Each id becomes an Id equal comparison, with its value formatted by the GUID converter,
        // and the OR builder joins them in set order; its string form is then added as a single
        // ready-made filter part.
        if (request.hasOrganizationIds()) {
            GuidFilterValueConverter converter = new GuidFilterValueConverter();
            OrFilterQueryPartBuilder<String> orFilterQueryPartBuilder = new OrFilterQueryPartBuilder<>(Field.ID, converter);
            Set<String> organizationIds = request.getOrganizationIds();
            for (String organizationId : organizationIds)
                orFilterQueryPartBuilder.addValuePart(organizationId, ODataQueryOperator.EQUAL);
            filterQuery.addQueryPart(new ODataFilterQueryPart<>(orFilterQueryPartBuilder.toString()));
        }
        return filterQuery;
    }

    /**
     * Server-side field names, matching the JSON keys of Organization.
     */
    private static class Field {
        static final String ID = "Id";
        static final String HIDDEN = "Hidden";
        static final String NAME = "Name";
        static final String EXTERNAL_KEY = "ExternalKey";
    }
}
