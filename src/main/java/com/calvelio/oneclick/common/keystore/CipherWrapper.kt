/*
 * Encrypts and decrypts strings with one Cipher per wrapper, created lazily for the transformation
 * given at construction. Encrypt turns the string's UTF-8 bytes into Base64 ciphertext, and
 * decrypt reverses that. Every failure surfaces as a KeyStoreSecurityException. Its code is
 * ERROR_GET_CIPHER_INSTANCE when the Cipher cannot be built, and an encoding or decoding code
 * otherwise.
 */
package com.calvelio.oneclick.common.keystore

import android.util.Base64

import java.security.Key

import javax.crypto.Cipher

class CipherWrapper(val transformation: String) {
    companion object {
        @JvmStatic
        var TRANSFORMATION_ASYMMETRIC = "RSA/ECB/PKCS1Padding"
    }

    private var cipher: Cipher? = null

    @Throws(KeyStoreSecurityException::class)
    private fun getCipher(): Cipher {
        // Built on first use only; later calls reuse the same Cipher object.
        if (cipher == null) {
            try {
                cipher = Cipher.getInstance(transformation)
            } catch (e: Exception) {
                throw KeyStoreSecurityException(
                        KeyStoreSecurityErrorCodes.ERROR_GET_CIPHER_INSTANCE,
                        "Can not get instance of Cipher object:" + e.message, e
                )
            }
        }

        return cipher!!
    }


    @Throws(KeyStoreSecurityException::class)
    fun encrypt(data: String, key: Key?): String {
        return try {
            // Re-initialised on every call because the shared Cipher may last have been set up for
            // decryption or with another key.
            getCipher().init(Cipher.ENCRYPT_MODE, key)
            Base64.encodeToString(getCipher().doFinal(data.toByteArray()), Base64.DEFAULT)
        } catch (e: KeyStoreSecurityException) {
            // Rethrown as is, so a Cipher creation failure keeps its own error code instead of
            // ERROR_ENCODING.
            throw e
        } catch (e: Exception) {
            throw KeyStoreSecurityException(
                    KeyStoreSecurityErrorCodes.ERROR_ENCODING,
                    "Error while encoding:" + e.message, e
            )
        }
    }

    @Throws(KeyStoreSecurityException::class)
    fun decrypt(data: String, key: Key?): String {
        return try {
            getCipher().init(Cipher.DECRYPT_MODE, key)
            val input = Base64.decode(data, Base64.DEFAULT)
            val decoded = getCipher().doFinal(input)
            String(decoded)
        } catch (e: KeyStoreSecurityException) {
            throw e
        } catch (e: Exception) {
            throw KeyStoreSecurityException(
                    KeyStoreSecurityErrorCodes.ERROR_DEENCODING,
                    "Error while decoding:" + e.message, e
            )
        }
    }
}
