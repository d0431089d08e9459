package com.calvelio.oneclick.auth.identity.security.kitkat

import android.content.Context

/**
 * Settings class for the use of EncryptedSharedPreferences.
 * @property context Android environment context
 * @property preferencesName the name to use for the underlying Android SharedPreferences storage file
 * @property allowCryptoKeyChange enables regeneration of the encryption keys.
 * @property allowInsecureRSAFallback enables fallback to the use of RSA.
 * @property allowAesKeyInMemory allows the AES key to be held in memory.
 */
public data class EncryptedSharedPreferencesSettings(
        val context: Context,
        val preferencesName: String,
        val allowCryptoKeyChange: Boolean = true,
        val allowInsecureRSAFallback: Boolean = true,
        val allowAesKeyInMemory: Boolean = true
)
