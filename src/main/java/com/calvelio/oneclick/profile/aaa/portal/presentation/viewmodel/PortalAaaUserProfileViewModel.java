/*
 * Binds the generic profile view model to portal users. The profile source is an
 * AaaProfileLiveData subclass whose only added step is pairing the user with its principal data in
 * a plain AaaProfileData. The nested Factory exists because the view model has no no-argument
 * constructor: it carries the application and auth manager into each new instance.
 */
package com.calvelio.oneclick.profile.aaa.portal.presentation.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.PortalAaaUser;
import com.calvelio.oneclick.auth.common.android.AbstractAuthenticationManager;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.principal.portal.kotlin.PrincipalRepository;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileData;
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileLiveData;
import com.calvelio.oneclick.profile.aaa.common.presentation.viewmodel.AaaProfileViewModel;

public class PortalAaaUserProfileViewModel extends AaaProfileViewModel<AaaProfileData<PortalAaaUser>, PortalAaaUser> {

    /**
     * Same object that is handed to super, kept here with its concrete AaaAuthenticationManager
     * type.
     */
    private final AaaAuthenticationManager mAuthManager;

    public PortalAaaUserProfileViewModel(
            @NonNull Application application,
            @NonNull AaaAuthenticationManager authManager) {

        super(application, authManager);
        mAuthManager = authManager;
    }

    @Override
    protected LiveData<Resource<AaaProfileData<PortalAaaUser>>> createProfileLiveData(PrincipalRepository repository, AbstractAuthenticationManager<PortalAaaUser> authManager) {
        // A new source is built for every retry, because the base class calls this method each
        // time its retry trigger fires.
        return new AaaProfileLiveData<AaaProfileData<PortalAaaUser>, PortalAaaUser>(repository, authManager) {
            @Override
            protected AaaProfileData<PortalAaaUser> createProfileData(PortalAaaUser user, PrincipalData principalData) {
                return new AaaProfileData<>(user, principalData);
            }
        };
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application mApplication;
        private final AaaAuthenticationManager mAuthManager;

        public Factory(Application application, AaaAuthenticationManager authManager) {
            mApplication = application;
            mAuthManager = authManager;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored and the cast is unchecked, so any requested class yields a
            // PortalAaaUserProfileViewModel. A caller asking for another type gets a
            // ClassCastException where it uses the result.
            return (T) new PortalAaaUserProfileViewModel(mApplication, mAuthManager);
        }
    }
}
