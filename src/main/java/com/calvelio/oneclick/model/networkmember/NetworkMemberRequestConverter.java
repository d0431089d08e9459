/*
 * Turns a NetworkMemberRequest into an OData query builder, optionally restricting the result to
 * chosen member fields.
 */
package com.calvelio.oneclick.model.networkmember;

import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataSelectQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NetworkMemberRequestConverter {

    /**
     * Creates a new builder without adding any query part; the two-argument overload starts from
     * this builder and adds to it.
     */
    public static ODataQueryBuilder convertToODataQueryBuilder(NetworkMemberRequest request) {
        ODataQueryBuilder builder = new ODataQueryBuilder();

        return builder;
    }

    public static ODataQueryBuilder convertToODataQueryBuilder(NetworkMemberRequest request, Collection<NetworkMemberRequest.Fields> fields) {
        ODataQueryBuilder builder = convertToODataQueryBuilder(request);

        // Fields are mapped to their JSON names in iteration order, e.g. {ID, NAME1} becomes
        // ["Id", "Name1"]; a null collection throws NullPointerException in the loop.
        List<String> fieldsList = new ArrayList<>();
        for (NetworkMemberRequest.Fields field : fields) {
            fieldsList.add(field.toString());
        }
        builder.addQueryPart(new ODataSelectQuery(fieldsList));

        return builder;
    }
}
