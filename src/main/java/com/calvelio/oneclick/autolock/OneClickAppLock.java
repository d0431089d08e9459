/*
 * Keeps the passcode-lock state for the app and decides, on each activity pause, resume and user
 * interaction, whether to show the lock screen. One shared instance, from getInstance, stores the
 * encrypted passcode, timeout, last-active time and flags in a private preference file.
 * PinCodeRepository does the key store encryption. enable registers this object as
 * PinCompatActivity's listener so lifecycle callbacks reach it. Setting a passcode enables it, and
 * removing the configuration disables it. On resume, if the time since the last recorded activity
 * exceeds the timeout, the lock activity for the current auth type is started; otherwise the
 * active time is refreshed.
 */
package com.calvelio.oneclick.autolock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.auth.aaa.presentation.PasscodeLockActivity;
import com.calvelio.oneclick.common.AuthType;
import com.calvelio.oneclick.common.passcodelock.AppLock;
import com.calvelio.oneclick.common.passcodelock.AppLockActivity;
import com.calvelio.oneclick.common.passcodelock.LifecycleInterface;
import com.calvelio.oneclick.common.passcodelock.LockManager;
import com.calvelio.oneclick.common.passcodelock.PinCompatActivity;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;

import timber.log.Timber;

public class OneClickAppLock<T extends AppLockActivity> extends AppLock implements LifecycleInterface {

    public static final String TAG = "OneClickAppLock";

    private static final String PASSWORD_PREFERENCE_KEY = "PASSCODE";
    private static final String LAST_ACTIVE_MILLIS_PREFERENCE_KEY = "LAST_ACTIVE_MILLIS";
    private static final String TIMEOUT_MILLIS_PREFERENCE_KEY = "TIMEOUT_MILLIS_PREFERENCE_KEY";
    private static final String PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY =
            "PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY";
    private static final String ONLY_BACKGROUND_TIMEOUT_PREFERENCE_KEY =
            "ONLY_BACKGROUND_TIMEOUT_PREFERENCE_KEY";

    /**
     * Created lazily in getInstance; the raw type is used because the activity class is picked at
     * runtime.
     */
    private static OneClickAppLock mInstance;

    private PreferenceWrapper mPreferences;
    private Class<T> mActivityClass;
    private PinCodeRepository mPinCodeRepository;

    public static OneClickAppLock getInstance(Context context) {

        // Creation is guarded by the LockManager class monitor, so concurrent first calls still
        // produce a single instance.
        synchronized (LockManager.class) {
            if (mInstance == null) {
                mInstance = new OneClickAppLock<>(context, OneClickAppLock.getAppLockActivityClass());
            }
        }

        return mInstance;
    }

    /**
     * Chooses the lock screen from the configured auth type: AAA and PASSWORD each have their own
     * activity, and any other value falls back to the identity one.
     */
    public static Class<? extends AppLockActivity> getAppLockActivityClass() {

        if (AppConfiguration.AUTH_TYPE == AuthType.AAA) {
            return PasscodeLockActivity.class;
        } else if (AppConfiguration.AUTH_TYPE == AuthType.PASSWORD) {
            return com.calvelio.oneclick.auth.password.presentation.PasscodeLockActivity.class;
        } else {
            return com.calvelio.oneclick.auth.identity.presentation.PasscodeLockActivity.class;
        }
    }

    private OneClickAppLock(Context context, Class<T> cls) {

        mPreferences = PreferenceWrapper.create(context,
                "com.calvelio.oneclick.taxadvisor", Context.MODE_PRIVATE);
        mPinCodeRepository = new PinCodeRepository(context);
        mActivityClass = cls;
    }

    //
    // Public Methods
    //

    @Override
    public void setTimeout(long milliSecond) {

        mPreferences.setPreference(TIMEOUT_MILLIS_PREFERENCE_KEY, milliSecond);
    }

    @Override
    public long getTimeout() {

        // Falls back to 10000 ms, ten seconds, when no timeout has been stored.
        return mPreferences.getLong(TIMEOUT_MILLIS_PREFERENCE_KEY, 10000L);
    }

    @Override
    public boolean pinChallengeCancelled() {

        return mPreferences.getBoolean(PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY, false);
    }

    @Override
    public void setPinChallengeCancelled(boolean cancelled) {

        mPreferences.setPreference(PIN_CHALLENGE_CANCELLED_PREFERENCE_KEY, cancelled);
    }

    @Override
    public boolean onlyBackgroundTimeout() {

        return mPreferences.getBoolean(ONLY_BACKGROUND_TIMEOUT_PREFERENCE_KEY, false);
    }

    @Override
    public void setOnlyBackgroundTimeout(boolean onlyBackgroundTimeout) {

        mPreferences.setPreference(ONLY_BACKGROUND_TIMEOUT_PREFERENCE_KEY, onlyBackgroundTimeout);
    }

    @Override
    public void enable() {
        PinCompatActivity.setListener(this);
    }

    @Override
    public void disable() {
        PinCompatActivity.clearListeners();
    }

    @Override
    public void disableAndRemoveConfiguration() {

        disableAndRemoveConfigurationInternal();
    }

