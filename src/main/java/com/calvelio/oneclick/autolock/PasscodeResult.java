/*
 * Holds either a key store error or a PIN operation result; callers check getError for null before
 * reading the result, and the field not set stays null.
 */
package com.calvelio.oneclick.autolock;

import com.calvelio.oneclick.common.keystore.KeyStoreSecurityException;

public class PasscodeResult<T> {

    private KeyStoreSecurityException mError = null;
    private T mResult = null;

    public PasscodeResult(KeyStoreSecurityException error) {
        mError = error;
    }

    public PasscodeResult(T result) {
        mResult = result;
    }

    public KeyStoreSecurityException getError() {
        return mError;
    }

    public T getResult() {
        return mResult;
    }
}
