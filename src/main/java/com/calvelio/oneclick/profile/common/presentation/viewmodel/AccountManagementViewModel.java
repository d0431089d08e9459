/*
 * Builds the account-login web address for the signed-in user from a portal session and hands it
 * to callers afterwards. `initialize` must run exactly once before `getUrl`. Calling `initialize`
 * a second time, or calling `getUrl` before it, throws `IllegalStateException`. The nested
 * `Factory` creates instances bound to the application.
 */
package com.calvelio.oneclick.profile.common.presentation.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.session.portal.PortalSession;

public class AccountManagementViewModel extends AndroidViewModel {

    /**
     * Query parameter name under which the user's subdomain is added to the login address.
     */
    private final static String PARAM_TENANT_HINT = "tenant";

    /**
     * Set by `initialize` and never reset, so one instance can only ever be initialized once.
     */
    private boolean mIsInitialized;
    private PortalSession mSession;

    /**
     * Stays empty until `initialize` builds the address.
     */
    private String mUrl = "";

    public AccountManagementViewModel(@NonNull Application application) {
        super(application);
    }

    public void initialize(PortalSession portalSession) {
        ensureNotInitialized();
        mIsInitialized = true;
        mSession = portalSession;
        User user = portalSession.getUser();
        String tenantHint = user.getSubDomain();
        Uri uri = Uri.parse("https://" + user.getServiceUrl() + "/servicehosts/authority/account/login");
        Uri.Builder builder = uri.buildUpon();
        // A null or empty subdomain leaves the address without a query. For example, subdomain
        // "acme" appends the query "tenant=acme", encoded by `Uri.Builder`.
        if (tenantHint != null && !tenantHint.isEmpty()) {
            builder.appendQueryParameter(PARAM_TENANT_HINT, tenantHint);
        }
        uri = builder.build();
        mUrl = uri.toString();
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    /**
     * Throws until `initialize` has run, so a caller never receives the empty placeholder.
     */
    public String getUrl() {
        ensureInitialized();
        return mUrl;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        if (isInitialized()) {
        }
    }

    /**
     * Ignores `modelClass` and always builds an `AccountManagementViewModel`, so this factory must
     * only be asked for that class.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application mApplication;

        public Factory(Application application) {
            this.mApplication = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new AccountManagementViewModel(mApplication);
        }
    }
}
