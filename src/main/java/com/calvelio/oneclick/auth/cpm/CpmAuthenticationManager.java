/*
 * Adapts CpmAccountManager to the common AuthenticationManager interface by forwarding each call
 * to the shared account manager, which owns all the state. Account state is built from that
 * manager's current user and login flag. It is produced directly, as LiveData computed on the io
 * scheduler, or through the account-state LiveData classes, which receive both managers.
 */
package com.calvelio.oneclick.auth.cpm;

import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.auth.common.AccountState;
import com.calvelio.oneclick.auth.common.AccountStateChangeLiveData;
import com.calvelio.oneclick.auth.common.AccountStateLiveData;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Authentication manager for CPM that delegates to {@link CpmAccountManager}.
 */
public class CpmAuthenticationManager implements AuthenticationManager<CpmUser> {

    private final CpmAccountManager mAccountManager;

    public CpmAuthenticationManager(CpmAccountManager accountManager) {
        mAccountManager = accountManager;
    }

    @Override
    public LiveData<Resource<AccountState>> getAccountStateChanged(Resource<AccountState> defaultValue) {
        return new AccountStateChangeLiveData(mAccountManager, this, defaultValue);
    }

    @Override
    public LiveData<Resource<AccountState>> getAccountState() {
        return new AccountStateLiveData(mAccountManager, this);
    }

    @Override
    public LiveData<Resource<AccountState>> loadAccountState() {
        // Emits loading first, then reads the state on the io scheduler and delivers it on the
        // main thread.
        return LiveDataFactory.createFromObservable(Observable.fromCallable(this::getAccountStateImmediately)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .startWith(Resource.loading(null)));
    }

    @Override
    public Resource<AccountState> getAccountStateImmediately() {
        // The user and the login flag come from two separate synchronized calls to the account
        // manager.
        CpmUser accountUser = mAccountManager.getUser();
        boolean loggedIn = mAccountManager.isLoggedIn();
        return Resource.success(new AccountState(accountUser, loggedIn));
    }

    @Override
    public String getAuthToken() throws IOException {
        // Always fetches a new token from the network.
        return mAccountManager.getNewAuthToken();
    }

    @Override
    public String peekAuthToken() throws IOException {
        // Returns the cached token while it is valid and fetches a new one only when it is missing
        // or about to expire.
        return mAccountManager.getAuthToken();
    }

    @Override
    public void invalidateAuthToken() {
        mAccountManager.invalidateAuthToken();
    }

    /**
     * The lock covers only building the Observable; the login itself runs later on the io
     * scheduler.
     */
    public synchronized Observable<Resource<String>> login(User credentials) {
        return mAccountManager.login(credentials);
    }

    /**
     * Blocks the calling thread for the network login and returns its result directly.
     */
    public synchronized Resource<String> executeLogin(User credentials) {
        return mAccountManager.startLogin(credentials);
    }

    @Override
    public synchronized Resource<CpmUser> getUserImmediately() {
        // Exceptions become an error Resource, while a missing account is a success with a null
        // user.
        try {
            return Resource.success(mAccountManager.getUser());
        } catch (Exception e) {
            return Resource.error(e, null);
        }
    }

    @Override
    public boolean hasAccount() {
        return mAccountManager.hasAccount();
    }

    @Override
    public LiveData<Resource<CpmUser>> loadUser() {
        return LiveDataFactory.createFromObservable(mAccountManager.loadUser());
    }

}
