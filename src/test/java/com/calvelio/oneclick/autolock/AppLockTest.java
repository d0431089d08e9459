package com.calvelio.oneclick.autolock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.identity.presentation.PasscodeLockActivity;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.passcodelock.AppLock;
import com.calvelio.oneclick.common.passcodelock.AppLockActivity;
import com.calvelio.oneclick.common.passcodelock.LockManager;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.settings.AutoLockSettingsFragment;
import com.calvelio.oneclick.settings.SettingsActivity;
import com.calvelio.oneclick.settings.SettingsFragment;
import com.calvelio.oneclick.stubs.PushRegistrationStub;
import com.calvelio.oneclick.testing.ActivityHost;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The app lock: a PIN set in the settings, the lock screen that the timeout brings up on resume,
 * unlocking it with the PIN or the fingerprint, and "forgotten" signing out.
 */
public class AppLockTest extends OneClickTestCase {

    private static final int[] DIGITS = {
            R.id.button_pinLock_zero, R.id.button_pinLock_one, R.id.button_pinLock_two,
            R.id.button_pinLock_three, R.id.button_pinLock_four, R.id.button_pinLock_five,
            R.id.button_pinLock_six, R.id.button_pinLock_seven, R.id.button_pinLock_eight,
            R.id.button_pinLock_nine};

    @After
    public void removePin() {
        // the lock is a process-wide singleton: leave no PIN behind for the next test
        AppLock appLock = LockManager.getInstance().getAppLock();
        if (appLock != null) {
            appLock.disableAndRemoveConfiguration();
        }
    }

    private static AppLock appLock() {
        return LockManager.getInstance().getAppLock();
    }

    /**
     * The lock's timeout is 10 s unless set; the tests shorten it through the lock's own setting
     * so that "after the timeout" does not take 10 s of wall time.
     */
    private static void shortenTimeout() {
        assertEquals(10_000L, appLock().getTimeout());
        appLock().setTimeout(TIMEOUT_FOR_TEST.toMillis());
    }

    private static final Duration TIMEOUT_FOR_TEST = Duration.ofMillis(3000);
    private static final Duration WITHIN = Duration.ofMillis(50);
    private static final Duration AFTER = Duration.ofMillis(3600);

