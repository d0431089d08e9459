/*
 * Base dialog fragment that can fill the screen and follows the host activity's portal login. Once
 * the activity exists it takes the auth and principal view models scoped to that activity and
 * observes the logged-in user. A login initializes the principal view model if needed and watches
 * it until the first successful load, which goes to onPrincipalReady. All observers use the view
 * lifecycle, so they end with the dialog's view.
 */
package com.calvelio.oneclick.common.presentation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.presentation.viewmodel.OneClickAuthViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

public abstract class OneClickDialogFragment extends DialogFragment {
    private OneClickAuthViewModel mOneClickAuthViewModel;
    protected PortalSessionManager mSessionManager;
    private PrincipalViewModel mPrincipalViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, or it has no effect.
        if (isFullScreenDialog()) {
            setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window size is applied in onStart because the dialog and its window exist by then; a
        // null dialog is skipped.
        if (isFullScreenDialog()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Subclasses return true to get the full-screen style and a window stretched to the parent in
     * both directions.
     */
    protected boolean isFullScreenDialog() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DependencyInjection injection = OneClickApplication.injection();
        // Fetched here rather than in a field initializer, so the session manager is null before
        // onActivityCreated.
        mSessionManager = injection.getPortalSessionManager();
        PortalSession session = mSessionManager.getSession();
        User user = session != null ? session.getUser() : null;
        OneClickAuthViewModel.Factory factory = new OneClickAuthViewModel.Factory(injection.getAuthenticationManager(), user);
        // Scoped to the host activity, so this is the same instance the activity and its other
        // fragments use; the factory only matters if none exists yet.
        mOneClickAuthViewModel = new ViewModelProvider(getActivity(), factory).get(OneClickAuthViewModel.class);
        mPrincipalViewModel = new ViewModelProvider(getActivity()).get(PrincipalViewModel.class);
        mOneClickAuthViewModel.getLoggedIn().observe(getViewLifecycleOwner(), this::onLoggedIn);
    }

    /**
     * Same flow as the host activity: null users are ignored, the principal view model is
     * initialized once and observed again on each login.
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
        // Every resource is forwarded as view data; the first SUCCESS with data removes this
        // view's observers before onPrincipalReady, so it fires once per subscription.
        mPrincipalViewModel.getPrincipalLiveData().observe(getViewLifecycleOwner(), principalDataResource -> {
            onPrincipalStateViewData(new PrincipalStateViewData(principalDataResource));
            if (principalDataResource != null && principalDataResource.status == Status.SUCCESS && principalDataResource.data != null) {
                mPrincipalViewModel.getPrincipalLiveData().removeObservers(getViewLifecycleOwner());
                onPrincipalReady(portalSession, principalDataResource.data);
            }
        });
    }

    protected void onPrincipalReady(PortalSession session, PrincipalData principalData) {
    }

    protected final void retryLoadPrincipal() {
        mPrincipalViewModel.retry();
    }

    protected void onLoggedIn(PortalSession session) {

    }

    protected void onPrincipalStateViewData(PrincipalStateViewData principalStateViewData) {

    }
}
