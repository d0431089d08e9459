/*
 * Encrypts and decrypts strings for each account. encrypt fetches or creates the account's AES key
 * through getOrCreateKey, draws a fresh IV and puts it in front of the GCM output. decrypt only
 * reads an existing key through getKey and splits the IV off the decoded bytes again. Both depend
 * on the key stored under KEY_PREFIX plus the account name, so encrypt must have run once for an
 * account before decrypt can succeed.
 */
package com.calvelio.oneclick.auth.common;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.calvelio.oneclick.common.preference.PreferenceWrapper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of an account's secrets. Each account name gets its own random key, created on
 * first use and kept in the given preferences. The cipher text is Base64 of IV followed by the
 * AES/GCM output. Nothing is done in the constructor, so creating an instance never fails.
 */
public class AESCrypto {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String KEY_PREFIX = "aes_key_";
    private static final int KEY_SIZE = 256;
    /**
     * IV size in bytes. decrypt also uses it as the fixed offset where the GCM output starts, so
     * both methods must keep the same value.
     */
    private static final int IV_LENGTH = 12;
    /**
     * Tag length in bits (16 bytes). doFinal appends the tag, so the encrypted output is the
     * plaintext's UTF-8 length plus 16 bytes.
     */
    private static final int TAG_LENGTH = 128;

    private final PreferenceWrapper mPreferences;

    public AESCrypto(PreferenceWrapper preferences) {
        mPreferences = preferences;
    }

    public String encrypt(@NonNull String accountName, @NonNull String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // Every call draws a new random IV, so encrypting the same text twice gives different
        // cipher texts.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(accountName), new GCMParameterSpec(TAG_LENGTH, iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // The layout is the IV in bytes 0 to 11, then the cipher text with its tag. For example, a
        // 5-byte plaintext gives 12 + 5 + 16 = 33 bytes before Base64.
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public String decrypt(@NonNull String accountName, @NonNull String cipherText) throws GeneralSecurityException {
        // This uses getKey and not getOrCreateKey, so decrypting never creates a key for an
        // unknown account.
        SecretKey key = getKey(accountName);
        if (key == null) {
            throw new GeneralSecurityException("No key for account");
        }
        byte[] input = Base64.decode(cipherText, Base64.NO_WRAP);
        // Input of 12 bytes or fewer holds no GCM output at all. Longer input that is still too
        // short to hold the 16-byte tag fails later, in doFinal.
        if (input.length <= IV_LENGTH) {
            throw new GeneralSecurityException("Invalid cipher text");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_LENGTH, input, 0, IV_LENGTH));
        // doFinal checks the tag and throws an AEADBadTagException, a GeneralSecurityException,
        // when the text was altered or the key differs.
        byte[] decrypted = cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private SecretKey getKey(String accountName) {
        String encoded = mPreferences.getString(KEY_PREFIX + accountName, null);
        if (encoded == null) {
            return null;
        }
        // Rebuilds the key from the Base64 bytes that getOrCreateKey stored.
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }

    private SecretKey getOrCreateKey(String accountName) throws GeneralSecurityException {
        SecretKey key = getKey(accountName);
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(KEY_SIZE);
            key = generator.generateKey();
            // The key is stored before its first use so that decrypt can find it later. If the
            // stored key is lost from the preferences, cipher texts made with it can no longer be
            // decrypted.
            mPreferences.setPreference(KEY_PREFIX + accountName,
                    Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
        }
        return key;
    }
}
