/*
 * Immutable profile view data for a portal user. Username, access number and URL are copied from
 * the user at construction, and the organization name is copied from principal data. Each value is
 * null when its source is null, and `empty()` yields an instance with all four values null.
 */
package com.calvelio.oneclick.profile.portaluser.presentation;

import com.calvelio.oneclick.auth.password.PortalUser;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.profile.common.presentation.ProfileData;

public class PortalProfileData extends ProfileData<PortalUser> {

    private final String mUsername;
    private final String mAccessNumber;
    private final String mUrl;
    private final String mOrganizationName;

    /**
     * Each argument may be null on its own. For example, a user with null principal data keeps
     * username, access number and URL, but organization name is null.
     */
    public PortalProfileData(PortalUser user, PrincipalData principalData) {
        super(user, principalData);
        mUsername = (user != null) ? user.getUsername() : null;
        mAccessNumber = (user != null) ? user.getAccessNumber() : null;
        mUrl = (user != null) ? user.getUrl() : null;
        mOrganizationName = (principalData != null) ? principalData.getOrganizationName() : null;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getAccessNumber() {
        return mAccessNumber;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getOrganizationName() {
        return mOrganizationName;
    }

    /**
     * Same as passing two nulls: every getter returns null.
     */
    public static PortalProfileData empty() {
        return new PortalProfileData(null, null);
    }

}
