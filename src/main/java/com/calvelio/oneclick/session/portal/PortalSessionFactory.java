/*
 * Opens and closes PortalSession objects and handles the app-wide side effects around them: the
 * user recorded in the crash event logger, the OneClickDb instance, and the download and pictures
 * directories. createSession records the user and builds a PortalApi for the user's domain. It
 * fetches the database, clears leftover temporary files and then builds the session. closeSession
 * undoes these steps: it clears the logger user, closes the session, removes the database instance
 * and deletes the temporary directories again.
 */
package com.calvelio.oneclick.session.portal;

import android.app.Application;

import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.portal.PortalApi;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.ApplicationCrashEventLogger;
import com.calvelio.oneclick.common.architecture.android.network.ApiNetworkInfoProvider;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.db.OneClickDb;

public class PortalSessionFactory {
    private static final String TAG = "PortalSessionFactory";

    private final AuthenticationManager<?> mAuthManager;
    private final NetworkInfoProvider mNetworkInfoProvider;

    private final Application mApplication;

    public PortalSessionFactory(AuthenticationManager<?> authenticationManager, Application application) {
        mAuthManager = authenticationManager;
        mApplication = application;
        // Created once from the application context and passed both to each PortalApi and to each
        // session, which uses it for the identity UserApi.
        mNetworkInfoProvider = new ApiNetworkInfoProvider(application.getApplicationContext());
    }


    PortalSession createSession(final User user) {
        // Update user for event logger
        ApplicationCrashEventLogger.getInstance().addUser(user);

        // The portal api is addressed by the user's domain, whereas PortalSession builds the
        // identity UserApi from the service URL.
        PortalApi api = new PortalApi(user.getDomain(), mAuthManager, mNetworkInfoProvider);
        final OneClickDb db = OneClickDb.getInstance(mApplication.getApplicationContext(), true);

        // Remove temporary files from previous sessions
        FileUtils.removeDownloadDirectory(mApplication.getApplicationContext());
        // Cleanup runs before the session is constructed, so files left by an earlier session are
        // gone by the time the new session starts.
        FileUtils.removePicturesDirectory(mApplication.getApplicationContext());

        return new PortalSession(user, api, db, mAuthManager, mNetworkInfoProvider);
    }


    void closeSession(final PortalSession portalSession) {
        // The crash logger's user is cleared first, so events logged during the rest of the
        // teardown carry no user.
        ApplicationCrashEventLogger.getInstance().addUser(null);

        portalSession.close();

        // Runs after portalSession.close, so close still runs while the database instance is
        // registered.
        OneClickDb.removeInstance();

        // Remove temporary files from this session
        FileUtils.removeDownloadDirectory(mApplication.getApplicationContext());
        FileUtils.removePicturesDirectory(mApplication.getApplicationContext());
    }
}
