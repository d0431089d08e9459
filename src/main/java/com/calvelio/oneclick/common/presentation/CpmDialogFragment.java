/*
 * Base dialog that waits for a logged-in user, builds the session for that user, starts loading
 * principal data once, and passes the load states and the finished data to hooks that subclasses
 * override. onActivityCreated fetches the session manager and activity-scoped view models, and
 * then observes login. Each non-null user leads through onLoggedIn to subscribePrincipal, which
 * forwards every emission and calls onPrincipalReady after the first success. Full-screen mode,
 * chosen through isFullScreenDialog, is applied in two steps: the style in onCreate and the window
 * size in onStart.
 */
package com.calvelio.oneclick.common.presentation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.cpm.presentation.CpmAuthViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData;
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalStateViewData;
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalViewModel;
import com.calvelio.oneclick.session.cpm.CpmSession;
import com.calvelio.oneclick.session.cpm.CpmSessionManager;

public abstract class CpmDialogFragment extends DialogFragment {

    protected CpmSessionManager mSessionManager;

    private CpmAuthViewModel mAuthViewModel;
    private CpmPrincipalViewModel mPrincipalViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set here, before the dialog is built, or it has no effect.
        if (isFullScreenDialog()) {
            setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog's window exists by onStart, so forcing it to match the parent is done here,
        // after the style has been applied.
        if (isFullScreenDialog()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DependencyInjection injection = OneClickApplication.injection();
        mSessionManager = injection.getCpmSessionManager();

        CpmSession session = mSessionManager.getSession();
        CpmAuthViewModel.Factory factory
                = new CpmAuthViewModel.Factory(injection.getCpmAuthenticationManager(), session != null ? session.getUser() : null);
        // Scoped to the activity, so this dialog shares the view model instance with its host and
        // with other fragments in that activity. The factory is used only if no instance exists
        // yet.
        mAuthViewModel = new ViewModelProvider(getActivity(), factory).get(CpmAuthViewModel.class);
        mPrincipalViewModel = new ViewModelProvider(getActivity()).get(CpmPrincipalViewModel.class);

        // Tied to the view lifecycle, so updates stop once the dialog's view is destroyed.
        mAuthViewModel.getLoggedIn().observe(getViewLifecycleOwner(), this::onLoggedIn);
    }

    private void onLoggedIn(User user) {
        // A null user means no login yet, so nothing happens until a user is emitted.
        if (user == null) {
            return;
        }

        CpmSession session = mSessionManager.getSession(user);
        onLoggedIn(session);
        // The view model is shared, so it is initialized only if no other screen has already done
        // it.
        if (!mPrincipalViewModel.isInitialized()) {
            mPrincipalViewModel.initialize(session);
        }

        subscribePrincipal(session);
    }

    private void subscribePrincipal(CpmSession session) {
        mPrincipalViewModel.getCpmPrincipalData().observe(getViewLifecycleOwner(), resource -> {
            // Every emission is passed on first, including null, loading and error states.
            onPrincipalStateViewData(new CpmPrincipalStateViewData(resource));
            if (resource != null
                    && resource.status == Status.SUCCESS
                    && resource.data != null) {
                // Removes all of this owner's observers on that data, so onPrincipalReady runs
                // once per subscription and later emissions go unseen.
                mPrincipalViewModel.getCpmPrincipalData().removeObservers(getViewLifecycleOwner());
                onPrincipalReady(session, resource.data);
            }
        });
    }

    protected boolean isFullScreenDialog() {
        return false;
    }

    protected void onLoggedIn(@NonNull CpmSession portalSession) { }

    protected void onPrincipalStateViewData(CpmPrincipalStateViewData stateViewData) { }

    protected void onPrincipalReady(CpmSession session, CpmPrincipalData cpmPrincipalData) { }

    protected final void retryLoadPrincipal() {
        // If no success has arrived yet, the observer is still attached and will receive the
        // reloaded result.
        mPrincipalViewModel.retry();
    }
}
