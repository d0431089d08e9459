/*
 * Shows the main settings list. It is built with principal data, from which it takes the
 * organization id and whether the tasks feature is supported. These two values are saved to
 * instance state and read back in onCreatePreferences, since a recreated fragment is not made
 * through newInstance. The tasks category is hidden when tasks are unsupported. While resumed it
 * listens to preference changes: a change to the task alert hours updates that summary and starts
 * the task notification service, and any other change refreshes the auto-lock summary.
 */
package com.calvelio.oneclick.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.passcodelock.LockManager;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    private boolean mTasksDisabled = false;
    private String mOrganizationId = null;

    private static final String EXTRA_STRING_ORGANIZATION_ID = "extra_string_organization_id";
    private static final String EXTRA_BOOLEAN_TASKS_DISABLED = "extra_boolean_tasks_disabled";

    /**
     * Use this factory: a fragment built with the bare constructor has a null organization id and
     * tasks enabled until saved state is restored.
     */
    public static SettingsFragment newInstance(PrincipalData principalData) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.initialize(principalData);
        return fragment;
    }

    private void initialize(PrincipalData principalData) {
        mOrganizationId = principalData.getOrganizationId();
        mTasksDisabled = !principalData.getFeatureProvider().supportsFeature(FeatureType.TASKS);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This is the same file AutoLockSettingsFragment writes to, so both screens see the same
        // values.
        getPreferenceManager().setSharedPreferencesName("com.calvelio.oneclick.taxadvisor");
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);

        setPreferencesFromResource(R.xml.preferences, rootKey);
        // The restored values replace the fields only on recreation. A fresh instance keeps what
        // initialize set.
        if (savedInstanceState != null) {
            mOrganizationId = savedInstanceState.getString(EXTRA_STRING_ORGANIZATION_ID);
            mTasksDisabled = savedInstanceState.getBoolean(EXTRA_BOOLEAN_TASKS_DISABLED);
        }

        verifyTasksCategory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_STRING_ORGANIZATION_ID, mOrganizationId);
        outState.putBoolean(EXTRA_BOOLEAN_TASKS_DISABLED, mTasksDisabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        initializeSummary(getPreferenceScreen());
    }

    @Override
    public void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is compared as a literal, not through a string resource.
        if (TextUtils.equals(key, "pref_key_alert_hours_todo_task")) {
            Preference preference = findPreference(key);
            updateSummary(preference);

            // The service is started only when tasks are supported, and it receives the
            // organization id kept from the principal.
            if (!mTasksDisabled) {
                Navigator.startTaskNotificationService(getContext(), mOrganizationId);
            }
        } else {
            // Every other key refreshes the auto-lock entry, whose summary depends on the passcode
            // state, not on the changed key.
            Preference preference = findPreference(getResources().getString(R.string.pref_key_static_security_auto_lock));
            updateSummary(preference);
        }
    }

    private void initializeSummary(Preference preference) {
        if (preference instanceof PreferenceGroup) {
            PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
            for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
                initializeSummary(preferenceGroup.getPreference(i));
            }
        } else {
            updateSummary(preference);
        }
    }

    /**
     * List preferences show their selected entry's label. The auto-lock entry shows the PIN title
     * when a passcode is set and the off title otherwise.
     */
    private void updateSummary(Preference preference) {
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            preference.setSummary(listPreference.getEntry());
        } else {
            if (TextUtils.equals(preference.getKey(), getResources().getString(R.string.pref_key_static_security_auto_lock))) {
                if (LockManager.getInstance().getAppLock().isPasscodeSet()) {
                    preference.setSummary(R.string.pref_title_security_auto_lock_pin);
                } else {
                    preference.setSummary(R.string.pref_title_security_auto_lock_off);
                }
            }
        }
    }

    /**
     * The category key must exist in R.xml.preferences. The category is hidden, not removed, so it
     * can become visible again when the flag changes.
     */
    private void verifyTasksCategory() {
        PreferenceCategory tasksCategory = findPreference(getResources().getString(R.string.pref_key_category_tasks));
        tasksCategory.setVisible(!mTasksDisabled);
    }
}
