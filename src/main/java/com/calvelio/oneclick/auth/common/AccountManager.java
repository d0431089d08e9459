/*
 * Lets callers register and unregister observers of account changes.
 */
package com.calvelio.oneclick.auth.common;

public interface AccountManager {
    void addCallbacksListener(AccountManagerCallbacks callbacks);
    void removeCallbacksListener(AccountManagerCallbacks callbacks);
}
