/*
 * Answers the app's authentication queries on top of an AbstractAccountManager, always using the
 * single account of ACCOUNT_TYPE. Synchronous methods compute a Resource directly. The load
 * methods wrap the same work as observables that emit loading first, work on io and deliver on
 * main, converted to LiveData. Account state combines the user object, the subclass's logged-in
 * check and a check of the member type claim in the access token against the configured app type.
 */
package com.calvelio.oneclick.auth.common.android;

import static com.calvelio.oneclick.auth.common.android.AuthConstants.ACCOUNT_TYPE;
import static com.calvelio.oneclick.auth.common.android.AuthConstants.TOKEN_TYPE_ACCESS;

import android.accounts.Account;

import androidx.lifecycle.LiveData;

import com.auth0.android.jwt.JWT;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.auth.common.AccountState;
import com.calvelio.oneclick.auth.common.AccountStateChangeLiveData;
import com.calvelio.oneclick.auth.common.AccountStateLiveData;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.common.InvalidUserException;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.architecture.android.data.LiveDataFactory;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.networkmember.model.MemberType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public abstract class AbstractAuthenticationManager<T extends User> implements AuthenticationManager<T> {

    private static final String TAG = AbstractAuthenticationManager.class.getSimpleName();

    private final AbstractAccountManager<T> mAccountManager;

    protected AbstractAuthenticationManager(AbstractAccountManager<T> accountManager) {
        mAccountManager = accountManager;
    }

    /**
     * Each call creates a new LiveData; nothing is cached here.
     */
    @Override
    public LiveData<Resource<AccountState>> getAccountStateChanged(Resource<AccountState> currentAccountState) {
        return new AccountStateChangeLiveData(mAccountManager, this, currentAccountState);
    }

    @Override
    public LiveData<Resource<AccountState>> getAccountState() {
        return new AccountStateLiveData(mAccountManager, this);
    }

    @Override
    public LiveData<Resource<AccountState>> loadAccountState() {
        return LiveDataFactory
                .createFromObservable(
                        Observable.fromCallable(this::getAccountStateImmediately)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .startWith(Resource.loading(null)));
    }

    @Override
    public synchronized LiveData<Resource<T>> loadUser() {
        return LiveDataFactory
                .createFromObservable(mAccountManager.loadUser(ACCOUNT_TYPE));
    }

    @Override
    public Resource<AccountState> getAccountStateImmediately() {
        Account account = mAccountManager.getSingleAccountForType(ACCOUNT_TYPE);
        return getAccountStateImmediately(account);
    }

    /**
     * Outcomes in order: no account gives success with a null user and not logged in. A failing
     * user lookup gives an error. A logged-in user whose token names a member type not valid for
     * the configured app type gives an InvalidUserException error. Otherwise the result is success
     * with the user and the login flag.
     */
    protected Resource<AccountState> getAccountStateImmediately(Account account) {
        T user = null;
        boolean isLoggedIn = false;
        if (account != null) {
            try {
                user = mAccountManager.getUser(account);
            } catch (Exception e) {
                return Resource.error(e, null);
            }
            isLoggedIn = mAccountManager.isLoggedIn(account, TOKEN_TYPE_ACCESS);

            // The token check runs only for a present, logged-in user.
            if (user != null && isLoggedIn) {
                try {
                    // throws DecodeException if token is not a valid JWT
                    String token = mAccountManager.peekToken(account, TOKEN_TYPE_ACCESS);
                    JWT jwt = new JWT(token);
                    MemberType memberType = MemberType.get(jwt.getClaim("http://claims.addison.de/membertype").asString());
                    // check if user is allowed to login into app type, if not return Resource.error with InvalidUserException
                    if (AppConfiguration.APP_TYPE != null && !memberType.isValidFor(AppConfiguration.APP_TYPE)) {
                        return Resource.error(new InvalidUserException(user, memberType), null);
                    }

                } catch (Throwable t) {
                    // a token that cannot be decoded or checked is ignored
                }
            }
        }
        // Also reached when the token check threw, so an undecodable token still yields success.
        return Resource.success(new AccountState(user, isLoggedIn));
    }

    @Override
    public synchronized Resource<T> getUserImmediately() {
        Resource<T> result;
        try {
            result = Resource.success(mAccountManager.getUser(ACCOUNT_TYPE));
        } catch (Exception e) {
            result = Resource.error(e, null);
        }
        return result;
    }

    @Override
    public synchronized boolean hasAccount() {
        Account account = mAccountManager.getSingleAccountForType(ACCOUNT_TYPE);
        return account != null;
    }

    /**
     * Uses getNewAuthToken, whereas peekAuthToken uses getAuthToken; both return null unless there
     * is exactly one account.
     */
    @Override
    public String getAuthToken() throws IOException {
        final Account account = mAccountManager.getSingleAccountForType(ACCOUNT_TYPE);
        String token = null;
        if (account != null) {
          token = mAccountManager.getNewAuthToken(account, TOKEN_TYPE_ACCESS);
        }
        return token;
    }

    @Override
    public String peekAuthToken() throws IOException {
        final Account account = mAccountManager.getSingleAccountForType(ACCOUNT_TYPE);
        String token = null;
        if (account != null) {
            token = mAccountManager.getAuthToken(account, TOKEN_TYPE_ACCESS);
        }
        return token;
    }

    /**
     * Does nothing unless there is exactly one account.
     */
    @Override
    public void invalidateAuthToken() {
        final Account account = mAccountManager.getSingleAccountForType(ACCOUNT_TYPE);
        if (account != null) {
          mAccountManager.invalidateAuthToken(account);
        }
    }
}
