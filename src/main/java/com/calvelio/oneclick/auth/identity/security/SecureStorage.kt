package com.calvelio.oneclick.auth.identity.security

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.calvelio.oneclick.auth.identity.security.kitkat.EncryptedSharedPreferencesSettings
import com.calvelio.oneclick.common.preference.kotlin.FlowSharedPreferences
import com.calvelio.oneclick.common.preference.kotlin.Preference

/**
 * Private key-value storage for the identity sign-in data (tokens and credentials), kept in
 * EncryptedSharedPreferences (keys AES256-SIV, values AES256-GCM) under a master key in the Android
 * key store.
 *
 * All preferences handed out by one instance share one [FlowSharedPreferences], so a value set
 * through one preference fires the flows of every other preference of the same key. Share a single
 * instance between its users.
 */
class SecureStorage(context: Context) {

    private val settings = EncryptedSharedPreferencesSettings(
        context.applicationContext,
        PREFERENCES_NAME
    )

    private val flowSharedPreferences: FlowSharedPreferences by lazy {
        FlowSharedPreferences(
            EncryptedSharedPreferences.create(
                settings.context,
                settings.preferencesName,
                MasterKey.Builder(settings.context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        )
    }

    /**
     * A nullable string preference for [key]; reads [defaultValue] until a value is set.
     */
    fun getFlowableString(key: String, defaultValue: String?): Preference<String?> {
        return flowSharedPreferences.getNullableString(key, defaultValue)
    }

    companion object {
        private const val PREFERENCES_NAME = "com.calvelio.oneclick.taxadvisor.secure"
    }
}
