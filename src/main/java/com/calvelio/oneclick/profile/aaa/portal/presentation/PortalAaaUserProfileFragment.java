/*
 * Portal variant of the profile fragment that supplies its profile and logout view models and
 * hands logout to its callbacks. Both view models come from a ViewModelProvider scoped to the
 * given fragment. Their factories are built from the application-wide AaaAuthenticationManager, so
 * the same instances are returned for as long as that fragment's view-model store lives.
 */
package com.calvelio.oneclick.profile.aaa.portal.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.PortalAaaUser;
import com.calvelio.oneclick.auth.aaa.presentation.viewmodel.AaaLogoutViewModel;
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileData;
import com.calvelio.oneclick.profile.aaa.common.presentation.AaaProfileFragment;
import com.calvelio.oneclick.profile.aaa.common.presentation.viewmodel.AaaProfileViewModel;
import com.calvelio.oneclick.profile.aaa.portal.presentation.viewmodel.PortalAaaUserProfileViewModel;

public class PortalAaaUserProfileFragment extends AaaProfileFragment<AaaProfileData<PortalAaaUser>, PortalAaaUser, AaaAuthenticationManager> {

    public static PortalAaaUserProfileFragment newInstance() {
        PortalAaaUserProfileFragment fragment = new PortalAaaUserProfileFragment();
        // The fragment is created with an empty arguments bundle, so no launch parameters are
        // passed.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @NonNull
    @Override
    protected AaaProfileViewModel<AaaProfileData<PortalAaaUser>, PortalAaaUser> createViewModel(Fragment fragment) {
        DependencyInjection injection = OneClickApplication.injection();
        PortalAaaUserProfileViewModel.Factory factory = new PortalAaaUserProfileViewModel.Factory(OneClickApplication.get(),
                injection.getAuthenticationManager(AaaAuthenticationManager.class));
        // The factory is used only when the fragment has no PortalAaaUserProfileViewModel yet;
        // otherwise the stored instance is returned.
        return new ViewModelProvider(fragment, factory)
                .get(PortalAaaUserProfileViewModel.class);
    }

    @NonNull
    @Override
    protected PrepareLogoutViewModel<AaaAuthenticationManager> createPrepareLogoutViewModel(Fragment fragment) {
        DependencyInjection injection = OneClickApplication.injection();
        AaaLogoutViewModel.Factory factory = new AaaLogoutViewModel.Factory(
                getActivity().getApplication(),
                injection.getAuthenticationManager(AaaAuthenticationManager.class)
        );
        return new ViewModelProvider(fragment, factory)
                .get(AaaLogoutViewModel.class);
    }

    @Override
    protected void doLogout() {
        // Logout is not performed in the fragment; it is delegated entirely to mCallbacks.
        mCallbacks.logout();
    }
}
