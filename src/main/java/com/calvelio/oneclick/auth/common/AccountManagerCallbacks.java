/*
 * Single callback a listener receives when accounts change.
 */
package com.calvelio.oneclick.auth.common;

public interface AccountManagerCallbacks {
    void onAccountsChanged();
}
