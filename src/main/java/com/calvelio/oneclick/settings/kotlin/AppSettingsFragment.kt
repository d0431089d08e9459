/*
 * Shows the app settings screen from an XML resource, backed by a private named preference file
 * rather than the default one. On creation it enables the URL category, clears its summary and
 * hides the identity-login category and preference. A change listener is registered while the
 * fragment is resumed and removed again on pause.
 */
package com.calvelio.oneclick.settings.kotlin

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat

import com.calvelio.oneclick.R

class AppSettingsFragment :
    PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    private val appSettingKeys = setOf(
        "pref_key_global_use_urls",
        "pref_key_global_url_aaa",
        "pref_key_global_url_aoc",
        "pref_key_global_use_identity_login"
    )

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        // Name and mode are set before inflating, so the inflated preferences read and write this
        // file.
        preferenceManager.sharedPreferencesName = "com.calvelio.oneclick.taxadvisor"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
        setPreferencesFromResource(R.xml.preferences_app, rootKey)

        val urlsCategory =
            findPreference<PreferenceCategory>(resources.getString(R.string.pref_key_global_category_urls))
        // The non-null assertion throws if the XML lacks this category, while the login lookups
        // below tolerate a missing entry.
        urlsCategory!!.isEnabled = true
        urlsCategory.summary = null
        val aaaUseIdentityLoginCategory =
            findPreference<PreferenceCategory>(resources.getString(R.string.pref_key_global_category_login))
        val aaaUseIdentityLoginPref =
            findPreference<Preference>(resources.getString(R.string.pref_key_global_use_identity_login))
        aaaUseIdentityLoginCategory?.isVisible = false
        aaaUseIdentityLoginPref?.isVisible = false
    }

    override fun onResume() {
        super.onResume()
        // Each onResume registration is paired with the removal in onPause, so the listener is
        // held only while the screen is visible.
        preferenceScreen.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        preferenceScreen.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }
}