    /**
     * The PIN key is deleted first, and only if that succeeds are the listener and stored settings
     * cleared, so a failed delete leaves the lock fully configured. The pin-challenge-cancelled
     * flag is not among the removed keys and keeps its value. Returns whether the removal went
     * through.
     */
    private boolean disableAndRemoveConfigurationInternal() {

        PasscodeResult<Boolean> result = mPinCodeRepository.delete();
        if(result.getError() == null) {
            disable();
            mPreferences.getEditor().
                    remove(PASSWORD_PREFERENCE_KEY)
                    .remove(LAST_ACTIVE_MILLIS_PREFERENCE_KEY)
                    .remove(TIMEOUT_MILLIS_PREFERENCE_KEY)
                    .remove(ONLY_BACKGROUND_TIMEOUT_PREFERENCE_KEY)
                    .apply();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public long getLastActiveMillis() {

        // 0 means no active time was recorded, which shouldLockSceen treats as needing a lock.
        return mPreferences.getLong(LAST_ACTIVE_MILLIS_PREFERENCE_KEY, 0);
    }

    @Override
    public void setLastActiveMillis() {

        mPreferences.setPreference(LAST_ACTIVE_MILLIS_PREFERENCE_KEY, System.currentTimeMillis());
    }

    @Override
    public void removeLastActiveMillis() {

        mPreferences.removePreference(LAST_ACTIVE_MILLIS_PREFERENCE_KEY);
    }

    @Override
    public boolean checkPasscode(String passcode) {

        // An empty string is passed when no passcode is stored; any key store error makes the
        // check return false instead of throwing.
        String encodedPasscode = mPreferences.getString(PASSWORD_PREFERENCE_KEY, "");
        PasscodeResult<Boolean> passcodeResult = mPinCodeRepository.checkPin(encodedPasscode, passcode);

        if(passcodeResult.getError() == null) {
            return passcodeResult.getResult();
        } else {
            return false;
        }
    }

    @Override
    public boolean setPasscode(String passcode) {

        // A null passcode turns the lock off and removes its configuration.
        if (passcode == null) {
            return disableAndRemoveConfigurationInternal();
        } else {
            // Only the encrypted form is stored; success also enables the lock so that lifecycle
            // callbacks start arriving.
            PasscodeResult<String> passcodeResult = mPinCodeRepository.encodePin(passcode);
            if(passcodeResult.getError() == null) {
                String encodePin = passcodeResult.getResult();
                mPreferences.setPreference(PASSWORD_PREFERENCE_KEY, encodePin);
                enable();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isPasscodeSet() {

        String encodePin = mPreferences.getString(PASSWORD_PREFERENCE_KEY, "");
        return !TextUtils.isEmpty(encodePin);
    }

    @Override
    public boolean isIgnoredActivity(Activity activity) {

        String className = activity.getClass().getName();
        // mIgnoredActivities is inherited from AppLock and is matched against fully qualified
        // class names.
        if(mIgnoredActivities .contains(className)) {
            Timber.tag(TAG).d("ignore activity %s", className);
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldLockSceen(Activity activity) {

        Timber.tag(TAG).d("Lollipin shouldLockSceen() called");

        // A cancelled PIN challenge forces the lock regardless of passcode or timeout.
        if(pinChallengeCancelled()){
            return true;
        }

        // A lock activity already opened with type 4, the value onActivityResumed puts in its
        // intent, is not locked again.
        if(activity instanceof AppLockActivity && ((AppLockActivity)activity).getType() == 4) {
            Timber.tag(TAG).d("already unlock activity");
            return false;
        }

        if(!isPasscodeSet()) {
            Timber.tag(TAG).d("lock passcode not set.");
            return false;
        }

        long lastActiveMillis = getLastActiveMillis();
        long millisToNow = System.currentTimeMillis() - lastActiveMillis;
        long timeout = getTimeout();

        // Example: last active at 1000, now 12500 and timeout 10000 give millisToNow 11500, which
        // is over 10000, so the screen locks. A missing time of 0 always locks.
        if (lastActiveMillis <= 0 || millisToNow > timeout) {
            return true;
        } else {
            Timber.tag(TAG).d("no enough timeout " + millisToNow + " for " + timeout);
            return false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        if(isIgnoredActivity(activity)) {
            return;
        }
        String className = activity.getClass().getName();
        Timber.tag(TAG).d("onActivityPaused %s", className);

        // Time is recorded only while unlocked and outside lock screens, so pausing the lock
        // screen does not restart the timeout clock.
        if(!shouldLockSceen(activity) && !(activity instanceof AppLockActivity)) {
            setLastActiveMillis();
        }
    }

    @Override
    public void onActivityUserInteraction(Activity activity) {

        // With onlyBackgroundTimeout on, each user interaction also moves the last-active time
        // forward, so the timeout counts from the last touch as well as from the last pause or
        // resume.
        if(onlyBackgroundTimeout() && !shouldLockSceen(activity) && !(activity instanceof AppLockActivity)) {
            setLastActiveMillis();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        if(isIgnoredActivity(activity)) {
            return;
        }
        String className = activity.getClass().getName();
        Timber.tag(TAG).d("onActivityResumed %s", className);

        if(shouldLockSceen(activity)) {
            Timber.tag(TAG).d("mActivityClass.getClass() %s", mActivityClass);
            // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK; type 4
            // is the value the check in shouldLockSceen skips.
            Intent lockIntent = new Intent(activity.getApplicationContext(), mActivityClass);
            lockIntent.putExtra("type", 4);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.getApplication().startActivity(lockIntent);
        } else if(!(activity instanceof AppLockActivity)) {
            // When no lock is needed, the resume itself counts as activity.
            setLastActiveMillis();
        }
    }
}
