/*
 * Encrypts, verifies and deletes the app PIN using an asymmetric key pair kept in the Android key
 * store under one fixed alias. encodePin and checkPin create the pair on first use. The public key
 * encrypts, and the private key decrypts the stored value for comparison. Key store errors are
 * never thrown out but are wrapped in a PasscodeResult.
 */
package com.calvelio.oneclick.autolock;

import android.content.Context;

import com.calvelio.oneclick.common.keystore.CipherWrapper;
import com.calvelio.oneclick.common.keystore.KeyStoreSecurityException;
import com.calvelio.oneclick.common.keystore.KeyStoreWrapper;

import java.security.KeyPair;

public class PinCodeRepository {

    private static final String PIN_ALIAS = "com.calvelio.oneclick.taxadvisor.lock_key_pin";

    private final KeyStoreWrapper mKeyStoreWrapper;
    private final CipherWrapper mCipherWrapper;

    public PinCodeRepository(Context context) {

        mKeyStoreWrapper = new KeyStoreWrapper(context);
        mCipherWrapper = new CipherWrapper(CipherWrapper.getTRANSFORMATION_ASYMMETRIC());
    }

    public PasscodeResult<String> encodePin(String pin) {

        try {
            KeyPair keyPair = getOrCreateAndroidKeyStoreAsymmetricKeyPair();
            String encodedPin = mCipherWrapper.encrypt(pin, keyPair.getPublic());
            return new PasscodeResult<>(encodedPin);
        } catch (KeyStoreSecurityException e) {
            return new PasscodeResult<>(e);
        }
    }

    /**
     * Decrypts the stored value and compares it with the entered PIN by exact string equality; the
     * stored value must come from encodePin under the current key pair.
     */
    public PasscodeResult<Boolean> checkPin(String encodedPin, String enteredPin) {

        try {
            KeyPair keyPair = getOrCreateAndroidKeyStoreAsymmetricKeyPair();
            String decodedPin = mCipherWrapper.decrypt(encodedPin, keyPair.getPrivate());
            return new PasscodeResult<>(decodedPin.equals(enteredPin));
        } catch (KeyStoreSecurityException e) {
            return new PasscodeResult<>(e);
        }
    }

    /**
     * Removing the key leaves any stored encrypted PIN undecryptable, so callers also drop the
     * stored value, as OneClickAppLock does.
     */
    public PasscodeResult<Boolean> delete() {

        try {
            mKeyStoreWrapper.removeAndroidKeyStoreKey(PIN_ALIAS);
            return new PasscodeResult<>(true);
        } catch (KeyStoreSecurityException e) {
            return new PasscodeResult<>(e);
        }
    }

    // The result is true when no key pair is stored under the alias
    public PasscodeResult<Boolean> isPinCodeEncryptionKeyExist() {

        try {
            KeyPair keyPair = mKeyStoreWrapper.getAndroidKeyStoreAsymmetricKeyPair(PIN_ALIAS);
            return new PasscodeResult<>(keyPair == null);
        } catch (KeyStoreSecurityException e) {
            return new PasscodeResult<>(e);
        }
    }

    /**
     * Looks the pair up first and creates it only when absent, so one key pair under the alias
     * serves both encryption and decryption.
     */
    private KeyPair getOrCreateAndroidKeyStoreAsymmetricKeyPair() throws KeyStoreSecurityException {

        KeyPair keyPair = mKeyStoreWrapper.getAndroidKeyStoreAsymmetricKeyPair(PIN_ALIAS);
        return (keyPair == null) ?
                mKeyStoreWrapper.createAndroidKeyStoreAsymmetricKey(PIN_ALIAS) : keyPair;
    }
}