    private static void setBiometrics(boolean available) {
        BiometricManager manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(manager)).setCanAuthenticate(available);
    }

    private void enterPin(Activity lock, String pin) {
        for (char c : pin.toCharArray()) {
            lock.findViewById(DIGITS[c - '0']).performClick();
            host.idle();
        }
    }

    private PasscodeLockActivity waitForLockScreen() {
        host.waitUntil("the lock screen", TIMEOUT_MS, () -> host.top() instanceof PasscodeLockActivity);
        PasscodeLockActivity lock = (PasscodeLockActivity) host.top();
        host.waitUntil("the PIN pad", TIMEOUT_MS,
                () -> lock.findViewById(R.id.layout_content_container).getVisibility() == View.VISIBLE);
        return lock;
    }

    /**
     * The user leaves the app (top activity paused and stopped), time passes (the lock reads the
     * wall clock), the user returns.
     */
    private void leaveAndReturnAfter(Duration away) {
        List<ActivityHost.Entry> running = host.running();
        ActivityHost.Entry top = running.get(running.size() - 1);
        top.controller.pause().stop();
        try {
            Thread.sleep(away.toMillis());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        top.controller.restart().resume();
        host.idle();
    }

    private SettingsActivity openAutoLockSettings() {
        SettingsActivity settings = host.launch(SettingsActivity.class);
        host.waitUntil("the settings", TIMEOUT_MS, () -> settingsFragment(settings) instanceof SettingsFragment);
        ((PreferenceFragmentCompat) settingsFragment(settings))
                .findPreference(settings.getString(R.string.pref_key_static_security_auto_lock)).performClick();
        host.waitUntil("the auto-lock settings", TIMEOUT_MS,
                () -> settingsFragment(settings) instanceof AutoLockSettingsFragment);
        return settings;
    }

    /** Taps an entry of the auto-lock settings and returns the lock screen it opens. */
    private PasscodeLockActivity openFromAutoLockSettings(SettingsActivity settings, int key) {
        ((PreferenceFragmentCompat) settingsFragment(settings))
                .findPreference(settings.getString(key)).performClick();
        return waitForLockScreen();
    }

    /** The PIN entry of the auto-lock settings with no PIN set: create, then confirm. */
    private void createPin(SettingsActivity settings, String pin) {
        PasscodeLockActivity create = openFromAutoLockSettings(settings, R.string.pref_key_auto_lock_pin);
        assertEquals(AppLockActivity.Mode.CREATE, create.getType());
        enterPin(create, pin);
        enterPin(create, pin);
        host.waitUntil("the PIN stored", TIMEOUT_MS, () -> create.isFinishing() && appLock().isPasscodeSet());
        host.waitUntil("back in the settings", TIMEOUT_MS, () -> host.top() == settings);
    }

    private static Fragment settingsFragment(SettingsActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.frameLayout_settings_content);
    }

    @Test
    public void aPinSetInTheSettingsLocksTheAppAfterTheTimeoutAndOnlyThatPinUnlocksIt() {
        setBiometrics(false);
        signIn();
        SettingsActivity settings = openAutoLockSettings();
        assertFalse(appLock().isPasscodeSet());

        createPin(settings, "1357");
        // stored encrypted through the key store, never as the PIN itself
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PREFERENCES, 0).getString("PASSCODE", null);
        assertNotEquals("1357", stored);
        assertTrue(appLock().checkPasscode("1357"));

        // back within the timeout: no lock
        shortenTimeout();
        leaveAndReturnAfter(WITHIN);
        while (host.step()) {
            host.idle();
        }
        assertTrue(host.top() == settings);

        // back after the timeout: the lock screen, to unlock
        leaveAndReturnAfter(AFTER);
        PasscodeLockActivity unlock = waitForLockScreen();
        assertEquals(AppLockActivity.Mode.UNLOCK, unlock.getType());

        enterPin(unlock, "2468");
        assertEquals(settings.getString(R.string.pin_code_error), ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());

        enterPin(unlock, "1357");
        host.waitUntil("unlocked", TIMEOUT_MS, () -> host.top() == settings);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void changingThePinAsksForTheOldOneAndThenOnlyTheNewOneUnlocks() {
        setBiometrics(false);
        signIn();
        SettingsActivity settings = openAutoLockSettings();
        createPin(settings, "1357");

        // with a PIN set, the same entry changes it: old PIN, then the new one twice
        PasscodeLockActivity change = openFromAutoLockSettings(settings, R.string.pref_key_auto_lock_pin);
        assertEquals(AppLockActivity.Mode.CHANGE, change.getType());
        enterPin(change, "1357");
        assertEquals(AppLockActivity.Mode.CREATE, change.getType());
        enterPin(change, "2468");
        enterPin(change, "2468");
        host.waitUntil("back in the settings", TIMEOUT_MS, () -> change.isFinishing() && host.top() == settings);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        assertTrue(appLock().checkPasscode("2468"));
        assertFalse(appLock().checkPasscode("1357"));
    }

    @Test
    public void turningThePinOffLeavesTheAppUnlockedAfterTheTimeout() {
        setBiometrics(false);
        signIn();
        SettingsActivity settings = openAutoLockSettings();
        createPin(settings, "1357");

        // "off" asks for the PIN once more
        PasscodeLockActivity off = openFromAutoLockSettings(settings, R.string.pref_key_auto_lock_off);
        assertEquals(AppLockActivity.Mode.DISABLE, off.getType());
        enterPin(off, "1357");
        host.waitUntil("back in the settings", TIMEOUT_MS, () -> off.isFinishing() && host.top() == settings);
        assertFalse(appLock().isPasscodeSet());

        // the lock's settings are gone with it (timeout back at its default); away longer than it: no lock
        shortenTimeout();
        leaveAndReturnAfter(AFTER);
        while (host.step()) {
            host.idle();
        }
        assertTrue(host.top() == settings);
    }

    @Test
    public void theFingerprintUnlocks() {
        setBiometrics(true);
        MainActivity main = signIn();
        assertTrue(appLock().setPasscode("4711"));
        shortenTimeout();

        leaveAndReturnAfter(AFTER);
        PasscodeLockActivity lock = waitForLockScreen();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.button_pinLock_fingerprint).getVisibility());
        // signed in, the lock screen asks for the fingerprint by itself
        host.waitUntil("the fingerprint prompt", TIMEOUT_MS, () -> {
            try {
                return ShadowBiometricPrompt.getCurrentPrompt() != null;
            } catch (RuntimeException noPromptYet) {
                return false;
            }
        });
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        host.waitUntil("unlocked", TIMEOUT_MS, () -> host.top() == main);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void aForgottenPinSignsOut() {
        setBiometrics(false);
        signIn();
        host.waitUntil("the push registration", TIMEOUT_MS,
                () -> !server.state().table(PushRegistrationStub.TABLE).isEmpty());
        assertTrue(appLock().setPasscode("4711"));
        shortenTimeout();

        leaveAndReturnAfter(AFTER);
        PasscodeLockActivity lock = waitForLockScreen();
        View forgotten = lock.findViewById(R.id.button_pinLock_forgotten);
        assertEquals(View.VISIBLE, forgotten.getVisibility());

        // the state right when the account is gone (the start screen then offers the login again)
        boolean[] registrationLeft = new boolean[1];
        boolean[] pinLeft = new boolean[1];
        long[] lastClick = new long[1];
        host.waitUntil("signed out", TIMEOUT_MS, () -> {
            // the button answers once the lock screen knows the session; a click starts the sign-out
            if (!lock.isFinishing() && System.currentTimeMillis() - lastClick[0] > 3000) {
                lastClick[0] = System.currentTimeMillis();
                forgotten.performClick();
            }
            if (OneClickApplication.injection().getAuthenticationManager().hasAccount()) {
                return false;
            }
            registrationLeft[0] = !server.state().table(PushRegistrationStub.TABLE).isEmpty();
            pinLeft[0] = appLock().isPasscodeSet();
            return true;
        });
        host.waitUntil("the lock screen closed", TIMEOUT_MS, () -> lock.isFinishing());
        // sign-out removed the device's push registration and the PIN
        assertFalse(registrationLeft[0]);
        assertFalse(pinLeft[0]);
    }
}
