/*
 * Shows a login screen that starts logging in as soon as a portal session is available. It creates
 * a fragment-scoped CpmLoginViewModel, initializes it with the session on first use and
 * immediately calls tryLogin. It then binds a retry callback and renders every login status
 * through the binding. Unlike the authorization screen, it checks no account state first.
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
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.databinding.FragmentLoginCpmBinding;
import com.calvelio.oneclick.session.portal.PortalSession;

public class CpmLoginFragment extends OneClickFragment {
    public static String TAG = CpmLoginFragment.class.getSimpleName();

    /**
     * Sets an empty Bundle because onCreate throws when the arguments are null.
     */
    public static CpmLoginFragment newInstance() {
        CpmLoginFragment fragment = new CpmLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private AutoClearedValue<FragmentLoginCpmBinding> mBinding;
    private CpmLoginViewModel mLoginViewModel;

    public CpmLoginFragment() {
        // intentionally blank
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FragmentLoginCpmBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_login_cpm, container, false);
        mBinding = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CpmLoginViewModel.Factory factory = new CpmLoginViewModel.Factory(OneClickApplication.injection().getCpmAuthenticationManager());
        // Scoped to this fragment, so a recreated view reuses the model, and the model's
        // initialized flag keeps the automatic login from running twice.
        mLoginViewModel = new ViewModelProvider(this, factory).get(CpmLoginViewModel.class);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // tryLogin throws unless the model is initialized, so initialization comes first. The
        // check skips both steps when an earlier view already did them.
        if (!mLoginViewModel.isInitialized()) {
            mLoginViewModel.initialize(portalSession);
            mLoginViewModel.tryLogin();
        }
        subscribeUi();
    }

    private void subscribeUi() {
        mBinding.get().setRetryCallback(() -> mLoginViewModel.tryLogin());
        mBinding.get().executePendingBindings();

        // Every status, including loading and error, rebuilds the view data, and observation ends
        // with the view lifecycle.
        mLoginViewModel.getLoginStatus().observe(getViewLifecycleOwner(), loginStateResource -> {
            mBinding.get().setLoginStateData(new CpmLoginStateViewData(loginStateResource));
            mBinding.get().executePendingBindings();
        });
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
