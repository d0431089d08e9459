/*
 * Adds a second, CPM login and principal on top of the portal flow of OneClickActivity.
 * handleOnCreate runs from the base onCreate after the portal view models exist, and builds the
 * CPM auth and principal view models. The CPM user resource is observed only after the portal
 * principal is ready, and its observers are removed on portal logout, so CPM handling follows a
 * portal login. CPM logins then initialize and watch the CPM principal until its first successful
 * load, which reaches the CpmSession overload of onPrincipalReady.
 */
package com.calvelio.oneclick.common.presentation;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.presentation.data.UserResource;
import com.calvelio.oneclick.auth.common.presentation.data.UserStatus;
import com.calvelio.oneclick.auth.cpm.presentation.CpmAuthViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData;
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalStateViewData;
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalViewModel;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.cpm.CpmSession;
import com.calvelio.oneclick.session.cpm.CpmSessionManager;
import com.calvelio.oneclick.session.portal.PortalSession;

public abstract class OneClickWithCpmActivity extends OneClickActivity {
    protected CpmSessionManager mCpmSessionManager;
    private CpmAuthViewModel mCpmAuthViewModel;
    private CpmPrincipalViewModel mCpmPrincipalViewModel;

    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
    }

    /**
     * Calls super first; a stored CPM session, when present, supplies the starting user for the
     * CPM auth factory.
     */
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        DependencyInjection injection = OneClickApplication.injection();
        mCpmSessionManager = injection.getCpmSessionManager();
        CpmSession session = mCpmSessionManager.getSession();
        User user = session != null ? session.getUser() : null;
        CpmAuthViewModel.Factory factory = new CpmAuthViewModel.Factory(injection.getCpmAuthenticationManager(), user);
        mCpmAuthViewModel = new ViewModelProvider(this, factory).get(CpmAuthViewModel.class);
        mCpmPrincipalViewModel = new ViewModelProvider(this).get(CpmPrincipalViewModel.class);
    }

    private void handleCpmAuthContainerVisibility(boolean show) {
        if (show) {
            onShowCpmAuthContainer();
        } else {
            onShowCpmContentContainer();
        }
    }

    @Override
    protected void onLoggedOut() {
        // Ends CPM user updates when the portal user logs out; they resume in onPrincipalReady
        // after the next portal principal load.
        mCpmAuthViewModel.getUserResource().removeObservers(this);
    }

    @Override
    protected final void onPrincipalReady(PortalSession session, PrincipalData principalData) {
        onPortalPrincipalReady(session, principalData);
        mCpmAuthViewModel.getUserResource().observe(this, this::onUserResourceCpm);
    }

    /**
     * Null values are ignored; every status except LOGGED_IN shows the CPM auth container. Only
     * LOGGED_IN and ERROR_NO_LOGIN have handlers, so other statuses only switch containers.
     */
    private void onUserResourceCpm(UserResource userResource) {
        if (userResource == null) {
            return;
        }
        handleCpmAuthContainerVisibility(userResource.status != UserStatus.LOGGED_IN);
        switch (userResource.status) {
            case LOGGED_IN:
                onLoggedInCpm(userResource.data);
                break;
            case ERROR_NO_LOGIN:
                onErrorNoLoginCpm(userResource.data);
                break;
        }
    }

    /**
     * Stops CPM principal updates, tells the subclass, and asks a CPM principal view model that
     * was already initialized to retry.
     */
    private void onErrorNoLoginCpm(User user) {
        unsubscribeCpmPrincipal();
        onLoggedOutCpm();
        if (mCpmPrincipalViewModel.isInitialized()) {
            mCpmPrincipalViewModel.retry();
        }
    }

    /**
     * A null user is ignored; the CPM principal view model is initialized once and observed again
     * on every CPM login.
     */
    private void onLoggedInCpm(User user) {
        if (user == null) {
            return;
        }
        CpmSession session = mCpmSessionManager.getSession(user);
        onLoggedInCpm(session);
        if (!mCpmPrincipalViewModel.isInitialized()) {
            mCpmPrincipalViewModel.initialize(session);
        }
        subscribePrincipal(session);
    }

    /**
     * Separate from the private portal subscription in the parent; the first SUCCESS with data
     * removes the CPM observers and calls the CpmSession overload of onPrincipalReady.
     */
    private void subscribePrincipal(CpmSession cpmSession) {
        mCpmPrincipalViewModel.getCpmPrincipalData().observe(this, principalDataResource -> {
            onPrincipalStateViewData(new CpmPrincipalStateViewData(principalDataResource));
            if (principalDataResource != null && principalDataResource.status == Status.SUCCESS && principalDataResource.data != null) {
                unsubscribeCpmPrincipal();
                onPrincipalReady(cpmSession, principalDataResource.data);
            }
        });
    }

    /**
     * An overload of the final portal hook, chosen by the CpmSession argument; subclasses override
     * this one to receive CPM principal data.
     */
    protected void onPrincipalReady(CpmSession session, CpmPrincipalData cpmPrincipalData) {
    }

    private void unsubscribeCpmPrincipal() {
        if (mCpmPrincipalViewModel.isInitialized()) {
            mCpmPrincipalViewModel.getCpmPrincipalData().removeObservers(this);
        }
    }

    protected final void retryLoadCpmPrincipal() {
        mCpmPrincipalViewModel.retry();
    }


    protected void onLoggedOutCpm() {
    }

    protected void onLoggedInCpm(CpmSession session) {
    }

    protected void onPortalPrincipalReady(PortalSession session, PrincipalData principalData) {
    }

    protected void onPrincipalStateViewData(CpmPrincipalStateViewData principalStateViewData) {

    }

    protected abstract void onShowCpmAuthContainer();

    protected abstract void onShowCpmContentContainer();


}
