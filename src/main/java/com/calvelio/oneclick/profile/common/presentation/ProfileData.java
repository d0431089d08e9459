/*
 * Base holder pairing a user with optional principal data; the avatar URL is read from the
 * principal once at construction and is null when no principal is given.
 */
package com.calvelio.oneclick.profile.common.presentation;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;

public abstract class ProfileData<T extends User> {

    protected final T mUser;
    protected final PrincipalData mPrincipalData;
    private final String mAvatarUrl;

    public ProfileData(T user, PrincipalData principalData) {
        mUser = user;
        mPrincipalData = principalData;
        mAvatarUrl = principalData != null ? principalData.getAvatarUrl() : null;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public PrincipalData getPrincipalData() {
        return mPrincipalData;
    }

}
