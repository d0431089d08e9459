/*
 * Paging request that keeps the main organization id in its base class and also collects extra
 * organization ids, which EventSummariesRequestConverter turns into an OR filter.
 * addOrganizationId returns this so calls can be chained.
 */
package com.calvelio.oneclick.model.globalevents;

import com.calvelio.oneclick.model.common.BaseOrganizationIdPagingRequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class EventSummariesRequest extends BaseOrganizationIdPagingRequest {

    /**
     * The LinkedHashSet drops duplicate ids and keeps insertion order, so each id appears once in
     * the filter, in the order added.
     */
    private final Set<String> mOrganizationIds = new LinkedHashSet<>();

    public EventSummariesRequest(String organizationId) {
        super(organizationId);
    }

    /**
     * Read-only view; the only way to change the set is addOrganizationId.
     */
    public Set<String> getOrganizationIds() {
        return Collections.unmodifiableSet(mOrganizationIds);
    }

    public EventSummariesRequest addOrganizationId (String organizationId) {
        this.mOrganizationIds.add(organizationId);
        return this;
    }

    /**
     * The OData select field names of {@link EventSummary}.
     */
    public static class SelectField {

        public static final String ORGANIZATION_ID = "OrganizationId";
        public static final String LAST_LOGGED_IN = "LastLoggedIn";

    }
}
