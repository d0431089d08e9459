/*
 * Turns an ActivitiesRequest into an ODataQueryBuilder. A default request yields an empty builder.
 * Otherwise the builder gets a "where" part that filters on both the formatted start date and the
 * client id, plus an "orgid" part carrying the organization id.
 */
package com.calvelio.oneclick.model.cpm;

import com.calvelio.oneclick.odata.ODataGenericQuery;
import com.calvelio.oneclick.odata.ODataQueryBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActivitiesRequestConverter {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private ActivitiesRequestConverter() {
    }

    public static ODataQueryBuilder convertToODataQueryBuilder(ActivitiesRequest request) {
        ODataQueryBuilder queryBuilder = new ODataQueryBuilder();
        if (!request.isDefault()) {
            // A fresh formatter is built on every call, because SimpleDateFormat is not
            // thread-safe and this static method may run on several threads. Locale.US keeps the
            // digits ASCII whatever the device locale is.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            String date = dateFormat.format(request.getStartCalculationData());
            String clientId = request.getClientId();
            // The positional specifiers put the date first and the client id second, inserted as
            // they are. A client id of abc gives "startCalculationDate==<yyyy-MM-dd date> AND
            // clientId==abc".
            String where = String.format("startCalculationDate==%1$s AND clientId==%2$s", date, clientId);
            queryBuilder.addQueryPart(new ODataGenericQuery<>("where", where));
            queryBuilder.addQueryPart(new ODataGenericQuery<>("orgid", request.getOrganizationId()));
        }
        return queryBuilder;
    }

}
