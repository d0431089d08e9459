package com.calvelio.oneclick.auth.identity.presentation.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;
import com.calvelio.oneclick.auth.identity.implementation.IdentityAuthenticationManager;

/**
 * Prepares the logout of an identity session. Note the parent constructor takes the manager first
 * and the application second.
 */
public class LogoutViewModel extends PrepareLogoutViewModel<IdentityAuthenticationManager> {
    public LogoutViewModel(Application application, IdentityAuthenticationManager authenticationManager) {
        super(authenticationManager, application);
    }

    /**
     * Ignores modelClass and always builds a LogoutViewModel from the same application and
     * manager.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application mApplication;
        private final IdentityAuthenticationManager mAuthManager;

        public Factory(Application application, IdentityAuthenticationManager authManager) {
            mApplication = application;
            mAuthManager = authManager;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new LogoutViewModel(mApplication, mAuthManager);
        }
    }
}
