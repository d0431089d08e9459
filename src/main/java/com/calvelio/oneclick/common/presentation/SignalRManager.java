package com.calvelio.oneclick.common.presentation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calvelio.oneclick.conversation.kotlin.signalr.SignalRService;

import timber.log.Timber;

/**
 * Binds SignalRService through the application context and hands it the child organization id once
 * connected.
 */
public class SignalRManager {
    private static final String TAG = "SignalRManager";
    /**
     * It is used for knowing when the signalR connection has been started
     */
    private boolean mSignalRStarted = false;
    private String mChildOrganizationId;

    /**
     * The connection used to bind to the SignalR service
     */
    private ServiceConnection mConnection;
    /**
     * Keeps the state of the binding service. If it is connected it has a True value
     */
    private boolean mBound;

    public SignalRManager(String childOrganizationId) {
        mChildOrganizationId = childOrganizationId;

        setupSignalR();
    }

    /**
     * Starts the signalR service
     * @param context it is necessary for binding the service to the context
     */
    public void startSignalR(Context context) {
        // The flag is set when binding is requested, before onServiceConnected. A second start
        // while the connection is pending does not bind twice.
        if (!mSignalRStarted) {
            // The application context keeps the binding independent of any activity. stopSignalR
            // unbinds through the same context.
            final Context applicationContext = context.getApplicationContext();
            Intent mIntent = new Intent(applicationContext, SignalRService.class);
            applicationContext.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
            mSignalRStarted = true;
        }

    }

    /**
     * Stops the signalR service
     * @param context it is necessary for unbinding the service
     */
    public void stopSignalR(Context context) {
        // Unbinding happens whenever a bind was requested, whether or not a connection was
        // delivered. mSignalRStarted is cleared either way, letting a later start bind again.
        if (mSignalRStarted) {
            final Context applicationContext = context.getApplicationContext();
            applicationContext.unbindService(mConnection);
            mBound = false;
        }
        mSignalRStarted = false;
        Timber.tag(TAG).d("SignalR stopped");
    }

    /**
     * Creates the ServiceConnection used to bind and unbind the service
     */
    private void setupSignalR() {
        mConnection = createServiceConnectionSignalR(mChildOrganizationId);
    }

    /**
     * Creates the ServiceConnection that is passed to bindService
     * @return A ServiceConnection that has the specific behaviour for SignalR Service
     */
    private ServiceConnection createServiceConnectionSignalR(String childId) {
        return new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                // Hands the child organization id to the bound service
                final SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
                // The cast requires the service to return its LocalBinder, as it does for an
                // in-process bind.
                binder.setChildOrganizationId(childId);
                mBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // The connection was lost; the binding stays registered until stopSignalR unbinds.
                mBound = false;
            }
        };
    }
}
