/*
 * Translates a DocumentsRequest into an ODataQueryBuilder for the document list call.
 * convertToODataQueryBuilder starts from a paging builder seeded with skip and top, adds the
 * filter part built by createFilterQuery, then one order-by part per sort option that is set, and
 * finally the folder and application ids as separate query parameters. createFilterQuery collects
 * one filter part per set option, using a date converter with a fixed pattern, a GUID converter
 * for ids and a default converter for names. The Field constants hold the property names both
 * methods write into the query.
 */
package com.calvelio.oneclick.model.document;

import com.calvelio.oneclick.model.OrderByDirection;
import com.calvelio.oneclick.model.common.PagingODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataGenericQuery;
import com.calvelio.oneclick.odata.ODataOrderByDirection;
import com.calvelio.oneclick.odata.ODataOrderByQuery;
import com.calvelio.oneclick.odata.ODataOrderByQueryPart;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.odata.ODataQueryOperator;
import com.calvelio.oneclick.odata.filter.DateFilterValueConverter;
import com.calvelio.oneclick.odata.filter.DefaultFilterValueConverter;
import com.calvelio.oneclick.odata.filter.GuidFilterValueConverter;
import com.calvelio.oneclick.odata.filter.ODataFilterQuery;
import com.calvelio.oneclick.odata.filter.ODataFilterQueryPart;
import com.calvelio.oneclick.odata.filter.OrFilterQueryPartBuilder;

public class DocumentsRequestConverter {

    /**
     * Pattern handed to DateFilterValueConverter for every date bound: year-month-day, a literal
     * T, then hours, minutes and seconds, with no fraction and no time zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Not instantiable; both methods are static.
     */
    private DocumentsRequestConverter() {

    }

