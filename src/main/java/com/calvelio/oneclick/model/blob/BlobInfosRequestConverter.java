/*
 * Turns a BlobInfosRequest into an OData query builder holding one filter query. Each blob id
 * becomes an EQUAL comparison on BlobId, values passing through a GUID converter, joined by an OR
 * builder whose text forms a single filter part. The organization id is not read here.
 */
package com.calvelio.oneclick.model.blob;

import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.GuidFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;
import com.calvelio.oneclick.odata.filter.OrFilterQueryPartBuilder;

public class BlobInfosRequestConverter
{
    public static ODataQueryBuilder convertToODataQueryBuilder(final BlobInfosRequest blobInfosRequest)
    {
        final ODataQueryBuilder oDataQueryBuilder = new ODataQueryBuilder();
        oDataQueryBuilder.addQueryPart(createFilterQuery(blobInfosRequest));

        return oDataQueryBuilder;
    }

    private static ODataFilterQuery createFilterQuery(final BlobInfosRequest blobInfosRequest)
    {
        final ODataFilterQuery filterQuery = new ODataFilterQuery();

        // With no ids the OR builder is skipped and the filter query is added without parts.
        if (!blobInfosRequest.getBlobIds().isEmpty())
        {
            final OrFilterQueryPartBuilder<String> orFilterQueryPartBuilder = new OrFilterQueryPartBuilder<String>(Field.BLOB_ID, new GuidFilterValueConverter());
            // getBlobIds keeps insertion order, so the OR terms appear in the order ids were
            // added, e.g. ids x then y give the x comparison first.
            for (final String blobId : blobInfosRequest.getBlobIds())
            {
                orFilterQueryPartBuilder.addValuePart(blobId, ODataQueryOperator.EQUAL);
            }
            // The OR builder's toString text is used as the whole expression for this part.
            filterQuery.addQueryPart(new ODataFilterQueryPart<String>(orFilterQueryPartBuilder.toString()));
        }

        return filterQuery;
    }

    private static class Field
    {
        /**
         * Name of the field the filter compares against.
         */
        static final String BLOB_ID = "BlobId";
    }
}
