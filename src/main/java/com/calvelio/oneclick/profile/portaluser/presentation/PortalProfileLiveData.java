/*
 * Adapts the generic profile LiveData to portal users. The principal repository and portal-user
 * authentication manager go to the base class, and this subclass only supplies how a user and
 * principal data become `PortalProfileData`.
 */
package com.calvelio.oneclick.profile.portaluser.presentation;

import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.password.PortalUser;
import com.calvelio.oneclick.principal.portal.kotlin.PrincipalRepository;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.profile.common.presentation.ProfileLiveData;

public class PortalProfileLiveData extends ProfileLiveData<PortalProfileData, PortalUser> {

    public PortalProfileLiveData(PrincipalRepository principalRepository,
                                 AuthenticationManager<PortalUser> authManager) {
        super(principalRepository, authManager);
    }

    /**
     * Passes both values straight through; the `PortalProfileData` constructor handles nulls.
     */
    @Override
    protected PortalProfileData createProfileData(PortalUser user, PrincipalData principalData) {
        return new PortalProfileData(user, principalData);
    }
}
