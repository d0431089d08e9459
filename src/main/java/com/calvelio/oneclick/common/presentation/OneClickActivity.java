/*
 * Base activity that ties a screen to portal login and principal loading. The final onCreate
 * builds the auth and principal view models, then watches the auth view model's user resource.
 * Each status switches between the subclass's auth and content containers and goes to a matching
 * hook. On login the principal view model is initialized once and observed until its first
 * successful load, which is handed to onPrincipalReady. Subclasses extend the flow only through
 * protected hooks, called in the order onBeforeOnCreate, handleOnCreate, onAfterOnCreate.
 */
package com.calvelio.oneclick.common.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.common.InvalidApiVersionException;
import com.calvelio.oneclick.auth.common.InvalidUserException;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.presentation.data.UserResource;
import com.calvelio.oneclick.auth.common.presentation.data.UserStatus;
import com.calvelio.oneclick.auth.common.presentation.viewmodel.OneClickAuthViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.ui.BaseActivity;
import com.calvelio.oneclick.common.push.PushMessageManager;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

public abstract class OneClickActivity extends BaseActivity {
    /**
     * Resolved in a field initializer, before onCreate, so it is already set when onBeforeOnCreate
     * runs.
     */
    protected PortalSessionManager mSessionManager = OneClickApplication.injection().getPortalSessionManager();
    protected OneClickAuthViewModel mOneClickAuthViewModel;
    protected PrincipalViewModel mPrincipalViewModel;
    private PushMessageManager mPushMessageManager = OneClickApplication.injection().getPushMessageManager();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass can act before the base activity initializes;
        // both view model fields are still null at this point.
        onBeforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        DependencyInjection injection = OneClickApplication.injection();
        // A stored session supplies the user the auth factory starts from; with no session the
        // user is null, which shows the auth container on a fresh start.
        PortalSession session = mSessionManager.getSession();
        User user = session != null ? session.getUser() : null;
        OneClickAuthViewModel.Factory factory = new OneClickAuthViewModel.Factory(injection.getAuthenticationManager(), user);
        // Both view models are created before handleOnCreate, so subclass setup there can already
        // use them.
        mOneClickAuthViewModel = new ViewModelProvider(this, factory).get(OneClickAuthViewModel.class);
        mPrincipalViewModel = new ViewModelProvider(this).get(PrincipalViewModel.class);
        handleOnCreate(savedInstanceState);
        // Only on a fresh start; after recreation, containers are left to the user resource
        // observer below, which gets the latest value again if the LiveData holds one.
        if (savedInstanceState == null) {
            handleAuthContainerVisibility(user == null);
            if (!mOneClickAuthViewModel.hasAccount()) {
                onShowLoginOnStart();
            }
        }
        // Bound to this activity's lifecycle, so values arrive only while it is at least started
        // and the observer is dropped on destroy.
        mOneClickAuthViewModel.getUserResource().observe(this, this::onUserResource);
        onAfterOnCreate(savedInstanceState);
    }

    private void handleAuthContainerVisibility(boolean show) {
        if (show) {
            onShowAuthContainer();
        } else {
            onShowContentContainer();
        }
    }

    /**
     * Null values are ignored. Every status except LOGGED_IN shows the auth container before its
     * handler runs, and statuses not in the switch only change containers. The casts rely on
     * ERROR_VERSION and ERROR_USER_INVALID carrying the matching exception type; any other error
     * type throws ClassCastException.
     */
    private void onUserResource(UserResource userResource) {
        if (userResource == null) {
            return;
        }
        handleAuthContainerVisibility(userResource.status != UserStatus.LOGGED_IN);
        switch (userResource.status) {
            case LOGGED_IN:
                onLoggedIn(userResource.data);
                break;
            case ERROR_USER_CHANGED:
                onUserChanged(userResource.data);
                break;
            case ERROR_VERSION:
                onVersionError((InvalidApiVersionException) userResource.error);
                break;
            case ERROR_USER_INVALID:
                onInvalidUserError((InvalidUserException) userResource.error);
                break;
            case ERROR_NO_LOGIN:
                onErrorNoLogin(userResource.data);
                break;
        }
    }

    /**
     * Principal updates stop before onLoggedOut runs, and a principal view model that was already
     * initialized is told to retry.
     */
    private void onErrorNoLogin(User user) {
        unsubscribePrincipal();
        onLoggedOut();
        if (mPrincipalViewModel.isInitialized()) {
            mPrincipalViewModel.retry();
        }
    }

    protected void onUserChanged(User user) {
        finishWithCancel();
    }

    protected void onVersionError(@NonNull InvalidApiVersionException invalidApiVersionException) {
        finishWithCancel();
    }

    protected void onInvalidUserError(@NonNull InvalidUserException invalidUserException) {
        finishWithCancel();
    }

    /**
     * Reports RESULT_CANCELED to the caller and closes; this is the default for the user-changed,
     * version and invalid-user errors.
     */
    protected void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A null user is ignored. The principal view model outlives recreation, so it is initialized
     * only once, while the subscription is renewed on each login.
     */
    private void onLoggedIn(User user) {
        if (user == null) {
            return;
        }
        PortalSession session = mSessionManager.getSession(user);
        onLoggedIn(session);
        if (!mPrincipalViewModel.isInitialized()) {
            mPrincipalViewModel.initialize(session);
        }
        subscribePrincipal(session);
    }

    private void subscribePrincipal(PortalSession portalSession) {
        // Each resource, including null and unfinished ones, is passed on as view data; the first
        // SUCCESS with data removes the observers before onPrincipalReady, so that hook fires once
        // per subscription.
        mPrincipalViewModel.getPrincipalLiveData().observe(this, principalDataResource -> {
            onPrincipalStateViewData(new PrincipalStateViewData(principalDataResource));
            if (principalDataResource != null && principalDataResource.status == Status.SUCCESS && principalDataResource.data != null) {
                unsubscribePrincipal();
                onPrincipalReady(portalSession, principalDataResource.data);
            }
        });
    }

    protected void onPrincipalReady(PortalSession session, PrincipalData principalData) {
    }

    /**
     * The guard keeps the live data from being read before initialize has run; removeObservers
     * drops every observer this activity holds on it.
     */
    private void unsubscribePrincipal() {
        if (mPrincipalViewModel.isInitialized()) {
            mPrincipalViewModel.getPrincipalLiveData().removeObservers(this);
        }
    }

    protected void onLoggedOut() {

    }

    protected void onLoggedIn(PortalSession session) {

    }

    protected void onPrincipalStateViewData(PrincipalStateViewData principalStateViewData) {

    }

    protected abstract void onShowAuthContainer();

    protected abstract void onShowContentContainer();

    protected void onShowLoginOnStart() {

    }

    protected void onBeforeOnCreate(Bundle savedInstanceState) {
    }

    protected void handleOnCreate(Bundle savedInstanceState) {
    }

    protected void onAfterOnCreate(Bundle savedInstanceState) {
    }

    /**
     * Lets subclasses ask the principal view model to load again, for example after an error state
     * reaches onPrincipalStateViewData.
     */
    protected final void retryLoadPrincipal() {
        mPrincipalViewModel.retry();
    }

    @Override
    protected PushMessageManager getPushMessageManager() {
        return mPushMessageManager;
    }

    @Override
    protected boolean handleBroadcastOnReceive(PushMessage<?> message) {
        return false;
    }
}
