/*
 * Builds an OData query for a TagsRequest that holds one filter part: when a member id is set,
 * NetworkMemberId must equal it, written through the GUID value converter. The organization id
 * from the base class is not used here.
 */
package com.calvelio.oneclick.model.mail;

import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.GuidFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;

public class TagsRequestConverter {

    public static ODataQueryBuilder convertToODataQueryBuilder(TagsRequest request) {
        ODataQueryBuilder queryBuilder = new ODataQueryBuilder();

        queryBuilder.addQueryPart(createFilterQuery(request));

        return queryBuilder;
    }

    private static ODataFilterQuery createFilterQuery(TagsRequest request) {
        ODataFilterQuery filterQuery = new ODataFilterQuery();

        GuidFilterValueConverter guidFilterValueConverter = new GuidFilterValueConverter();

        // With no member id the filter query is added empty; an empty string is still non-null and
        // still produces an equality part.
        if (request.getMemberId() != null) {
            // equals memberId
            filterQuery.addQueryPart(
                    new ODataFilterQueryPart<>(Field.MEMBER_ID, ODataQueryOperator.EQUAL,
                            request.getMemberId(), guidFilterValueConverter));
        }

        return filterQuery;
    }

    private static class Field {

        static final String MEMBER_ID = "NetworkMemberId";

    }
}
