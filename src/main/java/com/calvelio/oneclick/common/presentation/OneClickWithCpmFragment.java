/*
 * Adds a CPM sign-in layer on top of OneClickFragment's portal flow. onActivityCreated must run
 * first: it sets up the CPM session manager and the two activity-scoped view models that every
 * later step uses. The CPM user is watched only from the override of
 * onPrincipalReady(PortalSession, ...). From then on, each user update switches between an auth
 * container and a content container. A login initializes and subscribes to the CPM principal.
 * Subclasses get the results through empty hook methods.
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

@SuppressWarnings({"SpellCheckingInspection"})
public abstract class OneClickWithCpmFragment extends OneClickFragment {

    // Its user resource decides which container is shown and whether the principal is loaded.
    private CpmAuthViewModel mCpmAuthViewModel;
    private CpmPrincipalViewModel mCpmPrincipalViewModel;
    // Protected for subclasses; it stays null until onActivityCreated assigns it.
    protected CpmSessionManager mCpmSessionManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DependencyInjection dependencyInjection = OneClickApplication.injection();
        mCpmSessionManager = dependencyInjection.getCpmSessionManager();
        CpmSession cpmSession = mCpmSessionManager.getSession();
        // A stored CPM session seeds the auth view model with its user. Without one, initialUser
        // stays null, which both starts the view model logged out and selects the auth container
        // below.
        User initialUser = null;
        if (cpmSession != null) {
            initialUser = cpmSession.getUser();
        }
        CpmAuthViewModel.Factory factory = new CpmAuthViewModel.Factory(dependencyInjection.getCpmAuthenticationManager(), initialUser);
        // Both view models are scoped to the activity
        mCpmAuthViewModel = new ViewModelProvider(getActivity(), factory).get(CpmAuthViewModel.class);
        mCpmPrincipalViewModel = new ViewModelProvider(getActivity()).get(CpmPrincipalViewModel.class);

        // Only on a fresh creation. After recreation the restored UI is kept until the user
        // observer switches containers again.
        if (savedInstanceState == null) {
            handleCpmAuthContainerVisibility(initialUser == null);
        }
    }

    private void handleCpmAuthContainerVisibility(boolean needsLogin) {
        if (needsLogin) {
            onShowCpmAuthContainer();
        } else {
            onShowCpmContentContainer();
        }
    }

    protected abstract void onShowCpmAuthContainer();
    protected abstract void onShowCpmContentContainer();

    @Override
    protected void onPrincipalReady(PortalSession portalSession, PrincipalData value) {

        // Tied to the view lifecycle owner, so updates stop when the view is destroyed; each call
        // of this method registers the observer again.
        mCpmAuthViewModel.getUserResource().observe(getViewLifecycleOwner(), this::onUserResourceCpm);

        onPortalPrincipalReady(portalSession, value);

    }

    private void onUserResourceCpm(UserResource userResource) {
        if (userResource == null)
            return;

        // Every status other than LOGGED_IN, ERROR_NO_LOGIN included, shows the auth container.
        handleCpmAuthContainerVisibility(userResource.status != UserStatus.LOGGED_IN);

        switch (userResource.status) {

            // Other statuses only change the container.
            default:
                break;
            case ERROR_NO_LOGIN:
                onErrorNoLoginCpm(userResource.data);
                break;
            case LOGGED_IN:
                onLoggedInCpm(userResource.data);
                break;
        }
    }

    private void onErrorNoLoginCpm(User user) {
        // The principal observer is removed first, so a load that finishes after logout never
        // reaches onPrincipalReady.
        unsubscribeCpmPrincipal();
        onLoggedOutCpm();
    }

    private void onLoggedInCpm(User user) {
        if (user == null)
            return;

        CpmSession cpmSession = mCpmSessionManager.getSession(user);

        onLoggedInCpm(cpmSession);

        // The view model is initialized once per activity scope; later logins skip this and only
        // subscribe.
        if (!mCpmPrincipalViewModel.isInitialized()) {
            mCpmPrincipalViewModel.initialize(cpmSession);
        }

        subscribePrincipal(cpmSession);
    }

    private void subscribePrincipal(CpmSession cpmSession) {

        // Every emission, loading and error included, is forwarded as state view data. The first
        // SUCCESS with non-null data removes the observer and calls the CPM onPrincipalReady, so
        // that hook runs at most once per subscription.
        mCpmPrincipalViewModel.getCpmPrincipalData().observe(getViewLifecycleOwner(), resource -> {

            onPrincipalStateViewData(new CpmPrincipalStateViewData(resource));

            if (resource != null && resource.status == Status.SUCCESS && resource.data != null) {
                unsubscribeCpmPrincipal();
                onPrincipalReady(cpmSession, resource.data);
            }

        });

    }

    private void unsubscribeCpmPrincipal() {
        // Until initialize has run, this class has subscribed nothing, so there is nothing to
        // remove.
        if (mCpmPrincipalViewModel.isInitialized()) {
            mCpmPrincipalViewModel.getCpmPrincipalData().removeObservers(getViewLifecycleOwner());
        }
    }

    /** Retries loading the CPM principal. Meant to be used by subclasses. */
    protected final void retryLoadCpmPrincipal() {
        // The result reaches subclasses only while a principal subscription is active.
        mCpmPrincipalViewModel.retry();
    }

    // The hooks from here on do nothing by default; subclasses override the ones they need.
    protected void onLoggedOutCpm(){

    }

    // Called on each login before the principal view model is initialized or subscribed.
    protected void onLoggedInCpm(CpmSession cpmSession){

    }

    protected void onPortalPrincipalReady(PortalSession portalSession, PrincipalData value){

    }

    protected void onPrincipalReady(CpmSession cpmSession, CpmPrincipalData principalData){

    }

    protected void onPrincipalStateViewData(CpmPrincipalStateViewData cpmPrincipalStateViewData){

    }

}