    /**
     * The filter part is added unconditionally and holds no parts when no filter option is set.
     */
    public static ODataQueryBuilder convertToODataQueryBuilder(DocumentsRequest request) {
        ODataQueryBuilder builder = new PagingODataQueryBuilder(request.getSkip(), request.getTop());
        builder.addQueryPart(createFilterQuery(request));
        // Order-by parts are added in this fixed sequence (created, name, author, area, createdBy,
        // periodFrom, periodTo) whatever order the setters were called in, each as its own
        // ODataOrderByQuery. Direction starts as DESC and only an explicit ASC flips it.
        if (request.getOrderByCreated() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.DESC;
            if (request.getOrderByCreated() == OrderByDirection.ASC) {
                direction = ODataOrderByDirection.ASC;
            }
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.CREATED, direction)));
        }
        if (request.getOrderByName() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.DESC;
            if (request.getOrderByName() == OrderByDirection.ASC) {
                direction = ODataOrderByDirection.ASC;
            }
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.NAME, direction)));
        }
        if (request.getOrderByAuthor() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.DESC;
            if (request.getOrderByAuthor() == OrderByDirection.ASC) {
                direction = ODataOrderByDirection.ASC;
            }
            // Author sorting uses the creating member's name column.
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.CREATED_BY_MEMBER_NAME, direction)));
        }
        if (request.getOrderByArea() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.DESC;
            if (request.getOrderByArea() == OrderByDirection.ASC) {
                direction = ODataOrderByDirection.ASC;
            }
            // Area sorting uses the Label column.
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.LABEL, direction)));
        }
        if (request.getOrderByCreatedBy() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.DESC;
            if (request.getOrderByCreatedBy() == OrderByDirection.ASC) {
                direction = ODataOrderByDirection.ASC;
            }
            // createdBy sorting uses the creating organization's name, the same column the name
            // filter matches.
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.CREATED_BY_ORGANIZATION_NAME, direction)));
        }
        if (request.getOrderByPeriodFrom() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.DESC;
            if (request.getOrderByPeriodFrom() == OrderByDirection.ASC) {
                direction = ODataOrderByDirection.ASC;
            }
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.PERIOD_FROM, direction)));
        }
        if (request.getOrderByPeriodTo() != null) {
            ODataOrderByDirection direction = ODataOrderByDirection.DESC;
            if (request.getOrderByPeriodTo() == OrderByDirection.ASC) {
                direction = ODataOrderByDirection.ASC;
            }
            builder.addQueryPart(new ODataOrderByQuery()
                    .addQueryPart(new ODataOrderByQueryPart(Field.PERIOD_TO, direction)));
        }
        // Folder and application ids travel as plain query parameters named filter.folderId and
        // filter.applicationId, not inside the filter expression; null and empty strings are both
        // skipped.
        if (request.getFolderId() != null && !request.getFolderId().isEmpty()) {
            builder.addQueryPart(new ODataGenericQuery<>("filter.folderId", request.getFolderId()));
        }
        if (request.getApplicationId() != null && !request.getApplicationId().isEmpty()) {
            builder.addQueryPart(new ODataGenericQuery<>("filter.applicationId", request.getApplicationId()));
        }
        return builder;
    }

    /**
     * Each set option adds one part, and the parts appear in the order of the checks below.
     */
    private static ODataFilterQuery createFilterQuery(DocumentsRequest request) {

        // Converters are built once per call and shared by every part that needs them.
        DateFilterValueConverter dateFilterValueConverter = new DateFilterValueConverter(DATE_FORMAT);
        GuidFilterValueConverter guidFilterValueConverter = new GuidFilterValueConverter();
        DefaultFilterValueConverter defaultFilterValueConverter = new DefaultFilterValueConverter<>();


        ODataFilterQuery filter = new ODataFilterQuery();

        // Both bounds are inclusive, so fromCreated equal to toCreated still matches a document
        // created at exactly that instant.
        if (request.getFromCreated() != null) {
            filter.addQueryPart(
                    new ODataFilterQueryPart<>(Field.CREATED, ODataQueryOperator.GREATER_THAN_OR_EQUAL,
                            request.getFromCreated(), dateFilterValueConverter));
        }
        if (request.getToCreated() != null) {
            filter.addQueryPart(
                    new ODataFilterQueryPart<>(Field.CREATED, ODataQueryOperator.LESS_THAN_OR_EQUAL,
                            request.getToCreated(), dateFilterValueConverter));
        }
        // matches documents whose period overlaps the requested period range
        if (request.getFromPeriod() != null && request.getToPeriod() != null) {
            // Three pairs joined by or cover the overlap cases: q1 and q2 catch a document ending
            // inside the range, q3 and q4 one starting inside it, q5 and q6 one spanning the whole
            // range. For a requested range of day 10 to day 20, a document from day 1 to 15
            // matches the first pair, 15 to 30 the second, 1 to 31 the third, and 1 to 5 none.
            String q1 = new ODataFilterQueryPart<>(Field.PERIOD_TO, ODataQueryOperator.GREATER_THAN_OR_EQUAL,
                    request.getFromPeriod(), dateFilterValueConverter).toString();
            String q2 = new ODataFilterQueryPart<>(Field.PERIOD_TO, ODataQueryOperator.LESS_THAN_OR_EQUAL,
                    request.getToPeriod(), dateFilterValueConverter).toString();
            String q3 = new ODataFilterQueryPart<>(Field.PERIOD_FROM, ODataQueryOperator.GREATER_THAN_OR_EQUAL,
                    request.getFromPeriod(), dateFilterValueConverter).toString();
            String q4 = new ODataFilterQueryPart<>(Field.PERIOD_FROM, ODataQueryOperator.LESS_THAN_OR_EQUAL,
                    request.getToPeriod(), dateFilterValueConverter).toString();
            String q5 = new ODataFilterQueryPart<>(Field.PERIOD_FROM, ODataQueryOperator.LESS_THAN_OR_EQUAL,
                    request.getFromPeriod(), dateFilterValueConverter).toString();
            String q6 = new ODataFilterQueryPart<>(Field.PERIOD_TO, ODataQueryOperator.GREATER_THAN_OR_EQUAL,
                    request.getToPeriod(), dateFilterValueConverter).toString();
            // The six parts are rendered to strings first and wrapped as one raw part, so the
            // whole overlap test counts as a single filter part.
            filter.addQueryPart(new ODataFilterQueryPart<>(
                    String.format("%s and %s or %s and %s or %s and %s", q1, q2, q3, q4, q5, q6)));
        }
        // The workflow step is matched exactly and formatted as a GUID; only null skips it.
        if (request.getWorkflowStepId() != null) {
            filter.addQueryPart(
                    new ODataFilterQueryPart<>(Field.WORKFLOW_STEP_ID, ODataQueryOperator.EQUAL,
                            request.getWorkflowStepId(), guidFilterValueConverter));
        }
        // Builds one or-chain of equality tests, one per id, each formatted as a GUID.
        if (request.getCreatedByOrganizationId() != null) {
            OrFilterQueryPartBuilder builder = new OrFilterQueryPartBuilder<>(Field.CREATED_BY_ORGANIZATION_ID,
                    guidFilterValueConverter);
            for (String id : request.getCreatedByOrganizationId()) {
                builder.addValuePart(id, ODataQueryOperator.EQUAL);
            }
            filter.addQueryPart(new ODataFilterQueryPart<>(builder.toString()));
        }
        // Same or-chain for names, formatted by the default converter instead of as GUIDs.
        if (request.getCreatedByOrganizationName() != null) {
            OrFilterQueryPartBuilder builder = new OrFilterQueryPartBuilder<>(Field.CREATED_BY_ORGANIZATION_NAME,
                    defaultFilterValueConverter);
            for (String value : request.getCreatedByOrganizationName()) {
                builder.addValuePart(value, ODataQueryOperator.EQUAL);
            }
            filter.addQueryPart(new ODataFilterQueryPart<>(builder.toString()));
        }

        if (request.getSearch() != null && !request.getSearch().isEmpty()) {
            // single quotes are doubled so the term stays inside the OData string literal
            String search = request.getSearch().toLowerCase().replace("'", "''");
            // Lowercasing the term and wrapping each column in tolower makes substringof match
            // case-insensitively, and %1$s reuses the one term for Name, FileName and Description,
            // so searching Report matches a file named report.pdf.
            filter.addQueryPart(new ODataFilterQueryPart<>(String
                    .format("(substringof('%1$s', tolower(Name)) or substringof('%1$s', tolower(FileName))"
                            + " or substringof('%1$s', tolower(Description)))", search)));
        }

        // Returned even when no part was added; the caller adds it to the builder regardless.
        return filter;
    }

    /**
     * Property names written into the filter and order-by expressions of both methods.
     */
    private static class Field {

        static final String NAME = "Name";

        static final String CREATED_BY_MEMBER_NAME = "CreatedByMemberName";

        static final String LABEL = "Label";

        static final String CREATED_BY_ORGANIZATION_NAME = "CreatedByOrganizationName";

        static final String PERIOD_FROM = "PeriodFrom";

        static final String PERIOD_TO = "PeriodTo";

        static final String WORKFLOW_STEP_ID = "WorkflowStepId";

        static final String CREATED_BY_ORGANIZATION_ID = "CreatedByOrganizationId";

        static final String CREATED = "Created";

        static final String UPDATED = "Updated";

    }
}
