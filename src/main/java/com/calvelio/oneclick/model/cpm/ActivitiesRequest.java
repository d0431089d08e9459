/*
 * Holds the parameters for fetching activities: the client and organization ids are fixed at
 * construction, and an optional start date is added through a chainable method. A request without
 * that date counts as default, and ActivitiesRequestConverter adds no query parts for it.
 */
package com.calvelio.oneclick.model.cpm;

import java.util.Date;

public class ActivitiesRequest {

    private String mClientId;
    private String mOrganizationId;
    private Date mStartCalculationData;

    public ActivitiesRequest(String clientIdInternalName,
                             String organizationId) {
        mClientId = clientIdInternalName;
        mOrganizationId = organizationId;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getOrganizationId() {
        return mOrganizationId;
    }

    public Date getStartCalculationData() {
        return mStartCalculationData;
    }

    /**
     * Returns this so the date can be chained onto the constructor call. Passing null puts the
     * request back into the default state.
     */
    public ActivitiesRequest startCalculationData(Date startCalculationData) {
        mStartCalculationData = startCalculationData;
        return this;
    }

    /**
     * True exactly when no start date has been set.
     */
    public boolean isDefault() {
        return mStartCalculationData == null;
    }

}
