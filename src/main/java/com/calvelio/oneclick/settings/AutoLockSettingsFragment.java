/*
 * Shows the auto-lock settings screen from a preference XML kept in a private named preferences
 * file. Its PIN and "off" entries get intents to the app-lock activity, with a "type" extra chosen
 * by whether LockManager reports a passcode as set. On every resume the summaries and intents are
 * rebuilt, so coming back from the lock activity reflects the new passcode state. Separately, once
 * the activity exists, it watches the activity-scoped auth view model for a logged-in user,
 * initializes the principal view model for that user's session if needed, and keeps the first
 * successful principal result.
 */
package com.calvelio.oneclick.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.presentation.viewmodel.OneClickAuthViewModel;
import com.calvelio.oneclick.autolock.OneClickAppLockActivity;
import com.calvelio.oneclick.autolock.PinCodeRepository;
import com.calvelio.oneclick.common.DependencyInjection;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.PreferenceClickListener;
import com.calvelio.oneclick.common.passcodelock.LockManager;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.session.portal.PortalSessionManager;

public class AutoLockSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    private OneClickAuthViewModel mOneClickAuthViewModel;
    private PrincipalViewModel mPrincipalViewModel;
    private PortalSessionManager mSessionManager;
    private PrincipalData mPrincipalData;
    private PinCodeRepository mPinCodeRepository;
    private PreferenceClickListener mNoAutoLockClickListener;

    public static AutoLockSettingsFragment newInstance() {
        return new AutoLockSettingsFragment();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name matches the one SettingsFragment uses, so both screens read and write the
        // same stored values.
        getPreferenceManager().setSharedPreferencesName("com.calvelio.oneclick.taxadvisor");
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);

        setPreferencesFromResource(R.xml.preferences_auto_lock, rootKey);

        // Intents are set before the screen is first shown and set again in onResume through
        // initializeSummaries.
        updateAutoLockPreferenceIntent();

        mPinCodeRepository = new PinCodeRepository(getContext());
    }

    /**
     * The PIN entry always gets a lock-activity intent, with "type" 0 when no passcode is set and
     * 2 when one is. The off entry gets an intent with "type" 1 only when a passcode is set.
     */
    private void updateAutoLockPreferenceIntent() {
        Preference changePref = findPreference(getResources().getString(R.string.pref_key_auto_lock_pin));
        Intent pinCodeIntent = OneClickAppLockActivity.createIntent(getContext(), true, false, true);
        if (!LockManager.getInstance().getAppLock().isPasscodeSet()) {
            pinCodeIntent.putExtra("type", 0);
        } else {
            pinCodeIntent.putExtra("type", 2);
        }
        changePref.setIntent(pinCodeIntent);

        Preference autoLockPref = findPreference(getResources().getString(R.string.pref_key_auto_lock_off));
        // Staying null when no passcode is set clears any intent an earlier run gave the off
        // entry, so tapping it then launches nothing.
        Intent noAutoLockIntent = null;
        if (LockManager.getInstance().getAppLock().isPasscodeSet()) {
            noAutoLockIntent = OneClickAppLockActivity.createIntent(getContext(), true, false, true);
            noAutoLockIntent.putExtra("type", 1);
        }
        autoLockPref.setIntent(noAutoLockIntent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DependencyInjection dependencyInjection = OneClickApplication.injection();
        mSessionManager = dependencyInjection.getPortalSessionManager();
        PortalSession session = mSessionManager.getSession();
        // The factory gets the current session's user, or null when there is no session yet.
        OneClickAuthViewModel.Factory oneClickAuthViewModelFactory = new OneClickAuthViewModel.Factory(
                dependencyInjection.getAuthenticationManager(),
                session != null ? session.getUser() : null);
        // Both view models are scoped to the hosting activity, so this fragment shares them with
        // anything else that asks that activity's provider for the same class.
        mOneClickAuthViewModel = new ViewModelProvider(getActivity(), oneClickAuthViewModelFactory).get(OneClickAuthViewModel.class);
        mPrincipalViewModel = new ViewModelProvider(getActivity()).get(PrincipalViewModel.class);
        // Bound to the view lifecycle, so the observer is dropped when the fragment's view is
        // destroyed.
        mOneClickAuthViewModel.getLoggedIn().observe(getViewLifecycleOwner(), this::onLoggedIn);
    }

    /**
     * A null user is ignored, so nothing subscribes until a logged-in user is emitted.
     */
    private void onLoggedIn(User user) {
        if (user == null) {
            return;
        }

        PortalSession session = mSessionManager.getSession(user);
        // Initialization happens once per activity-scoped view model, so a later login emission or
        // a recreated fragment reuses the existing state.
        if (!mPrincipalViewModel.isInitialized()) {
            mPrincipalViewModel.initialize(session);
        }
        subscribePrincipal(session);
    }

    private void subscribePrincipal(final PortalSession session) {
        mPrincipalViewModel.getPrincipalLiveData().observe(getViewLifecycleOwner(), resource -> {
            if (resource == null) {
                return;
            }
            if (resource.status == Status.SUCCESS && resource.data != null) {
                // Observers are removed on the first success so that later emissions do not call
                // onPrincipalReady again; loading or error results leave the observer in place.
                mPrincipalViewModel.getPrincipalLiveData().removeObservers(getViewLifecycleOwner());
                onPrincipalReady(session, (PrincipalData) resource.data);
            }
        });
    }

    private void onPrincipalReady(PortalSession portalSession, PrincipalData principalData) {
        mPrincipalData = principalData;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and paired with the unregister in onPause.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        initializeSummaries();
    }

    @Override
    public void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * Intents are rebuilt here as well because the passcode may have been set or removed while the
     * lock activity was in front.
     */
    private void initializeSummaries() {
        initializeSummary(getPreferenceScreen());
        updateAutoLockPreferenceIntent();
    }

    /**
     * Walks the tree depth first: groups recurse into each child and leaves get their summary set.
     */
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
     * List preferences show the label of their selected entry. Of the two auto-lock entries, the
     * one matching the current passcode state gets the auto-lock title as its summary and the
     * other is cleared. Any other key is left untouched.
     */
    private void updateSummary(Preference preference) {
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            preference.setSummary(listPreference.getEntry());
        } else {
            if (TextUtils.equals(preference.getKey(), getResources().getString(R.string.pref_key_auto_lock_off))) {
                if (LockManager.getInstance().getAppLock().isPasscodeSet()) {
                    preference.setSummary(null);
                } else {
                    preference.setSummary(R.string.pref_title_security_auto_lock);
                }
            } else if (TextUtils.equals(preference.getKey(), getResources().getString(R.string.pref_key_auto_lock_pin))) {
                if (LockManager.getInstance().getAppLock().isPasscodeSet()) {
                    preference.setSummary(R.string.pref_title_security_auto_lock);
                } else {
                    preference.setSummary(null);
                }
            }
        }
    }
}
