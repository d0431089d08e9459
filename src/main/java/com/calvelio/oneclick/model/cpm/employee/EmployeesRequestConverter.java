/*
 * Turns the sort settings of an EmployeesRequest into an OData query builder. The class is a
 * static helper and is never instantiated. It reads the three order directions and adds one
 * single-part order-by query for each direction that is set.
 */
package com.calvelio.oneclick.model.cpm.employee;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.odata.ODataOrderByDirection;
import com.calvelio.oneclick.odata.ODataOrderByQuery;
import com.calvelio.oneclick.odata.ODataOrderByQueryPart;
import com.calvelio.oneclick.odata.ODataQueryBuilder;

public class EmployeesRequestConverter {

    private EmployeesRequestConverter() {
        // no instance
    }

    /**
     * Only the three order-by settings feed the builder. They are added in a fixed order (last
     * name, first name, personnel number), whatever order they were set on the request. For
     * example, first name DESC plus last name ASC yields lastName ASC, then firstName DESC. A null
     * request throws NullPointerException at the first getter.
     */
    public static ODataQueryBuilder convertToODataQueryBuilder(EmployeesRequest request) {
        ODataQueryBuilder builder = new ODataQueryBuilder();
        if (request.getOrderByLastName() != null) {
            // Only DESC maps to DESC; every other value maps to ASC.
            ODataOrderByDirection o = ODataOrderByDirection.ASC;
            if (request.getOrderByLastName() == OrderByDirection.DESC) {
                o = ODataOrderByDirection.DESC;
            }
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.LAST_NAME, o)));
        }
        if (request.getOrderByFirstName() != null) {
            ODataOrderByDirection o = ODataOrderByDirection.ASC;
            if (request.getOrderByFirstName() == OrderByDirection.DESC) {
                o = ODataOrderByDirection.DESC;
            }
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.FIRST_NAME, o)));
        }
        if (request.getOrderByPersonnelNumber() != null) {
            ODataOrderByDirection o = ODataOrderByDirection.ASC;
            if (request.getOrderByPersonnelNumber() == OrderByDirection.DESC) {
                o = ODataOrderByDirection.DESC;
            }
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.PERSONNEL_NUMBER, o)));
        }

        return builder;
    }

    /**
     * Property names used in the OData order-by parts; they match the JSON keys of the same fields
     * in EmployeeResponse.
     */
    private static class Field {
        static final String LAST_NAME = "lastName";
        static final String FIRST_NAME = "firstName";
        static final String PERSONNEL_NUMBER = "personnelNumber";
    }

}
