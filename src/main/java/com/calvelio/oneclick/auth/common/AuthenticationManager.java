/*
 * Contract for the authentication layer: besides authenticating API calls, it reports whether an
 * account exists and supplies the user and account state either as LiveData resources or
 * synchronously. The immediate variants are what the account-state LiveData classes call on a
 * background thread.
 */
package com.calvelio.oneclick.auth.common;

import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.api.ApiAuthenticator;
import com.calvelio.oneclick.common.architecture.android.data.Resource;

public interface AuthenticationManager<T extends User> extends ApiAuthenticator {
    boolean hasAccount();

    LiveData<Resource<T>> loadUser();

    LiveData<Resource<AccountState>> loadAccountState();

    Resource<AccountState> getAccountStateImmediately();

    LiveData<Resource<AccountState>> getAccountState();

    LiveData<Resource<AccountState>> getAccountStateChanged(Resource<AccountState> state);

    Resource<T> getUserImmediately();
}
