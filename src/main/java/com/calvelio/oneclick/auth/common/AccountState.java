/*
 * Immutable value pairing an optional user with a logged-in flag; equals and hashCode compare both
 * fields, so two states can be checked for a real change.
 */
package com.calvelio.oneclick.auth.common;

import androidx.annotation.Nullable;

import java.util.Objects;

public class AccountState {

    private final User mUser;
    private final boolean mIsLoggedIn;

    public AccountState(User user, boolean isLoggedIn) {

        // Logged in without a user is rejected; a user who is logged out is allowed.
        if (isLoggedIn && user == null) {
            throw new IllegalStateException(
                    "Internal error: empty account can not have logged in state.");
        }

        mUser = user;
        mIsLoggedIn = isLoggedIn;
    }

    @Nullable
    public User getUser() {
        return mUser;
    }

    public boolean hasAccount() {
        return mUser != null;
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AccountState that = (AccountState) o;
        return mIsLoggedIn == that.mIsLoggedIn &&
                Objects.equals(mUser, that.mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUser, mIsLoggedIn);
    }

    /**
     * No account: null user, not logged in, so hasAccount returns false.
     */
    public static AccountState empty() {
        return new AccountState(null,false);
    }
}
