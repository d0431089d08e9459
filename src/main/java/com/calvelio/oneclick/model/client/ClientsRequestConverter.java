/*
 * Turns a ClientsRequest into an OData query builder. The parts are added in a fixed order: a
 * filter (always, even when empty), then an optional orderby, optional skip and top, and finally
 * an inline count over all pages. The search text becomes a case-insensitive substring match on
 * Name or ExternalKey.
 */
package com.calvelio.oneclick.model.client;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.odata.ODataGenericQuery;
import com.calvelio.oneclick.odata.ODataInlineCountValue;
import com.calvelio.oneclick.odata.ODataOrderByDirection;
import com.calvelio.oneclick.odata.ODataOrderByQuery;
import com.calvelio.oneclick.odata.ODataOrderByQueryPart;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOption;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;

public class ClientsRequestConverter {

    /**
     * Property names used in the generated filter and orderby expressions.
     */
    private static class Field {
        static final String CUSTOMER_NUMBER = "CustomerNumber";
        static final String EXTERNAL_KEY = "ExternalKey";
    }

    public static ODataQueryBuilder convertToODataQueryBuilder(ClientsRequest clientsRequest) {

        ODataQueryBuilder oDataQueryBuilder = new ODataQueryBuilder();

        // The filter part is added even when there is no search text, so in that case it carries
        // no conditions.
        oDataQueryBuilder.addQueryPart(createFilterQuery(clientsRequest));

        if (clientsRequest.getOrderByCustomerNumber() != null) {
            // Any direction other than DESC, including ASC, maps to ascending.
            ODataOrderByDirection orderByDirection = ODataOrderByDirection.ASC;
            if (clientsRequest.getOrderByCustomerNumber() == OrderByDirection.DESC) {
                orderByDirection = ODataOrderByDirection.DESC;
            }
            // The ordering is applied to the ExternalKey property.
            ODataOrderByQuery oDataFilterQuery = new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.EXTERNAL_KEY, orderByDirection));
            oDataQueryBuilder.addQueryPart(oDataFilterQuery);
        }

        // Skip and Top are added only when set. For example, skip(20).top(10) adds both options
        // with those values, and a null leaves its option out.
        if (clientsRequest.getSkip() != null) {
            oDataQueryBuilder.addQueryPart(new ODataGenericQuery<>(ODataQueryOption.Skip, clientsRequest.getSkip()));
        }

        if (clientsRequest.getTop() != null) {
            oDataQueryBuilder.addQueryPart(new ODataGenericQuery<>(ODataQueryOption.Top, clientsRequest.getTop()));
        }

        // request the inline count over all pages
        oDataQueryBuilder.addQueryPart(new ODataGenericQuery<>(ODataQueryOption.InlineCount, ODataInlineCountValue.AllPages));

        return oDataQueryBuilder;
    }

    /**
     * A null or empty search adds no condition. Otherwise one substringof clause is tested against
     * both properties.
     */
    private static ODataFilterQuery createFilterQuery(ClientsRequest clientsRequest) {

        ODataFilterQuery oDataFilterQuery = new ODataFilterQuery();

        String search = clientsRequest.getSearch();
        if (search != null && !search.isEmpty()) {
            // single quotes are doubled to stay inside the OData string literal
            search = search.toLowerCase().replace("'", "''");
            // %1$s inserts the search twice. For example, "ab" gives "(substringof('ab',
            // tolower(Name)) or substringof('ab', tolower(ExternalKey)))".
            ODataFilterQueryPart filterQueryPart = new ODataFilterQueryPart(
                    String.format("(substringof('%1$s', tolower(Name)) or substringof('%1$s', tolower(%2$s)))",
                            search, Field.EXTERNAL_KEY));
            oDataFilterQuery.addQueryPart(filterQueryPart);
        }

        return oDataFilterQuery;
    }
}
