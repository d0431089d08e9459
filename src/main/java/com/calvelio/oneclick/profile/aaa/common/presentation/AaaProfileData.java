/*
 * Adds the user's email to the shared profile data, read once from the user at construction; a
 * null user gives a null email.
 */
package com.calvelio.oneclick.profile.aaa.common.presentation;

import com.calvelio.oneclick.auth.common.AaaUser;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.profile.common.presentation.ProfileData;

public class AaaProfileData<T extends AaaUser> extends ProfileData<T> {

    private final String mEmail;

    public AaaProfileData(T user, PrincipalData principalData) {
        super(user, principalData);
        mEmail = user != null ? user.getEmail() : null;
    }

    public String getEmail() {
        return mEmail;
    }
}
