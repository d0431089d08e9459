/*
 * Exposes login, logout, account-state lookup, migration helpers and a CPM token for one fixed
 * account type by delegating to a PasswordAccountManager. Calls that return an RxJava Observable
 * are turned into LiveData through LiveDataFactory so screens can observe them. loadAccountState
 * does its own account lookup on an io thread and emits a loading resource before the result. The
 * four synchronized methods share the instance lock, so the migration helpers and
 * loadUserDeserializedFromAccount never run their bodies at the same time.
 */
package com.calvelio.oneclick.auth.password;

import android.accounts.Account;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.auth.common.AccountState;
import com.calvelio.oneclick.auth.common.OAuthToken;
import com.calvelio.oneclick.auth.common.android.AbstractAuthenticationManager;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import timber.log.Timber;

public class PasswordAuthenticationManager extends AbstractAuthenticationManager<PortalUser> {

    private static final String TAG = PasswordAuthenticationManager.class.getSimpleName();

    /**
     * Used only by logout, to delete the download and pictures directories.
     */
    private final Context mContext;
    private final PasswordAccountManager mAccountManager;

    public PasswordAuthenticationManager(Context applicationContext,
                                         PasswordAccountManager authAccountManager) {
        // The same manager goes to the superclass and is also kept here as its concrete type, so
        // password-specific calls such as login and the migration helpers can be made.
        super(authAccountManager);
        mContext = applicationContext;
        mAccountManager = authAccountManager;
    }

    @Override
    public LiveData<Resource<AccountState>> loadAccountState() {
        // The callable only runs once the LiveData subscribes, and then on an io thread; observers
        // first get loading(null), then the state on the main thread.
        Observable<Resource<AccountState>> observable = Observable.fromCallable(this::getAccountStateResource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(Resource.loading(null));

        return LiveDataFactory.createFromObservable(observable);
    }

    /**
     * Any Throwable from the lookup or the state computation becomes an error resource with null
     * data, so the stream emits an error value instead of ending with onError.
     */
    private Resource<AccountState> getAccountStateResource() {
        try {
            Account existingAccount = mAccountManager.getSingleAccountForType("com.calvelio.oneclick.taxadvisor.account");
            return getAccountStateImmediately(existingAccount);
        } catch (Throwable e) {
            return Resource.error(e, null);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public synchronized LiveData<Resource<PortalUser>> loadUserDeserializedFromAccount() {
        Observable<Resource<PortalUser>> observable = mAccountManager.loadUserDeserializedFromAccount("com.calvelio.oneclick.taxadvisor.account");
        return LiveDataFactory.createFromObservable(observable);
    }

    public LiveData<Resource<String>> login(PortalUser portalUser, String password) {
        Observable<Resource<String>> observable = mAccountManager.login(portalUser.getUsername(), "com.calvelio.oneclick.taxadvisor.account", "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS", portalUser, password);
        return LiveDataFactory.createFromObservable(observable);
    }

    /**
     * The directory removals have their own try block. If either throws, the failure is logged and
     * the account logout still runs.
     */
    public void logout() {

        try {
            // Both removals share one try, so if the download removal throws, the pictures removal
            // is skipped, although the account logout below still runs.
            FileUtils.removeDownloadDirectory(mContext);
            FileUtils.removePicturesDirectory(mContext);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e(throwable);
        }
        try {
            mAccountManager.logout("com.calvelio.oneclick.taxadvisor.account", "com.calvelio.oneclick.taxadvisor.TOKEN_TYPE_ACCESS");
        } catch (Throwable throwable) {
            Timber.tag(TAG).e(throwable);
        }
    }

    public synchronized PortalUser getUserForMigration() {
        return mAccountManager.getUserForMigration();
    }

    public synchronized String performRefreshTokenForMigration(
            PortalUser portalUser,
            String clientId,
            String clientSecret,
            String authEndpoint
    ) {
        return mAccountManager.performRefreshTokenForMigration(
                portalUser, clientId, clientSecret, authEndpoint
        );
    }

    public synchronized Boolean removeAccountFromMigration() {
        return mAccountManager.removeAccountFromMigration();
    }

    /**
     * Returns null when no account of the type exists; an IOException from getCpmToken reaches the
     * caller.
     */
    public OAuthToken getTokenForCpm() throws IOException {
        Account account = mAccountManager.getSingleAccountForType("com.calvelio.oneclick.taxadvisor.account");
        if (account != null) {
            return mAccountManager.getCpmToken(account);
        } else {
            return null;
        }
    }
}
