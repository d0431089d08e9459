/*
 * Supplies the AAA-specific parts of the shared passcode lock screen. These are a logout view
 * model created once and cached, the logout management activity that handles the end-session
 * response, and an end-session request. That request is built from the stored ID token and the
 * configured endpoints. After the base class calls finishLogout, the manager logs out and the
 * screen finishes with a cancel on the UI thread.
 */
package com.calvelio.oneclick.auth.aaa.presentation;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.aaa.AaaConfiguration;
import com.calvelio.oneclick.auth.aaa.presentation.viewmodel.AaaLogoutViewModel;
import com.calvelio.oneclick.auth.appauth.LogoutRequest;
import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutManagementActivity;
import com.calvelio.oneclick.auth.appauth.presentation.AbstractPasscodeLockActivity;
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;
import com.calvelio.oneclick.common.OneClickApplication;

public class PasscodeLockActivity extends AbstractPasscodeLockActivity {
    
    private final AaaAuthenticationManager mAuthenticationManager;
    private AaaLogoutViewModel mAaaLogoutViewModel = null;
    
    public PasscodeLockActivity() {
        mAuthenticationManager = OneClickApplication.injection().getAuthenticationManager(AaaAuthenticationManager.class);
    }
    
    @Override
    protected PrepareLogoutViewModel<?> getLogoutViewModel() {
        // The view model is looked up on the first call and kept in the field, so later calls
        // return the same instance without going through the provider.
        if (null == mAaaLogoutViewModel) {
            final AaaLogoutViewModel.Factory factory = new AaaLogoutViewModel.Factory(getApplication(), mAuthenticationManager);
            mAaaLogoutViewModel = new ViewModelProvider(this, factory).get(AaaLogoutViewModel.class);
        }
        return mAaaLogoutViewModel;
    }
    
    @Override
    protected void finishLogout() {
        mAuthenticationManager.logout();
        runOnUiThread(this::finishWithCancel);
    }
    
    @Override
    @NonNull
    protected Class<? extends AbstractLogoutManagementActivity> getLogoutActivityClass() {
        return LogoutManagementActivity.class;
    }
    
    @Override
    @NonNull
    protected LogoutRequest createLogoutRequest() {
        // The redirect URI is the configured one that RedirectUriReceiverActivity recognises as a
        // logout response and forwards to LogoutManagementActivity.
        final String idToken = mAuthenticationManager.getIdToken();
        final AaaConfiguration aaaConfiguration = OneClickApplication.getAaaConfiguration();
        final Uri endpoint = Uri.parse(aaaConfiguration.getEndSessionEndpoint());
        final Uri redirectUri = Uri.parse(aaaConfiguration.getRedirectUri());
        
        return new LogoutRequest.Builder(endpoint, redirectUri, idToken).build();
    }
}
