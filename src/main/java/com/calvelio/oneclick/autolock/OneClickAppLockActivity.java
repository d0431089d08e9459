/*
 * Base screen for the PIN lock that also shows a login area when no user is signed in. onCreate is
 * final and runs a fixed order: onBeforeOnCreate, the superclass setup, the view model built with
 * the current session's user, view lookup, handleOnCreate, the initial container choice, then
 * observing the user resource and onAfterOnCreate. Each user resource update switches between the
 * auth container, which holds an AuthorizationFragment, and the content container, then dispatches
 * on its status. Error statuses by default finish with RESULT_CANCELED, and ERROR_NO_LOGIN also
 * restarts the application. Subclasses customise behaviour through the protected hooks.
 */
package com.calvelio.oneclick.autolock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.InvalidApiVersionException;
import com.calvelio.oneclick.auth.common.InvalidUserException;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.auth.common.presentation.data.UserResource;
import com.calvelio.oneclick.auth.common.presentation.data.UserStatus;
import com.calvelio.oneclick.auth.common.presentation.viewmodel.OneClickAuthViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.passcodelock.AppLock;
import com.calvelio.oneclick.common.passcodelock.AppLockActivity;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

import java.util.Arrays;
import java.util.List;

public abstract class OneClickAppLockActivity extends AppLockActivity {

    /**
     * Intent extra read in onCreate; when true, getBackableTypes allows back on every type.
     */
    private static final String EXTRA_BOOLEAN_FORCE_BACK_PRESS_ALLOWED =
            "extra_boolean_force_back_press_allowed";

    private ViewGroup mLayoutRoot;
    private ViewGroup mLayoutAuth;
    private ViewGroup mLayoutContent;

    protected OneClickAuthViewModel mOneClickAuthViewModel;

    private boolean mForceBackPressedAllowed;

    /**
     * A field initialiser runs when the activity is constructed, before onCreate, so the injection
     * container must already be available.
     */
    protected PortalSessionManager mSessionManager =
            OneClickApplication.injection().getPortalSessionManager();


    /**
     * The intent always targets the class from getAppLockActivityClass, whatever T is. The two
     * hide-button extras are not read in this class.
     */
    public static <T extends OneClickAppLockActivity> Intent createIntent(Context context,
                                                                          boolean forceBackPressedAllowed,
                                                                          boolean forceHideForgottenButton,
                                                                          boolean forceHideFingerprintButton) {
        Intent intent = new Intent(context, OneClickAppLock.getAppLockActivityClass());
        intent.putExtra(EXTRA_BOOLEAN_FORCE_BACK_PRESS_ALLOWED, forceBackPressedAllowed);
        intent.putExtra("extra_boolean_force_hide_forgotten_button", forceHideForgottenButton);
        intent.putExtra("extra_boolean_force_hide_fingerprint_button", forceHideFingerprintButton);
        return intent;
    }

    @Override
    protected AppLock createAppLock() {
        // Reuses the shared lock instance, so this activity and the lifecycle callbacks see the
        // same state.
        return OneClickAppLock.getInstance(getApplicationContext());
    }

    @Override
    protected Drawable getLogo() {
        return AppCompatResources.getDrawable(this, R.drawable.ic_app_logo);
    }

    protected void onBeforeOnCreate(Bundle savedInstanceState) {
    }

    protected void handleOnCreate(Bundle savedInstanceState) {
    }

    protected void onAfterOnCreate(Bundle savedInstanceState) {
    }

    protected void onShowLoginOnStart() {
    }

    /**
     * After login, if no PIN digits have been entered and fingerprint is supported, fingerprint
     * unlock opens straight away.
     */
    protected void onLoggedIn(PortalSession portalSession) {
        if(mPinCode.length() == 0 && supportsFingerprint()) {
            onFingerprintClicked();
        }
    }

