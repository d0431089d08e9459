/*
 * Turns a SickNotesRequest into an OData query for listing sick notes. convertToODataQueryBuilder
 * starts a paging builder from the request's skip and top, always adds the filter from
 * createFilterQuery, then adds an order-by on the period start and/or end when the request asks
 * for one. createFilterQuery adds up to three conditions: any of the listed employee ids, overlap
 * with the requested period, and a case-insensitive text search. Field holds the property names
 * both methods share.
 */
package com.calvelio.oneclick.model.cpm.sicknote;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.model.common.PagingODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataOrderByDirection;
import com.calvelio.oneclick.odata.ODataOrderByQuery;
import com.calvelio.oneclick.odata.ODataOrderByQueryPart;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.DateFilterValueConverter;
import com.calvelio.oneclick.odata.filter.GuidFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;
import com.calvelio.oneclick.odata.filter.OrFilterQueryPartBuilder;

/**
 * Converts {@link SickNotesRequest} to {@link ODataQueryBuilder}
 */
public class SickNotesRequestConverter {

    /**
     * Pattern handed to the date converter for period bounds; it has year, month and day fields
     * only, with no time of day.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Only static members are used, so instances are not allowed.
     */
    private SickNotesRequestConverter() {
    }

    /**
     * The request must be non-null, since it is read at once. When both order flags are set, two
     * separate order-by parts are added, start first and end second; when neither is set, only
     * paging and filter remain.
     */
    public static ODataQueryBuilder convertToODataQueryBuilder(SickNotesRequest request) {
        ODataQueryBuilder result = new PagingODataQueryBuilder(request.getSkip(), request.getTop());

        // Add filter query
        result.addQueryPart(createFilterQuery(request));

        // Orderby
        // if neither order is set, no orderby is added

        // Orderby "from"
        if (request.getOrderByPeriodFrom() != null) {
            ODataOrderByDirection orderByDirection = ODataOrderByDirection.DESC; // default is DESC!
            // Only ASC switches the direction; any other non-null value sorts descending.
            if (request.getOrderByPeriodFrom() == OrderByDirection.ASC) {
                orderByDirection = ODataOrderByDirection.ASC;
            }
            // Each sort key gets its own ODataOrderByQuery holding a single part.
            result.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.PERIOD_FROM, orderByDirection)));
        }

        // Orderby "to"
        if (request.getOrderByPeriodTo() != null) {
            ODataOrderByDirection orderByDirection = ODataOrderByDirection.DESC; // default is DESC!
            if (request.getOrderByPeriodTo() == OrderByDirection.ASC) {
                orderByDirection = ODataOrderByDirection.ASC;
            }
            result.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.PERIOD_TO, orderByDirection)));
        }
        return result;
    }

    /**
     * Each condition that applies becomes its own filter part on one ODataFilterQuery; a request
     * with no employee ids, no complete period and no search yields a query with no parts.
     */
    private static ODataFilterQuery createFilterQuery(SickNotesRequest request) {
        DateFilterValueConverter dateConverter = new DateFilterValueConverter(DATE_FORMAT);
        GuidFilterValueConverter guidConverter = new GuidFilterValueConverter();
        ODataFilterQuery query = new ODataFilterQuery();

        // employeeId=<guid> or employeeId=<guid> (strings having GUID pattern)
        if (request.hasEmployeeIds()) {
            // One EQUAL comparison per id is collected and joined with or, with values formatted
            // by the GUID converter; a duplicate id just repeats a comparison.
            OrFilterQueryPartBuilder<String> employeesPartBuilder = new OrFilterQueryPartBuilder<>(Field.EMPLOYEE_ID, guidConverter);
            for (String employeeId : request.getEmployeeIds()) {
                employeesPartBuilder.addValuePart(employeeId, ODataQueryOperator.EQUAL);
            }

            // The builder's text form, the whole or-expression, becomes one filter part, so it
            // counts as a single condition.
            query.addQueryPart(new ODataFilterQueryPart<>(employeesPartBuilder.toString()));
        }


        // *******************************
        // * Period filtering logic start *
        // *******************************
        if (request.getFromPeriod() != null && request.getToPeriod() != null) {
            // (to ge request.from and to le request.to) or (from ge request.from and from le request.to) or (from le request.from and to ge request.to)
            // to ge request.from
            String toGreaterThanFrom = new ODataFilterQueryPart<>(Field.PERIOD_TO,
                    ODataQueryOperator.GREATER_THAN_OR_EQUAL,
                    request.getFromPeriod(), dateConverter)
                    .toString();

            // to le request.to
            String toLessThanTo = new ODataFilterQueryPart<>(Field.PERIOD_TO,
                    ODataQueryOperator.LESS_THAN_OR_EQUAL,
                    request.getToPeriod(), dateConverter)
                    .toString();

            // from ge request.from
            String fromGreaterThanFrom = new ODataFilterQueryPart<>(Field.PERIOD_FROM,
                    ODataQueryOperator.GREATER_THAN_OR_EQUAL,
                    request.getFromPeriod(), dateConverter)
                    .toString();

            // from le request.to
            String fromLessThanTo = new ODataFilterQueryPart<>(Field.PERIOD_FROM,
                    ODataQueryOperator.LESS_THAN_OR_EQUAL,
                    request.getToPeriod(), dateConverter)
                    .toString();

            // from le request.from
            String fromLessThanFrom = new ODataFilterQueryPart<>(Field.PERIOD_FROM,
                    ODataQueryOperator.LESS_THAN_OR_EQUAL,
                    request.getFromPeriod(), dateConverter)
                    .toString();

            // to ge request.to
            String toGreaterThanTo = new ODataFilterQueryPart<>(Field.PERIOD_TO,
                    ODataQueryOperator.GREATER_THAN_OR_EQUAL,
                    request.getToPeriod(), dateConverter)
                    .toString();
            // condition
            String orPart = toGreaterThanFrom + " and " + toLessThanTo + " or " +
                    fromGreaterThanFrom + " and " + fromLessThanTo + " or " + fromLessThanFrom + " and " + toGreaterThanTo;

            // The six comparisons make an overlap test, grouped only by and binding tighter than
            // or: a note matches when its end lies in the range, its start lies in the range, or
            // it spans the whole range. For a requested range of day 10 to day 20, a note from 5
            // to 12 passes the first clause, 15 to 25 the second, 5 to 25 the third, and 1 to 8
            // none. It is added only when both bounds are set; a single bound adds nothing.
            query.addQueryPart(new ODataFilterQueryPart<>(orPart));
        }
        // *******************************
        // * Period filtering logic end *
        // *******************************

        // *******************************
        // * Search filtering logic start *
        // *******************************
        if (request.getSearch() != null && !request.getSearch().isEmpty()) {
            // substringof('Search', tolower(InfoText))
            // single quotes are doubled so the search text stays inside the string literal
            String search = request.getSearch().toLowerCase().replace("'", "''");
            // Null or empty search adds nothing. Both sides are lower-cased, the text here and
            // InfoText through tolower, so matching ignores case; input Don't becomes
            // (substringof('don''t', tolower(InfoText))).
            query.addQueryPart(new ODataFilterQueryPart<String>(String.format("(substringof('%1$s', tolower(InfoText)))", search)));
        }
        // *******************************
        // * Search filtering logic end *
        // *******************************

        return query;
    }

    /**
     * Property names used by the filter and order-by parts; InfoText for search is written inline
     * instead.
     */
    private static class Field {
        static final String PERIOD_FROM = "from";
        static final String PERIOD_TO = "to";
        static final String EMPLOYEE_ID = "employeeId";
    }
}
