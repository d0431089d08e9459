/*
 * Narrows the shared profile LiveData to AAA profile data and users. It adds no behaviour, passes
 * the principal repository and authentication manager straight to the base class, and stays
 * abstract for concrete subclasses.
 */
package com.calvelio.oneclick.profile.aaa.common.presentation;

import com.calvelio.oneclick.auth.common.AaaUser;
import com.calvelio.oneclick.auth.common.android.AbstractAuthenticationManager;
import com.calvelio.oneclick.principal.portal.kotlin.PrincipalRepository;
import com.calvelio.oneclick.profile.common.presentation.ProfileLiveData;

public abstract class AaaProfileLiveData<T extends AaaProfileData<U>, U extends AaaUser> extends ProfileLiveData<T, U> {

    public AaaProfileLiveData(final PrincipalRepository principalRepository, final AbstractAuthenticationManager<U> authenticationManager) {
        super(principalRepository, authenticationManager);
    }
}
