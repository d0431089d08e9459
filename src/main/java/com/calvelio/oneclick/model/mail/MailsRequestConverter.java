/*
 * Turns a MailsRequest into an ODataQueryBuilder. createFilterQuery adds filter parts for label,
 * date range and subject search; then optional order by ReceivedOn, skip and top parts follow. An
 * inline count over all pages is always requested. Parts are added to the builder in that order,
 * and each optional part is left out when its request value is null.
 */
package com.calvelio.oneclick.model.mail;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.odata.ODataGenericQuery;
import com.calvelio.oneclick.odata.ODataInlineCountValue;
import com.calvelio.oneclick.odata.ODataOrderByDirection;
import com.calvelio.oneclick.odata.ODataOrderByQuery;
import com.calvelio.oneclick.odata.ODataOrderByQueryPart;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.ODataQueryOption;
import com.calvelio.oneclick.odata.filter.DateFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;

public class MailsRequestConverter {

    /**
     * Pattern given to the date converter: seconds precision with no zone designator.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private MailsRequestConverter() {
    }

    public static ODataQueryBuilder convertToODataQueryBuilder(MailsRequest mailsRequest) {
        ODataQueryBuilder queryBuilder = new ODataQueryBuilder();

        queryBuilder.addQueryPart(createFilterQuery(mailsRequest));

        // orderBy

        if (mailsRequest.getOrderByReceivedOn() != null) {
            // Only ASC maps to ascending; any other non-null value, including DESC, maps to
            // descending.
            ODataOrderByDirection orderByDirection = mailsRequest.getOrderByReceivedOn() == OrderByDirection.ASC
                    ? ODataOrderByDirection.ASC : ODataOrderByDirection.DESC;

            queryBuilder.addQueryPart(
                    new ODataOrderByQuery().addQueryPart(new ODataOrderByQueryPart(Field.RECEIVED_ON, orderByDirection)));
        }

        // skip

        if (mailsRequest.getSkip() != null) {
            queryBuilder.addQueryPart(
                    new ODataGenericQuery<>(ODataQueryOption.Skip, mailsRequest.getSkip()));
        }

        // top

        if (mailsRequest.getTop() != null) {
            queryBuilder.addQueryPart(
                    new ODataGenericQuery<>(ODataQueryOption.Top, mailsRequest.getTop()));
        }

        // inlineCount

        queryBuilder.addQueryPart(
                new ODataGenericQuery<>(ODataQueryOption.InlineCount, ODataInlineCountValue.AllPages));

        // The inline count part is added unconditionally, whatever the other options are.
        return queryBuilder;
    }

    private static ODataFilterQuery createFilterQuery(MailsRequest mailsRequest) {
        DateFilterValueConverter dateFilterValueConverter = new DateFilterValueConverter(DATE_FORMAT);
        ODataFilterQuery filterQuery = new ODataFilterQuery();
        // Tri-state flag: null when no label id was given, true for label 4, false for any other
        // label; the tag filter below reads it.
        Boolean isDeletedMail = null;

        // labelId
        if (mailsRequest.getLabelId() != null && !mailsRequest.getLabelId().isEmpty()) {
            // Label id 4 yields HasBeenDeleted equal to true; any other id, for example 7, yields
            // HasBeenDeleted equal to false and later the tag filter.
            isDeletedMail = mailsRequest.getLabelId().equals("4");

            filterQuery.addQueryPart(
                    new ODataFilterQueryPart<>(Field.HAS_BEEN_DELETED, ODataQueryOperator.EQUAL, isDeletedMail));
        }

        // from
        if (mailsRequest.getFrom() != null) {
            // From and to both bound ReceivedOn inclusively; giving both yields two parts,
            // ReceivedOn greater than or equal to from and ReceivedOn less than or equal to to.
            filterQuery.addQueryPart(
                    new ODataFilterQueryPart<>(Field.RECEIVED_ON,
                            ODataQueryOperator.GREATER_THAN_OR_EQUAL,
                            mailsRequest.getFrom(), dateFilterValueConverter));
        }

        // to
        if (mailsRequest.getTo() != null) {
            filterQuery.addQueryPart(
                    new ODataFilterQueryPart<>(Field.RECEIVED_ON,
                            ODataQueryOperator.LESS_THAN_OR_EQUAL,
                            mailsRequest.getTo(), dateFilterValueConverter));
        }
        // labels
        if (isDeletedMail != null && !isDeletedMail) {
            // Native OData lambda filter on the tag ids
            String labelIdFilter = String.format("Tags/any(x: x/Id eq %1$s)", mailsRequest.getLabelId());
            // Added only for non-deleted labels; the label id is placed into the expression as is,
            // so id 7 gives Tags/any(x: x/Id eq 7).
            filterQuery.addQueryPart(new ODataFilterQueryPart<>(labelIdFilter));
        }

        // search
        if (mailsRequest.getSearch() != null && !mailsRequest.getSearch().isEmpty()) {
            // Native OData case-insensitive substring filter on the subject
            final String oDataSearchFormat = "(substringof('%1$s', tolower(Subject)))";

            // Single quotes are doubled to keep them inside the OData string literal
            String search = mailsRequest.getSearch().toLowerCase().replace("'", "''");

            // For the search It's: lowercasing gives it's, quote doubling gives it''s, and the
            // part becomes (substringof('it''s', tolower(Subject))).
            filterQuery.addQueryPart(new ODataFilterQueryPart<>(String.format(oDataSearchFormat, search)));
        }

        return filterQuery;
    }

    /**
     * Entity property names used in the typed filter and order-by parts.
     */
    private static class Field {

        static final String RECEIVED_ON = "ReceivedOn";
        static final String HAS_BEEN_DELETED = "HasBeenDeleted";

    }
}
