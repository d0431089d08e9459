/*
 * Base fragment that follows portal login, shows a progress dialog on request and can receive
 * SignalR messages. In onActivityCreated it takes the auth and principal view models scoped to the
 * activity. When getSupportsSignalR is true, it also sets up a SignalR manager and a local
 * broadcast receiver. A login initializes and observes the principal; the first successful load
 * calls onPrincipalReady and, for SignalR subclasses, starts SignalR if the fragment is started.
 * onStart also starts SignalR when the principal is already loaded, and onStop stops it, so the
 * connection follows the start/stop lifecycle.
 */
package com.calvelio.oneclick.common.presentation;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.presentation.viewmodel.OneClickAuthViewModel;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.LocalBroadcastListener;
import com.calvelio.oneclick.common.architecture.android.ui.FragmentSupportsReceivePushMessage;
import com.calvelio.oneclick.common.presentation.components.progress.kotlin.ProgressDialog;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.signalr.SignalRMessage;
import com.calvelio.oneclick.common.signalr.SignalRMessageManager;
import com.calvelio.oneclick.conversation.kotlin.signalr.OneClickSignalRMessageManager;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

public abstract class OneClickFragment extends Fragment implements FragmentSupportsReceivePushMessage {
    private OneClickAuthViewModel mOneClickAuthViewModel;
    private PortalSessionManager mSessionManager;
    private PrincipalViewModel mPrincipalViewModel;
    private Dialog mProgressDialog;
    //:signalR:
    private SignalRMessageManager mSignalRMessageManager;
    private SignalRMessageReceiver mSignalRMessageReceiver;
    private LocalBroadcastListener mSignalRBroadcastListener;
    private boolean mBound;
    private ServiceConnection mConnection;
    private boolean mSupportsSignalR;
    private SignalRManager mSignalRManager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DependencyInjection injection = OneClickApplication.injection();
        mSessionManager = injection.getPortalSessionManager();
        PortalSession session = mSessionManager.getSession();
        User user = session != null ? session.getUser() : null;
        OneClickAuthViewModel.Factory factory = new OneClickAuthViewModel.Factory(injection.getAuthenticationManager(), user);
        mOneClickAuthViewModel = new ViewModelProvider(getActivity(), factory).get(OneClickAuthViewModel.class);
        mPrincipalViewModel = new ViewModelProvider(getActivity()).get(PrincipalViewModel.class);
        // Read once here, so later changes to what getSupportsSignalR returns do not affect this
        // instance.
        mSupportsSignalR = getSupportsSignalR();
        if (mSupportsSignalR) {
            setupSignalR();
        }
        // Observed with the view lifecycle owner, so the observer goes away with the fragment's
        // view.
        mOneClickAuthViewModel.getLoggedIn().observe(getViewLifecycleOwner(), this::onLoggedIn);
    }

    protected void showProgressDialog(@StringRes int resId) {
        String message = getString(resId);
        showProgressDialog(message);
    }

    /**
     * The dialog is built once with the given message and reused; a call while it exists keeps the
     * first message and only shows it again if hidden. hideProgressDialog clears the field, so the
     * next call builds a dialog with the new text.
     */
    protected void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(getContext(), message);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed on destroy so the dialog window does not outlive the fragment.
        hideProgressDialog();
        super.onDestroy();
    }

    //:signalR:
    private void setupSignalR() {
        mSignalRManager = new SignalRManager(getSignalRChildOrganizationId());
        // Uses the application context's manager, so the receiver does not hold onto the activity
        // context.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext().getApplicationContext());
        mSignalRMessageManager = new OneClickSignalRMessageManager();
        mSignalRMessageReceiver = new SignalRMessageReceiver();
        IntentFilter broadcastIntentFilter = mSignalRMessageManager.getBroadcastIntentFilter();
        // Receives intents matching the message manager's filter and passes them to
        // SignalRMessageReceiver; the listener is given this fragment's lifecycle and enabled at
        // once.
        mSignalRBroadcastListener = new LocalBroadcastListener(broadcastManager, broadcastIntentFilter,
                getLifecycle(), mSignalRMessageReceiver);
        mSignalRBroadcastListener.enable();
    }

    private ServiceConnection createServiceConnectionSignalR() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                mBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                mBound = false;
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mSupportsSignalR) {
            // SignalR starts here only if the principal has already loaded successfully; otherwise
            // the principal observer starts it once loading succeeds.
            LiveData<Resource<PrincipalData>> principalLiveData = mPrincipalViewModel.getPrincipalLiveData();
            Resource<PrincipalData> resource = principalLiveData != null ? principalLiveData.getValue() : null;
            if (resource != null && resource.status == Status.SUCCESS && resource.data != null) {
                mSignalRManager.startSignalR(getContext());
            }
        }
    }

    @Override
    public void onStop() {
        if (mSupportsSignalR) {
            // Stopped before super.onStop, matching the start in onStart.
            mSignalRManager.stopSignalR(getContext());
        }
        super.onStop();
    }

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
        mPrincipalViewModel.getPrincipalLiveData().observe(getViewLifecycleOwner(), principalDataResource -> {
            onPrincipalStateViewData(new PrincipalStateViewData(principalDataResource));
            if (principalDataResource != null && principalDataResource.status == Status.SUCCESS && principalDataResource.data != null) {
                mPrincipalViewModel.getPrincipalLiveData().removeObservers(getViewLifecycleOwner());
                if (mSupportsSignalR) {
                    // The STARTED check keeps a principal that loads while the fragment is stopped
                    // from starting SignalR; onStart starts it later instead.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        mSignalRManager.startSignalR(getContext());
                    }
                }
                onPrincipalReady(portalSession, principalDataResource.data);
            }
        });
    }

    /**
     * Passed to the SignalR manager at setup; null unless overridden.
     */
    protected String getSignalRChildOrganizationId() {
        return null;
    }

    /**
     * Subclasses return true to opt into SignalR; the value is read once in onActivityCreated.
     */
    protected boolean getSupportsSignalR() {
        return false;
    }

    protected void onPrincipalReady(PortalSession session, PrincipalData principalData) {
    }

    protected final void retryLoadPrincipal() {
        mPrincipalViewModel.retry();
    }

    protected void onLoggedIn(PortalSession session) {

    }

    @Override
    public boolean handleBroadcastOnReceive(PushMessage<?> message) {
        return false;
    }

    /**
     * Not an override of the push message method; this overload is chosen for SignalRMessage
     * arguments, as in SignalRMessageReceiver.
     */
    protected boolean handleBroadcastOnReceive(SignalRMessage<?> message) {
        return false;
    }

    protected void onPrincipalStateViewData(PrincipalStateViewData principalStateViewData) {

    }

    /**
     * An inner class, so it can reach this fragment's message manager and handlers; each broadcast
     * intent becomes a SignalRMessage, and the returned handled flag is ignored.
     */
    private class SignalRMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SignalRMessage<?> message = mSignalRMessageManager.getSignalRMessageFromIntent(intent);
            handleBroadcastOnReceive(message);
        }
    }
}