    protected void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A null user is ignored; otherwise the session for that user is looked up and passed to the
     * overridable hook.
     */
    private void onLoggedIn(User user){
        if(user==null)
            return;
        onLoggedIn(mSessionManager.getSession(user));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so subclasses can act before any base setup.
        onBeforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mForceBackPressedAllowed =
                intent.getBooleanExtra(EXTRA_BOOLEAN_FORCE_BACK_PRESS_ALLOWED, false);

        DependencyInjection injection = OneClickApplication.injection();
        PortalSession portalSession = mSessionManager.getSession();
        // With no session the user is null, so the view model starts without a user and the auth
        // container is shown.
        User user = portalSession!=null ? portalSession.getUser() : null;
        OneClickAuthViewModel.Factory factory = new OneClickAuthViewModel.Factory(injection.getAuthenticationManager(), user);
        mOneClickAuthViewModel = new ViewModelProvider(this, factory).get(OneClickAuthViewModel.class);

        mLayoutRoot = findViewById(R.id.layout_root);
        mLayoutAuth = findViewById(R.id.layout_auth_container);
        mLayoutContent = findViewById(R.id.layout_content_container);

        handleOnCreate(savedInstanceState);

        // Skipped when restoring from saved state, so the initial container choice and the login
        // hook run only on a fresh start; after that, visibility follows the observed user
        // resource.
        if (savedInstanceState == null) {
            handleAuthContainerVisibility(user == null);
            if(!mOneClickAuthViewModel.hasAccount()){
                onShowLoginOnStart();
            }
        }

        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        mOneClickAuthViewModel.getUserResource().observe(
                OneClickAppLockActivity.this,
                OneClickAppLockActivity.this::onUserResource
        );

        onAfterOnCreate(savedInstanceState);
    }

    private void handleAuthContainerVisibility(boolean show) {

        if (show) {
            onShowAuthContainer();
        } else {
            onShowContentContainer();
        }
    }

    protected void onShowAuthContainer() {

        if (mLayoutAuth != null) {
            mLayoutAuth.setVisibility(View.VISIBLE);

            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.layout_auth_container);
            // The fragment is added only when the container is empty, so repeated calls or a
            // restored state never stack a second AuthorizationFragment.
            if (fragment == null) {
                AuthorizationFragment authorizationFragment = AuthorizationFragment.newInstance();
                fragmentManager.beginTransaction()
                        .add(R.id.layout_auth_container, authorizationFragment)
                        .commit();
            }
        }

        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(View.GONE);
        }

        if (mLayoutRoot != null) {
            mLayoutRoot.requestLayout();
        }
    }

    protected void onShowContentContainer() {

        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(View.VISIBLE);
        }

        if (mLayoutAuth != null) {
            mLayoutAuth.setVisibility(View.GONE);

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_auth_container);
            // Removing the fragment means the next switch to the auth container creates a new one.
            if(fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        }

        if (mLayoutRoot != null) {
            mLayoutRoot.requestLayout();
        }
    }

    private void onUserResource(UserResource userResource) {
        if(userResource==null){
            return;
        }
        // Every status except LOGGED_IN shows the auth container, including errors that then go on
        // to finish the activity.
        handleAuthContainerVisibility(userResource.status != UserStatus.LOGGED_IN);
        switch(userResource.status){
            case LOGGED_IN:
                onLoggedIn(userResource.data);
                break;
            case ERROR_USER_CHANGED:
                onUserChanged(userResource.data);
                break;
            case ERROR_VERSION:
                // The error is cast to the exception type that each status carries.
                onVersionError((InvalidApiVersionException)userResource.error);
                break;
            case ERROR_USER_INVALID:
                onInvalidUserError((InvalidUserException)userResource.error);
                break;
            case ERROR_NO_LOGIN:
                onErrorNoLogin(userResource.data);
                break;
            default:
                break;
        }
    }

    private void onErrorNoLogin(User user) {
        onLoggedOut();
    }

    protected void onUserChanged(User user){
        finishWithCancel();
    }

    protected void onVersionError(InvalidApiVersionException ex){
        finishWithCancel();
    }

    protected void onInvalidUserError(InvalidUserException ex){
        finishWithCancel();
    }

    /**
     * Cancels, suppresses the closing animation and restarts the application.
     */
    protected void onLoggedOut() {
        finishWithCancel();
        overridePendingTransition(0, 0);
        OneClickApplication.restart();
    }

    @Override
    public void onPinFailure(int attempts) {

        // A toast is shown on each failed attempt; the attempts count is not used.
        Toast.makeText(OneClickAppLockActivity.this, R.string.pin_code_error,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPinSuccess(int attempts) {
    }

    @Override
    public int getPinLength() {
        return super.getPinLength();
    }

    protected boolean isForceBackPressedAllowed() {
        return mForceBackPressedAllowed;
    }

    @Override
    public List<Integer> getBackableTypes() {
        if(mForceBackPressedAllowed) {
            // Lists each of the types 0 to 4, so back is allowed on all of them.
            return Arrays.asList(0, 2, 1, 3, 4);
        } else {
            return super.getBackableTypes();
        }
    }

    @Override
    protected boolean hasFingerprintFeature() {
        // Every OneClickApplication allows fingerprint/biometric unlock.
        return true;
    }

    @Override
    public final int getContentView() {
        return R.layout.activity_oneclick_pin_lock;
    }
}
