/*
 * Receives browser redirects and decides by the whole URI where they go. An exact,
 * case-insensitive match with the configured redirect URI is treated as a logout response and sent
 * to LogoutManagementActivity. Anything else goes to AppAuth's login handling, and the activity
 * then finishes.
 */
package com.calvelio.oneclick.auth.aaa.presentation;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calvelio.oneclick.common.OneClickApplication;

import net.openid.appauth.AuthorizationManagementActivity;

import timber.log.Timber;

/**
 * Receives the redirect URI and forwards it either to logout handling or to
 * {@link AuthorizationManagementActivity} for login handling.
 */
public class RedirectUriReceiverActivity extends AppCompatActivity {
    
    private static final String TAG = RedirectUriReceiverActivity.class.getSimpleName();
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        
        Uri resultData = getIntent().getData();
        
        String uri = "";
        // Missing data leaves the preset empty string instead of failing on toString; both sides
        // are lowercased so the comparison ignores case.
        if (resultData != null) {
            uri = resultData.toString().toLowerCase();
        }
        
        Timber.tag(TAG).d("uri: %s", uri);
        
        // check for login or logout
        if (TextUtils.equals(uri, OneClickApplication.getAaaConfiguration().getRedirectUri().toLowerCase())) {
            // handle logout
            startActivity(LogoutManagementActivity.createResponseHandlingIntent(this, LogoutManagementActivity.class, resultData));
        } else {
            // handle login
            startActivity(AuthorizationManagementActivity.createResponseHandlingIntent(this, resultData));
        }
        
        // Finishing right away keeps this pass-through screen out of the back stack.
        finish();
    }
    
}
