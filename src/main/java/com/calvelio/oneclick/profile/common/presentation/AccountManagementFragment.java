/*
 * Hosts a WebView, built in code inside the binding's contentAccount container, with JavaScript
 * enabled and a progress bar switched by page load callbacks. The URL comes from
 * AccountManagementViewModel, which is created in onActivityCreated and initialized with the
 * PortalSession on the first onLoggedIn. onDestroyView detaches and destroys the WebView.
 */
package com.calvelio.oneclick.profile.common.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.webkit.WebViewClientCompat;

import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.databinding.FragmentAccountManagementBinding;
import com.calvelio.oneclick.profile.common.presentation.viewmodel.AccountManagementViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;

/**
 * Shows the account login page of the user's tenant in a WebView. The page is loaded once the view
 * model knows the URL, that is after login.
 */
public class AccountManagementFragment extends OneClickFragment {

    private AccountManagementViewModel mViewModel;

    /**
     * The binding is cleared along with the view, so get() can return null in late WebView
     * callbacks, and both callbacks check for that.
     */
    private AutoClearedValue<FragmentAccountManagementBinding> mBinding;

    private WebView mWebView;

    public static AccountManagementFragment newInstance() {
        AccountManagementFragment fragment = new AccountManagementFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FragmentAccountManagementBinding binding = FragmentAccountManagementBinding.inflate(inflater, container, false);
        mBinding = new AutoClearedValue<>(this, binding);

        // The progress bar is shown until the page has finished loading.
        mWebView = new WebView(requireActivity().getApplicationContext());
        // The WebView is built with the application context, so it holds no reference to the
        // activity.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClientCompat() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                FragmentAccountManagementBinding b = mBinding.get();
                if (b != null) {
                    b.progressBarLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                FragmentAccountManagementBinding b = mBinding.get();
                if (b != null) {
                    b.progressBarLoading.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        binding.contentAccount.addView(mWebView);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FragmentAccountManagementBinding binding = mBinding.get();
        if (binding != null) {
            // The WebView is detached from its parent before destroy(). The field is then nulled,
            // because the next onCreateView builds a new WebView.
            binding.contentAccount.removeAllViews();
        }

        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AccountManagementViewModel.Factory factory = new AccountManagementViewModel.Factory(OneClickApplication.get());
        // The view model is scoped to this fragment, so it and its initialized state outlive a
        // recreated view.
        mViewModel = new ViewModelProvider(this, factory).get(AccountManagementViewModel.class);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // Relies on onActivityCreated and onCreateView having run. initialize runs once per view
        // model, later logins reuse its URL, and every call reloads the page.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }

        mWebView.loadUrl(mViewModel.getUrl());
    }
}
