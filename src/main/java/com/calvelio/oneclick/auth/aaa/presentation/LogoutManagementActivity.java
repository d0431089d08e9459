/*
 * Ends the AAA session once the shared logout-management flow in the base class calls
 * finishLogout, by delegating to the injected authentication manager.
 */
package com.calvelio.oneclick.auth.aaa.presentation;

import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.appauth.presentation.AbstractLogoutManagementActivity;
import com.calvelio.oneclick.common.OneClickApplication;

public class LogoutManagementActivity extends AbstractLogoutManagementActivity {
    
    private final AaaAuthenticationManager mAuthenticationManager;
    
    public LogoutManagementActivity() {
        mAuthenticationManager = OneClickApplication.injection().getAuthenticationManager(AaaAuthenticationManager.class);
    }
    
    @Override
    protected void finishLogout() {
        mAuthenticationManager.logout();
    }
}
