/*
 * Shows one of three account states (a login prompt, a loading text, or an error with a retry
 * button) from UserResource values sent by OneClickAuthViewModel. onCreateView inflates the
 * binding, builds both click listeners and, on first creation only, shows the loading state.
 * onActivityCreated then gets the view model at activity scope and observes its user resource with
 * the view lifecycle. From there, onUserResource redraws the screen for each value. Retry asks the
 * view model to reload the account state, and login starts the authentication activity for a
 * result.
 */
package com.calvelio.oneclick.auth.common.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.data.AuthLoadingAndErrorStateViewData;
import com.calvelio.oneclick.auth.common.presentation.data.AuthorizationStateViewData;
import com.calvelio.oneclick.auth.common.presentation.data.UserResource;
import com.calvelio.oneclick.auth.common.presentation.viewmodel.OneClickAuthViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.databinding.FragmentAuthorizationBinding;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

/**
 * Authorization screen showing the account state with options to log in or retry.
 */
public class AuthorizationFragment extends Fragment {
    /**
     * Request code for authentication.
     */
    private static final int REQUEST_AUTHENTICATION = 1;
    /**
     * Assigned only in onActivityCreated, which runs after onCreateView has wired the retry
     * handler that calls it; because the provider is keyed to the host activity, other fragments
     * of that activity asking for this class receive the same instance.
     */
    private OneClickAuthViewModel mOneClickAuthViewModel;
    /**
     * Holds the binding created in each onCreateView; every view update in onUserResource reads
     * the views through get().
     */
    private AutoClearedValue<FragmentAuthorizationBinding> mBinding;
    private PortalSessionManager mSessionManager;
    /**
     * Rebuilt for each new view in onCreateView, with any previous instance destroyed first;
     * onUserResource turns it on only in the error state.
     */
    private ClickListener mClickListenerRetry;
    private ClickListener mClickListenerLogin;

    public AuthorizationFragment() {
        // required, empty constructor
    }

    /**
     * Sets an empty Bundle so the arguments check in onCreate passes; building the fragment with
     * the plain constructor leaves getArguments() null and makes onCreate throw.
     */
    public static AuthorizationFragment newInstance() {
        final AuthorizationFragment fragment = new AuthorizationFragment();

        final Bundle args = new Bundle();
        // no args initially; set using fragment.setArguments()
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enforces construction through newInstance; the bundle itself carries no values yet.
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final FragmentAuthorizationBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_authorization, container, false);
        mBinding = new AutoClearedValue<>(this, binding);
        // A new view means new buttons, so the listener bound to the old button is destroyed
        // before a new one is made for the current button.
        if (mClickListenerRetry != null) {
            mClickListenerRetry.destroy();
        }
        mClickListenerRetry = new ClickListener(mBinding.get().buttonAuthorizationRetry,
                getLifecycle(), v -> {
            mOneClickAuthViewModel.loadAccountState();
        });
        if (mClickListenerLogin != null) {
            mClickListenerLogin.destroy();
        }
        mClickListenerLogin = new ClickListener(mBinding.get().buttonAuthorizationLogin,
                getLifecycle(), v -> {
            showAuthentication();
        });
        // On a fresh start the loading state is drawn at once; after recreation the state is left
        // to the observer added in onActivityCreated. This call needs both listeners built above,
        // since onUserResource disables them.
        if (savedInstanceState == null) {
            onUserResource(UserResource.loading(null));
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final DependencyInjection injection = OneClickApplication.injection();
        mSessionManager = injection.getPortalSessionManager();
        // May be null when no session exists; the factory then receives a null user.
        final PortalSession session = mSessionManager.getSession();
        final OneClickAuthViewModel.Factory factory =
                new OneClickAuthViewModel.Factory(injection.getAuthenticationManager(),
                        session != null ? session.getUser() : null);
        // If the activity already holds this view model, the provider returns it and the factory
        // is not used, so the user given above matters only on first creation.
        mOneClickAuthViewModel = new ViewModelProvider(getActivity(), factory).get(OneClickAuthViewModel.class);
        // Observing with the view lifecycle owner ties updates to the current view, which matches
        // the binding that onUserResource writes to.
        mOneClickAuthViewModel.getUserResource().observe(getViewLifecycleOwner(), this::onUserResource);
    }

    /**
     * Disables both listeners first and then turns on only the one whose button the chosen state
     * shows. For example, an error value makes only the error text and retry button visible and
     * enables retry alone. A null value changes nothing. A value that matches none of the three
     * branches keeps the old visibilities but leaves both listeners disabled.
     */
    private void onUserResource(final UserResource userResource) {
        if (userResource == null) {
            return;
        }
        mClickListenerLogin.setEnabled(false);
        mClickListenerRetry.setEnabled(false);
        final AuthorizationStateViewData viewData = new AuthorizationStateViewData(userResource);
        final AuthLoadingAndErrorStateViewData loadingAndErrorStateViewData =
                viewData.getLoadingAndErrorStateViewData();
        // The no-login case is checked before loading and error, so a value that satisfies both
        // shows the login button.
        if (viewData.showNoLogin()) {
            // Clearing the text keeps an old error message from coming back later when the error
            // view becomes visible again.
            mBinding.get().textViewAuthorizationError.setText(null);
            mBinding.get().textViewAuthorizationLoading.setVisibility(View.INVISIBLE);
            mBinding.get().textViewAuthorizationError.setVisibility(View.INVISIBLE);
            mBinding.get().buttonAuthorizationRetry.setVisibility(View.INVISIBLE);
            mBinding.get().buttonAuthorizationLogin.setVisibility(View.VISIBLE);
            mClickListenerLogin.setEnabled(true);
        } else if (loadingAndErrorStateViewData.isLoading()) {
            mBinding.get().textViewAuthorizationError.setText(null);
            mBinding.get().textViewAuthorizationLoading.setVisibility(View.VISIBLE);
            mBinding.get().textViewAuthorizationError.setVisibility(View.INVISIBLE);
            mBinding.get().buttonAuthorizationRetry.setVisibility(View.INVISIBLE);
            mBinding.get().buttonAuthorizationLogin.setVisibility(View.INVISIBLE);
        } else if (loadingAndErrorStateViewData.hasError()) {
            // The error text is built from the current context, so it follows the resources of the
            // attached activity.
            mBinding.get().textViewAuthorizationError.setText(
                    loadingAndErrorStateViewData.getErrorText(getContext()));
            mBinding.get().textViewAuthorizationLoading.setVisibility(View.INVISIBLE);
            mBinding.get().textViewAuthorizationError.setVisibility(View.VISIBLE);
            mBinding.get().buttonAuthorizationRetry.setVisibility(View.VISIBLE);
            mBinding.get().buttonAuthorizationLogin.setVisibility(View.INVISIBLE);
            mClickListenerRetry.setEnabled(true);
        }
        // Asks for a new layout pass after the visibility changes above, so the views are
        // re-measured and placed again.
        mBinding.get().getRoot().requestLayout();
    }

    /**
     * The result arrives in onActivityResult under REQUEST_AUTHENTICATION.
     */
    private void showAuthentication() {
        startActivityForResult(Navigator.createAuthenticationIntent(getContext()),
                REQUEST_AUTHENTICATION);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
