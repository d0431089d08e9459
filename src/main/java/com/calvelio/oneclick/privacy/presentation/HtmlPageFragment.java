/*
 * Displays a fetched HTML string in a WebView that is created in code and added to the binding's
 * contentHtml container. The source type, passed through arguments by newInstance, selects which
 * HtmlPageViewModel stream and retry action are used. Lifecycle order matters: onCreate reads the
 * type, onCreateView builds the binding and WebView, onActivityCreated obtains the view model, and
 * onLoggedIn initializes it once and subscribes. Links tapped inside the page are handed to an
 * external app, and the WebView never navigates away itself.
 */
package com.calvelio.oneclick.privacy.presentation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.webkit.WebViewClientCompat;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.databinding.FragmentHtmlPageBinding;
import com.calvelio.oneclick.privacy.presentation.viewmodel.HtmlPageViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;

public class HtmlPageFragment extends OneClickFragment {
    private static final String ARG_PAGE_SOURCE_TYPE = "arg_page_source_type";

    // region Fields
    private static final String TAG = "HtmlPageFragment";

    private HtmlPageViewModel mViewModel;

    private AutoClearedValue<FragmentHtmlPageBinding> mBinding;

    private HtmlPageSourceType mSourceType;

    private WebView mWebView;

    // endregion

    // region Creation
    /**
     * Creates a new instance of {@link HtmlPageFragment}.
     *
     * @return A new {@link HtmlPageFragment} instance.
     */
    public static HtmlPageFragment newInstance(HtmlPageSourceType sourceType) {

        HtmlPageFragment fragment = new HtmlPageFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PAGE_SOURCE_TYPE, sourceType);
        fragment.setArguments(bundle);

        return fragment;
    }
    // endregion

    // region View Data
    private static class HtmlDataStateViewData extends ResourceStateViewData<String> {
        public HtmlDataStateViewData(Resource<String> resource) {
            super(resource);
        }

        @Override
        public boolean showData() {
            // Data counts as showable whenever the resource carries any, whatever else the
            // resource reports.
            return mResource != null && mResource.data != null;
        }

        @Override
        public boolean isEmpty(String data) {
            // An HTML page never counts as empty, so even an empty string is passed on as data
            // rather than treated as an empty state.
            return false;
        }
    }
    // endregion

    // region Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments == null) {
            throw new IllegalStateException("No arguments set. Use newInstance for construction.");
        }

        // The argument bundle is checked above, but a missing key still yields null here, and the
        // switches in getPageSourceLiveData and getRetryCallback would then throw
        // NullPointerException.
        mSourceType = (HtmlPageSourceType)arguments.getSerializable(ARG_PAGE_SOURCE_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate and get the binding
        FragmentHtmlPageBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_html_page, container, false);
        mBinding = new AutoClearedValue<>(this, binding);

        WebViewClient webViewClient = new WebViewClientCompat() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Any URL the page tries to open becomes an ACTION_VIEW intent, for example a
                    // browser for an https link.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; the WebView stays on the loaded page.
                }
                // Returns true in every case, including when no app handles the link, so the
                // WebView itself never leaves the loaded HTML.
                return true;
            }
        };

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Built with the application context, so the WebView holds no reference to the activity.
        mWebView = new WebView(requireActivity().getApplicationContext());
        mWebView.setWebViewClient(webViewClient);
        mWebView.setLayoutParams(params);

        mBinding.get().contentHtml.addView(mWebView);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        FragmentHtmlPageBinding binding = mBinding.get();
        if (binding != null) {
            // The WebView is detached from its parent first, because destroy is meant to be called
            // on a view that is no longer attached.
            binding.contentHtml.removeAllViews();
        }

        // Releases the WebView's native resources. Clearing the field means any later use would
        // fail rather than touch a destroyed view.
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        HtmlPageViewModel.Factory factory = new HtmlPageViewModel.Factory(OneClickApplication.get());
        // Scoped to this fragment, so the same view model, with its already fetched LiveData,
        // comes back after a configuration change.
        mViewModel = new ViewModelProvider(this, factory).get(HtmlPageViewModel.class);
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // A retained view model is already initialized, and a second initialize call would throw
        // IllegalStateException.
        if (!mViewModel.isInitialized()) {
            mViewModel.initialize(portalSession);
        }

        subscribeUi();
    }

    private LiveData<Resource<String>> getPageSourceLiveData() {

        LiveData<Resource<String>> liveData;
        // Picks the stream matching the page type; the view model getters throw unless initialize
        // has run, which onLoggedIn ensures.
        switch (mSourceType) {

            case LegalNotice:
                liveData = mViewModel.getLegalNotice();
                break;

            case PrivacyStatement:
                liveData = mViewModel.getPrivacyStatement();
                break;

            default:
                throw new UnsupportedOperationException(String.format("getPageSourceLiveData not implemented for source type:%1$s", mSourceType));
        }

        return liveData;
    }

    private RetryCallback getRetryCallback() {

        RetryCallback retryCallback;
        switch (mSourceType) {

            case LegalNotice:
                // The lambdas read mViewModel when invoked, so a retry from the UI pushes a new
                // trigger value into the view model.
                retryCallback = () -> mViewModel.retryLegalNotice();
                break;

            case PrivacyStatement:
                retryCallback = () -> mViewModel.retryPrivacyStatement();
                break;

            default:
                throw new UnsupportedOperationException(String.format("getRetryCallback not implemented for source type:%1$s", mSourceType));
        }

        return retryCallback;
    }

    private void subscribeUi() {
        // The retry callback is bound before any data arrives, so the state view can offer a retry
        // as soon as a failure is shown.
        mBinding.get().setRetryCallback(getRetryCallback());
        mBinding.get().executePendingBindings();

        // Observing with the view lifecycle stops delivery once the view is destroyed, before
        // onDestroyView clears mWebView.
        getPageSourceLiveData().observe(getViewLifecycleOwner(), resource -> {
            HtmlDataStateViewData viewData = new HtmlDataStateViewData(resource);
            mBinding.get().setHtmlStateData(viewData);

            // Without data the WebView is left as it was, and only the bound state view changes.
            if (viewData.showData()) {

                if (resource != null && resource.data != null) {
                    // Base64 keeps loadData from misreading raw characters such as '#' or '%', for
                    // example in "<p>100%</p>". getBytes uses Android's default charset, UTF-8,
                    // which matches the declared charset.
                    String encodedString = Base64.encodeToString(resource.data.getBytes(), Base64.DEFAULT);
                    mWebView.loadData(encodedString, "text/html; charset=utf-8", "base64");
                }
                else {
                    mWebView.loadUrl("about:blank");
                }
            }

            // Applies the new state data to the layout now rather than on the next frame.
            mBinding.get().executePendingBindings();
        });
    }
    // endregion
}
