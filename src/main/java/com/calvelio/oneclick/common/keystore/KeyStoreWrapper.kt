/*
 * Manages RSA key pairs held in the Android KeyStore under caller-chosen aliases. The store is
 * loaded lazily on the first read or delete and then cached. Key creation instead goes through a
 * KeyPairGenerator bound to the same provider, which stores the new pair under the alias itself.
 * Lookup rebuilds a pair from the private key entry and the public key in its certificate.
 * Failures reach callers as KeyStoreSecurityException with codes from KeyStoreSecurityErrorCodes.
 */
package com.calvelio.oneclick.common.keystore

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.io.IOException
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.cert.CertificateException
import java.util.Calendar

import javax.security.auth.x500.X500Principal

class KeyStoreWrapper(private val context: Context) {
    private var keyStore: KeyStore? = null

    @Throws(KeyStoreSecurityException::class)
    private fun getKeyStore(): KeyStore {
        // Any failure while loading is wrapped with ERROR_LOAD_KEY_STORE, and the field stays
        // null, so the next call tries again.
        if (keyStore == null) {
            try {
                keyStore = createAndroidKeyStore()
            } catch (e: Exception) {
                throw KeyStoreSecurityException(
                        KeyStoreSecurityErrorCodes.ERROR_LOAD_KEY_STORE,
                        "Can not load keystore:" + e.message, e
                )
            }
        }
        return keyStore!!
    }

    @Throws(
            IOException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            CertificateException::class
    )
    private fun createAndroidKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")

        // The Android KeyStore must be loaded before use; it takes no input stream or password,
        // hence null.
        keyStore.load(null)

        return keyStore
    }

    @Throws(KeyStoreSecurityException::class)
    fun getAndroidKeyStoreAsymmetricKeyPair(alias: String): KeyPair? {
        return try {
            // The cast fails for an entry that is not a private key, and the generic catch turns
            // that into ERROR_KEY_STORE; a missing alias yields null.
            val privateKey =
                    getKeyStore().getKey(alias, null) as PrivateKey?
            var publicKey: PublicKey? = null
            if (privateKey != null) {
                val certificate = getKeyStore().getCertificate(alias)
                if (certificate != null) {
                    publicKey = certificate.publicKey
                }
            }

            // Returns null unless both halves exist, e.g. an alias with a key but no certificate
            // gives null rather than a partial pair.
            if (privateKey != null && publicKey != null) {
                KeyPair(publicKey, privateKey)
            } else {
                null
            }
        } catch (e: KeyStoreSecurityException) {
            // Keeps ERROR_LOAD_KEY_STORE from getKeyStore instead of relabelling it as
            // ERROR_KEY_STORE.
            throw e
        } catch (e: Exception) {
            throw KeyStoreSecurityException(
                    KeyStoreSecurityErrorCodes.ERROR_KEY_STORE,
                    "Can not get key:" + e.message, e
            )
        }
    }

    @Throws(KeyStoreSecurityException::class)
    fun createAndroidKeyStoreAsymmetricKey(alias: String): KeyPair {
        return try {
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            // API 23 and later use KeyGenParameterSpec; older devices fall back to the deprecated
            // KeyPairGeneratorSpec.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initGeneratorWithKeyGenParameterSpec(generator, alias)
            } else {
                initGeneratorWithKeyPairGeneratorSpec(generator, alias)
            }

            generator.generateKeyPair()
        } catch (e: Exception) {
            throw KeyStoreSecurityException(
                    KeyStoreSecurityErrorCodes.ERROR_KEY_STORE,
                    "Can not create key:" + e.message, e
            )
        }
    }

    @Throws(KeyStoreSecurityException::class)
    fun removeAndroidKeyStoreKey(alias: String) {
        try {
            getKeyStore().deleteEntry(alias)
        } catch (e: KeyStoreException) {
            throw KeyStoreSecurityException(
                    KeyStoreSecurityErrorCodes.ERROR_DELETE_KEY,
                    "Can not delete key: " + e.message, e
            )
        }
    }

    @Throws(InvalidAlgorithmParameterException::class)
    private fun initGeneratorWithKeyPairGeneratorSpec(generator: KeyPairGenerator, alias: String) {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The self-signed certificate is valid from now until twenty years later.
        endDate.add(Calendar.YEAR, 20)

        @Suppress("DEPRECATION") val builder = KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSerialNumber(BigInteger.ONE)
                .setSubject(X500Principal("CN=$alias CA Certificate"))
                .setStartDate(startDate.time)
                .setEndDate(endDate.time)
        generator.initialize(builder.build())
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Throws(InvalidAlgorithmParameterException::class)
    private fun initGeneratorWithKeyGenParameterSpec(
        generator: KeyPairGenerator,
        alias: String
    ) {
        // The key is authorised only for encryption and decryption with ECB and PKCS1 padding,
        // which matches TRANSFORMATION_ASYMMETRIC in CipherWrapper; other modes or paddings are
        // not permitted for this key.
        val builder = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
        )
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
        generator.initialize(builder.build())
    }
}
