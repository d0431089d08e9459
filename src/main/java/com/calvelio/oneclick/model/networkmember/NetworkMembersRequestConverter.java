/*
 * Builds a paged OData query for listing network members: skip and top come from the request, and
 * a filter query is added that always excludes deactivated members and can also narrow by member
 * type.
 */
package com.calvelio.oneclick.model.networkmember;

import com.calvelio.oneclick.model.common.PagingODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;

public class NetworkMembersRequestConverter {

    public static ODataQueryBuilder convertToODataQueryBuilder(NetworkMembersRequest request) {
        ODataQueryBuilder builder = new PagingODataQueryBuilder(request.getSkip(), request.getTop());

        ODataFilterQuery filterQuery = createFilterQuery(request);
        builder.addQueryPart(filterQuery);

        return builder;
    }

    /**
     * The IsDeactivated equal false part is added unconditionally; the Type part only when a
     * member type was set, e.g. memberType("X") adds Type equal "X" as a second part of the same
     * filter query.
     */
    private static ODataFilterQuery createFilterQuery(NetworkMembersRequest request) {
        ODataFilterQuery filterQuery = new ODataFilterQuery();

        ODataFilterQueryPart<Boolean> isDeactivatedPart = new ODataFilterQueryPart<>(Field.IS_DEACTIVATED, ODataQueryOperator.EQUAL, false);
        filterQuery.addQueryPart(isDeactivatedPart);

        if (request.getMemberType() != null) {
            ODataFilterQueryPart<String> memberTypePart = new ODataFilterQueryPart<>(Field.MEMBER_TYPE, ODataQueryOperator.EQUAL, request.getMemberType());
            filterQuery.addQueryPart(memberTypePart);
        }

        return filterQuery;
    }

    /**
     * Server-side field names, matching the JSON keys of NetworkMember.
     */
    private static class Field {
        static final String IS_DEACTIVATED = "IsDeactivated";
        static final String MEMBER_TYPE = "Type";
    }
}
