/*
 * Base fragment that waits for a logged-in user, then builds that user's session and loads
 * principal data through activity-scoped view models. It hands every load state, and then the
 * first successful data, to hooks that subclasses override. It also owns at most one progress
 * dialog, created when first shown and dropped when hidden or when the view is destroyed. For push
 * messages it returns false for every message unless a subclass overrides that.
 */
package com.calvelio.oneclick.common.presentation;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.cpm.CpmAuthenticationManager;
import com.calvelio.oneclick.auth.cpm.presentation.CpmAuthViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.ui.FragmentSupportsReceivePushMessage;
import com.calvelio.oneclick.common.presentation.components.progress.kotlin.ProgressDialog;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData;
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalStateViewData;
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalViewModel;
import com.calvelio.oneclick.session.cpm.CpmSession;
import com.calvelio.oneclick.session.cpm.CpmSessionManager;

public abstract class CpmFragment extends Fragment implements FragmentSupportsReceivePushMessage {

    private CpmAuthViewModel mAuthViewModel;
    private CpmPrincipalViewModel mPrincipalViewModel;
    private CpmSessionManager mSessionManager;
    private Dialog mProgressDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DependencyInjection injection = OneClickApplication.injection();
        mSessionManager = injection.getCpmSessionManager();

        CpmAuthenticationManager authenticationManager = injection.getCpmAuthenticationManager();
        CpmSession session = mSessionManager.getSession();
        // Built from the stored session's user, or from null when there is none. The factory only
        // matters if the activity does not already hold an instance.
        CpmAuthViewModel.Factory factory = new CpmAuthViewModel.Factory(authenticationManager,
                session != null ? session.getUser() : null);

        mAuthViewModel = new ViewModelProvider(getActivity(), factory).get(CpmAuthViewModel.class);
        // Uses the default factory. Since the scope is the activity, this fragment gets the same
        // instance as any other screen in that activity that asks for CpmPrincipalViewModel.
        mPrincipalViewModel = new ViewModelProvider(getActivity()).get(CpmPrincipalViewModel.class); //TODO: Inject Factory

        // Observed with the view lifecycle, so callbacks stop when the view is destroyed and start
        // again for a recreated view.
        mAuthViewModel.getLoggedIn().observe(getViewLifecycleOwner(), this::onLoggedIn);
    }

    private void onLoggedIn(User user) {
        // Nothing is done until a non-null user arrives.
        if (user == null) {
            return;
        }
        CpmSession session = mSessionManager.getSession(user);
        // The argument's static type is CpmSession, so this call resolves to the protected hook,
        // not to this private method.
        onLoggedIn(session);
        // Initialization happens once per shared instance, so a view recreated in the same
        // activity does not restart the load.
        if (!mPrincipalViewModel.isInitialized()) {
            mPrincipalViewModel.initialize(session);
        }

        subscribePrincipal(session);
    }

    private void subscribePrincipal(CpmSession session) {
        mPrincipalViewModel.getCpmPrincipalData().observe(getViewLifecycleOwner(), resource -> {
            //TODO: Create another method to handle local loading or use loadingview on the fragments.
            onPrincipalStateViewData(new CpmPrincipalStateViewData(resource));
            if (resource != null
                    && resource.status == Status.SUCCESS
                    && resource.data != null) {
                // After the first success all of this owner's observers on the data are removed,
                // so onPrincipalReady fires only once per subscription.
                mPrincipalViewModel.getCpmPrincipalData().removeObservers(getViewLifecycleOwner());
                onPrincipalReady(session, resource.data);
            }
        });
    }

    protected void onLoggedIn(@NonNull CpmSession portalSession) { }

    protected void onPrincipalStateViewData(CpmPrincipalStateViewData stateViewData) { }

    protected void onPrincipalReady(CpmSession session, CpmPrincipalData cpmPrincipalData) { }

    protected final void retryLoadCpmPrincipal() {
        // Reloads through the shared view model; the still-attached observer picks up the result.
        mPrincipalViewModel.retry();
    }

    protected void showProgressDialog(@StringRes int res) {
        showProgressDialog(getString(res));
    }

    protected void showProgressDialog(String message) {
        // The message is used only when the dialog is created, so a later call with new text while
        // the dialog exists still shows the old text.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(getContext(), message);
        }

        // Guarded so that repeated calls do not show an already-visible dialog again.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so that the next show builds a fresh dialog carrying the new message.
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down so the dialog does not outlive the fragment's
        // view.
        hideProgressDialog();
        super.onDestroyView();
    }

    @Override
    public boolean handleBroadcastOnReceive(@NonNull PushMessage<?> message) {
        return false;
    }
}
