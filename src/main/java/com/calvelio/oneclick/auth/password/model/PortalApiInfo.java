/*
 * Holds a parsed portal URL, its API version string and a migration date, all set once in the
 * constructor and read through getters.
 */
package com.calvelio.oneclick.auth.password.model;

import com.calvelio.oneclick.api.portal.PortalUrl;

import java.util.Date;

public class PortalApiInfo {

    private PortalUrl mPortalUrl;
    private String mApiVersion;
    private Date mMigrationDate;

    public PortalApiInfo(PortalUrl portalUrl, String apiVersion, Date migrationDate) {
        this.mPortalUrl = portalUrl;
        this.mApiVersion = apiVersion;
        this.mMigrationDate = migrationDate;
    }

    public PortalUrl getPortalUrl() {
        return mPortalUrl;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this holder's
     * value.
     */
    public Date getMigrationDate() {
        return mMigrationDate;
    }
}
