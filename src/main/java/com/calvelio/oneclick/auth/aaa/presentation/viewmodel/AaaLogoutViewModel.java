/*
 * Binds the logout preparation of PrepareLogoutViewModel to an AaaAuthenticationManager. The
 * constructor only forwards its arguments, in the order the superclass takes them: manager first,
 * application second.
 */
package com.calvelio.oneclick.auth.aaa.presentation.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.aaa.AaaAuthenticationManager;
import com.calvelio.oneclick.auth.appauth.presentation.viewmodel.PrepareLogoutViewModel;

public class AaaLogoutViewModel extends PrepareLogoutViewModel<AaaAuthenticationManager> {
    public AaaLogoutViewModel(Application application, AaaAuthenticationManager authenticationManager) {
        super(authenticationManager, application);
    }

    /**
     * Disregards modelClass and always returns an AaaLogoutViewModel built from the stored
     * application and manager.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application mApplication;
        private final AaaAuthenticationManager mAuthManager;

        public Factory(Application application, AaaAuthenticationManager authManager) {
            mApplication = application;
            mAuthManager = authManager;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new AaaLogoutViewModel(mApplication, mAuthManager);
        }
    }
}
