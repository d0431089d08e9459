/*
 * Shows the authorization state of the current account and starts a login when none exists. It
 * combines an activity-scoped CpmAuthViewModel, which reports the account's UserResource, with a
 * fragment-scoped CpmLoginViewModel, which runs the login. Once the base class reports a portal
 * session, it initializes the login model on first use, arms a one-time automatic login and binds
 * the retry callbacks and observers. The first ERROR_NO_LOGIN seen while armed starts that login.
 * A logged-in state, or a version, user-changed or invalid-user error, disarms it.
 */
package com.calvelio.oneclick.auth.cpm.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.data.AuthorizationStateViewData;
import com.calvelio.oneclick.auth.common.presentation.data.UserResource;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.databinding.FragmentAuthorizationCpmBinding;
import com.calvelio.oneclick.session.cpm.CpmSession;
import com.calvelio.oneclick.session.cpm.CpmSessionManager;
import com.calvelio.oneclick.session.portal.PortalSession;

public class CpmAuthorizationFragment extends OneClickFragment {
    public static String TAG = CpmAuthorizationFragment.class.getSimpleName();

    /**
     * Sets an empty Bundle because onCreate rejects a fragment whose arguments are null.
     */
    public static CpmAuthorizationFragment newInstance() {
        CpmAuthorizationFragment fragment = new CpmAuthorizationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private AutoClearedValue<FragmentAuthorizationCpmBinding> mBinding;
    private CpmAuthViewModel mAuthViewModel;
    private CpmLoginViewModel mLoginViewModel;
    private CpmSessionManager mSessionManager;

    /**
     * True only from the first initialization of the login model until the first status that uses
     * or disarms it. A recreated fragment whose model is already initialized does not arm it
     * again.
     */
    private boolean mAutoStartLoginEnabled;

    public CpmAuthorizationFragment() {
        // intentionally blank
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentAuthorizationCpmBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_authorization_cpm, container, false);
        mBinding = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DependencyInjection injection = OneClickApplication.injection();
        CpmLoginViewModel.Factory factory = new CpmLoginViewModel.Factory(OneClickApplication.injection().getCpmAuthenticationManager());
        // The login model is scoped to this fragment, so its initialized flag and login state
        // survive configuration changes but not removal of the fragment.
        mLoginViewModel = new ViewModelProvider(this, factory).get(CpmLoginViewModel.class);

        mSessionManager = injection.getCpmSessionManager();

        CpmSession session = mSessionManager.getSession();

        // The auth model is scoped to the activity, so this factory and the session user matter
        // only when the model is first created there, and later fragments get the existing
        // instance. The session's user, or null when there is no session, decides whether the
        // first LOADING is skipped.
        CpmAuthViewModel.Factory authFactory = new CpmAuthViewModel.Factory(injection.getAuthenticationManager(), session != null ? session.getUser() : null);
        mAuthViewModel = new ViewModelProvider(getActivity(), authFactory).get(CpmAuthViewModel.class);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        super.onLoggedIn(portalSession);
        // The login model throws on a second initialize, so it is initialized once, and only that
        // first time arms the automatic login.
        if (!mLoginViewModel.isInitialized()) {
            mLoginViewModel.initialize(portalSession);
            mAutoStartLoginEnabled = true;
        }
        subscribeUi();
    }

    private void subscribeUi() {
        mBinding.get().setRetryLoginCallback(() -> mLoginViewModel.tryLogin());
        mBinding.get().setAuthLoadingRetryCallback(() -> mAuthViewModel.retryLoadAccountState());
        mBinding.get().executePendingBindings();

        // Observers use the view lifecycle owner, so they stop with the view and are added again
        // each time onLoggedIn runs.
        mAuthViewModel.getUserResource().observe(getViewLifecycleOwner(), this::onUserResource);
        mLoginViewModel.getLoginStatus().observe(getViewLifecycleOwner(), loginStateResource -> {
            mBinding.get().setLoginStateData(new CpmLoginStateViewData(loginStateResource));
            mBinding.get().executePendingBindings();
        });
    }

    private void onUserResource(UserResource userResource) {
        if (userResource == null) {
            return;
        }

        AuthorizationStateViewData stateViewData = new AuthorizationStateViewData(userResource);

        mBinding.get().setAuthLoadingState(stateViewData.getLoadingAndErrorStateViewData());
        mBinding.get().setAuthStateData(stateViewData);
        mBinding.get().executePendingBindings();

        switch (userResource.status) {
            case LOGGED_IN: {
                mAutoStartLoginEnabled = false;
                break;
            }
            case ERROR_NO_LOGIN: {
                // Starts the login at most once per arming. A later ERROR_NO_LOGIN leaves the
                // retry to the bound retry callback.
                if (mAutoStartLoginEnabled) {
                    mAutoStartLoginEnabled = false;
                    mLoginViewModel.tryLogin();
                }
                break;
            }
            case ERROR_VERSION: {
                mAutoStartLoginEnabled = false;
                break;
            }
            case ERROR_USER_CHANGED: {
                mAutoStartLoginEnabled = false;
                break;
            }
            case ERROR_USER_INVALID: {
                mAutoStartLoginEnabled = false;
                break;
            }
        }
    }

    /**
     * Reports any login result string as not empty to the base view data.
     */
    private static class CpmLoginStateViewData extends ResourceStateViewData<String> {
        public CpmLoginStateViewData(Resource<String> resource) {
            super(resource);
        }

        @Override
        public boolean isEmpty(String data) {
            return false;
        }
    }
}
