/*
 * Turns a claims request into an OData query builder that holds a single $filter part. The filter
 * is fixed: it needs Type equal to 1 and Name equal to either "conversations" or "documents",
 * whatever request object is passed in. Both methods are static and keep no state.
 */
package com.calvelio.oneclick.model.claims;

import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.DefaultFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;
import com.calvelio.oneclick.odata.filter.OrFilterQueryPartBuilder;

public class ClaimsRequestConverter {

    /**
     * Property names used in the filter; they match the JSON keys read into Claim.
     */
    static class Field {
        static final String NAME = "Name";
        static final String TYPE = "Type";
    }

    /**
     * The returned builder holds only the filter part, with no ordering, paging or count options.
     */
    public static ODataQueryBuilder convertToODataQueryBuilder(ClaimsRequest claimsRequest) {

        ODataQueryBuilder oDataQueryBuilder = new ODataQueryBuilder();

        // filter
        oDataQueryBuilder.addQueryPart(createFilterQuery(claimsRequest));

        return oDataQueryBuilder;
    }

    private static ODataFilterQuery createFilterQuery(ClaimsRequest claimsRequest) {

        ODataFilterQuery oDataFilterQuery = new ODataFilterQuery();

        // type
        ODataFilterQueryPart typeFilterPart = new ODataFilterQueryPart(
                Field.TYPE, ODataQueryOperator.EQUAL, 1);
        // The type condition and the name condition go into one filter query as two separate
        // parts.
        oDataFilterQuery.addQueryPart(typeFilterPart);

        // name
        OrFilterQueryPartBuilder<String> orNameParts = new OrFilterQueryPartBuilder<>(
                Field.NAME, new DefaultFilterValueConverter<>());
        orNameParts.addValuePart("conversations", ODataQueryOperator.EQUAL);
        orNameParts.addValuePart("documents", ODataQueryOperator.EQUAL);
        // The OR builder is rendered with toString and wrapped as a raw filter part, so both name
        // alternatives stay grouped as one condition next to the type condition.
        ODataFilterQueryPart nameFilterPart = new ODataFilterQueryPart(orNameParts.toString());
        oDataFilterQuery.addQueryPart(nameFilterPart);

        return oDataFilterQuery;
    }
}
