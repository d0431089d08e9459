/*
 * Builds a CpmSession for a user by creating a new CpmApi aimed at that user's service URL, with
 * the authenticator and network-info provider this factory holds. It takes the database from
 * OneClickDb.getInstance and passes both api and db into the session.
 */
package com.calvelio.oneclick.session.cpm;

import android.content.Context;

import com.calvelio.oneclick.api.ApiAuthenticator;
import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.cpm.CpmApi;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.architecture.android.network.ApiNetworkInfoProvider;
import com.calvelio.oneclick.db.OneClickDb;

public class CpmSessionFactory {
    private final ApiAuthenticator mApiAuthenticator;
    private final NetworkInfoProvider mNetworkInfoProvider;

    private final Context mApplicationContext;

    public CpmSessionFactory(final ApiAuthenticator apiAuthenticator,
                             final Context applicationContext) {
        mApiAuthenticator = apiAuthenticator;
        // Created once per factory from the application context and shared by every CpmApi this
        // factory builds.
        mNetworkInfoProvider = new ApiNetworkInfoProvider(applicationContext);
        mApplicationContext = applicationContext;
    }


    CpmSession createSession(final User user) {
        final CpmApi api = new CpmApi(user.getServiceUrl(), mApiAuthenticator, mNetworkInfoProvider);
        final OneClickDb db = OneClickDb.getInstance(mApplicationContext, true);
        return new CpmSession(user, api, db);
    }


    /**
     * Only delegates to CpmSession.close; no database or file cleanup happens here.
     */
    void closeSession(final CpmSession cpmSession) {
        cpmSession.close();
    }
}
