/*
 * Abstract activity that runs a numeric PIN screen to create, confirm, change, disable or check
 * the passcode held by the LockManager's AppLock. initLayout reads the mode from the launching
 * intent, wires the digit, delete, forgotten and fingerprint buttons, and resets the entry. Each
 * digit press appends to mPinCode until getPinLength is reached, and then onPinCodeInput acts on
 * the current mode. CREATE turns into ENABLE_CONFIRM and CHANGE turns into CREATE on the same
 * screen, so mType moves while mTypeFromIntent keeps the starting mode. A biometric success enters
 * the same onPinCodeInput path with the passcode check skipped.
 */
package com.calvelio.oneclick.common.passcodelock;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.button.MaterialButton;
import com.calvelio.oneclick.common.R;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.LongClickListener;
import com.calvelio.oneclick.common.diagnostics.EventProperties;
import com.calvelio.oneclick.common.diagnostics.TimberUtil;
import com.calvelio.oneclick.common.passcodelock.kotlin.BiometricChecker;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public abstract class AppLockActivity extends PinCompatActivity {

    public static final String TAG = AppLockActivity.class.getSimpleName();

    /**
     * Sent through LocalBroadcastManager when the user backs out of an UNLOCK challenge.
     */
    public static final String ACTION_CANCEL = TAG + ".actionCancelled";

    private static final int DEFAULT_PIN_LENGTH = 4;

    /**
     * Intent extra that hides the forgotten button in every mode.
     */
    protected static final String EXTRA_BOOLEAN_FORCE_HIDE_FORGOTTEN_BUTTON = "extra_boolean_force_hide_forgotten_button";

    /**
     * Intent extra that hides the fingerprint button in every mode.
     */
    protected static final String EXTRA_BOOLEAN_FORCE_HIDE_FINGERPRINT_BUTTON = "extra_boolean_force_hide_fingerprint_button";

    /**
     * Current step, which changes mid-flow (CREATE to ENABLE_CONFIRM, CHANGE to CREATE) and
     * selects the branch in onPinCodeInput.
     */
    protected int mType = Mode.UNLOCK;

    /**
     * Number reported to onPinFailure. It starts at 1, grows after each failure and returns to 1
     * on success.
     */
    protected int mAttempts = 1;

    /**
     * Set only by onPinCodeSuccess; finish uses it to decide whether to record the last active
     * time.
     */
    private boolean mIsCodeSuccessful = false;

    /**
     * Digits entered so far, written through setPinCode so the delete buttons follow whether it is
     * empty.
     */
    protected String mPinCode;

    /**
     * First entry made in CREATE, which the ENABLE_CONFIRM entry must match.
     */
    protected String mOldPinCode;

    private PinLockCodeView mPinLockCodeView;

    private TextView mStepTextView;

    private Button mForgottenButton;

    private MaterialButton mFingerprintButton;

    private MaterialButton mDeleteButton;

    private ClickListener mClickListenerFingerprint;

    private ClickListener mClickListenerForgotten;

    private ClickListener mClickListenerDelete;

    private LongClickListener mLongClickListenerDelete;

    /**
     * One listener per digit key; index i handles digit i.
     */
    private ClickListener[] mClickListenerPins = new ClickListener[10];

    protected LockManager mLockManager;

    private boolean mForceHideForgottenButton = false;

    private boolean mForceHideFingerprintButton = false;

    /**
     * Mode the screen was launched with, so ENABLE_CONFIRM can tell a fresh creation, which logs
     * an event, from the tail of a change.
     */
    protected int mTypeFromIntent = Mode.UNLOCK;

    private BiometricChecker mBiometricChecker;
    private BiometricPrompt mBiometricPrompt;
    private BiometricPrompt.PromptInfo mPromptInfo;
    private BiometricPrompt.AuthenticationCallback mBiometricCallback;
    private ExecutorService mBiometricExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initLayout, because the button visibility logic calls
        // supportsFingerprint, which reads mBiometricChecker set here.
        setupFingerprint();
        initLayout(getIntent());
    }

    @Override
    protected final void onSetContentView() {
        setContentView(getContentView());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reruns the whole setup so a redelivered intent applies its new mode and starts from an
        // empty entry.
        initLayout(intent);
    }

    protected boolean isForceHideForgottenButton() {
        return mForceHideForgottenButton;
    }

    protected boolean isForceHideFingerprintButton() {
        return mForceHideFingerprintButton;
    }

    private void initLayout(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Sets both the working mode and the launch mode; without extras both keep their
            // earlier values (UNLOCK at first launch).
            mType = mTypeFromIntent = extras.getInt("type", Mode.UNLOCK);
            mForceHideForgottenButton = extras.getBoolean(EXTRA_BOOLEAN_FORCE_HIDE_FORGOTTEN_BUTTON, false);
            mForceHideFingerprintButton = extras.getBoolean(EXTRA_BOOLEAN_FORCE_HIDE_FINGERPRINT_BUTTON, false);
        }

        mLockManager = LockManager.getInstance();

        // Assigned directly rather than through setPinCode, which needs the delete listeners and
        // the code view that are only set up further down.
        mPinCode = "";
        mOldPinCode = "";

        // Steps text
        mStepTextView = (TextView) findViewById(R.id.textView_pinlock_step);
        setStepText();

        // Logo
        ImageView logoImageView = (ImageView) findViewById(R.id.imageView_pinlock_logo);
        logoImageView.setImageDrawable(getLogo());

        // PinLock View
        mPinLockCodeView = (PinLockCodeView) findViewById(R.id.pin_lock_code_view);
        mPinLockCodeView.setCodeLength(getPinLength());

        // Ensures an AppLock exists before its cancelled flag is cleared on the next line.
        enableAppLockerIfDoesNotExist();
        mLockManager.getAppLock().setPinChallengeCancelled(false);

        mForgottenButton = (Button) findViewById(R.id.button_pinLock_forgotten);
        // initLayout runs again on each new intent, so the earlier listener is destroyed before a
        // replacement is made; the same applies to the other buttons below.
        if (mClickListenerForgotten != null) {
            mClickListenerForgotten.destroy();
        }
        mClickListenerForgotten = new ClickListener(mForgottenButton, getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgottenClicked();
            }
        });
        setForgottenButtonVisibility(mType);

        // Fingerprint
        mFingerprintButton = findViewById(R.id.button_pinLock_fingerprint);
        if (mClickListenerFingerprint != null) {
            mClickListenerFingerprint.destroy();
        }
        mClickListenerFingerprint = new ClickListener(mFingerprintButton, this.getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFingerprintClicked();
            }
        });
        setFingerprintButtonVisibility(mType);

        // Delete button
        mDeleteButton = (MaterialButton) findViewById(R.id.button_pinLock_delete);
        if (mClickListenerDelete != null) {
            mClickListenerDelete.destroy();
        }
        mClickListenerDelete = new ClickListener(mDeleteButton, this.getLifecycle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the last digit, e.g. "123" becomes "12" and the view shows two filled
                // positions. On an empty entry it only disables the delete buttons.
                if (mPinCode.length() > 0) {
                    String mutPin = mPinCode.substring(0, mPinCode.length() - 1);
                    mPinLockCodeView.updateCode(mutPin.length());
                    onPinChange(mutPin.length(), mutPin);
                } else {
                    onEmpty();
                }

            }
        });

        if (mLongClickListenerDelete != null) {
            mLongClickListenerDelete.destroy();
        }
        mLongClickListenerDelete = new LongClickListener(mDeleteButton, this.getLifecycle(), new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press clears the whole entry at once.
                if (mPinCode.length() > 0) {
                    mPinLockCodeView.updateCode(0);
                    onPinChange(0, "");
                } else {
                    onEmpty();
                }
                return true;
            }
        });

        // Keys must exist before setKeyListenerEnabled runs, since it touches every slot of
        // mClickListenerPins.
        setupKeyButtons();
        setKeyListenerEnabled(true);
    }

    private void setupKeyButtons() {
        for (ClickListener clickListener : mClickListenerPins) {
            if (clickListener != null) {
                clickListener.destroy();
            }
        }
        // Ids are ordered so that index i is the button for digit i.
        int[] keyButtonIds = {
                R.id.button_pinLock_zero,
                R.id.button_pinLock_one,
                R.id.button_pinLock_two,
                R.id.button_pinLock_three,
                R.id.button_pinLock_four,
                R.id.button_pinLock_five,
                R.id.button_pinLock_six,
                R.id.button_pinLock_seven,
                R.id.button_pinLock_eight,
                R.id.button_pinLock_nine
        };

        for (int i = 0; i < 10; i++) {
            // Captured per iteration, so each lambda keeps its own digit.
            final String keyValue = String.valueOf(i);
            View button = findViewById(keyButtonIds[i]);
            mClickListenerPins[i] = new ClickListener(button, getLifecycle(), v -> handleKeyValue(keyValue));
        }
    }

    private void handleKeyValue(String keyValue) {
        int pinLength = getPinLength();
        // With the default length 4, "123" plus "7" gives "1237", which is complete. Shorter
        // results are stored through onPinChange. A press on an already full entry resubmits the
        // stored code instead of appending.
        if (mPinCode.length() < pinLength) {
            String newCode = mPinCode.concat(String.valueOf(keyValue));
            mPinLockCodeView.updateCode(newCode.length());
            if (newCode.length() == pinLength) {
                // Keys are disabled so no further digit can be taken before the posted completion
                // runs on a later pass of the UI loop. They are re-enabled just before onComplete.
                setKeyListenerEnabled(false);
                mPinLockCodeView.post(() -> {
                    setKeyListenerEnabled(true);
                    onComplete(newCode);
                });
            } else {
                onPinChange(newCode.length(), newCode);
            }
        } else if (mPinCode.length() == pinLength) {
            onComplete(mPinCode);
        }
    }

    private void setKeyListenerEnabled(boolean enabled) {
        for (ClickListener listener :
                mClickListenerPins) {
            // Assumes all ten key listeners exist, which setupKeyButtons guarantees.
            listener.setEnabled(enabled);
        }

    }

    /**
     * Creates the lock first if needed, so disableAndRemoveConfiguration has an instance to act
     * on.
     */
    protected void removeAutoLock() {
        enableAppLockerIfDoesNotExist();
        mLockManager.getAppLock().disableAndRemoveConfiguration();
    }

    /**
     * Creates and enables a lock only when none is registered. Exceptions from createAppLock or
     * enable are logged and not rethrown.
     */
    private void enableAppLockerIfDoesNotExist() {
        try {
            if (mLockManager.getAppLock() == null) {
                mLockManager.setAppLock(createAppLock());
                mLockManager.getAppLock().enable();
            }
        } catch (Exception ex) {
            Timber.tag(TAG).e(ex.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setStepText() {
        mStepTextView.setText(getStepText(mType));
    }

    /**
     * Returns null for any value outside the five modes.
     */
    private String getStepText(int type) {
        switch (type) {
            case Mode.CREATE:
                return getString(R.string.pin_code_step_create);
            case Mode.DISABLE:
                return getString(R.string.pin_code_step_disable);
            case Mode.ENABLE_CONFIRM:
                return getString(R.string.pin_code_step_enable_confirm);
            case Mode.CHANGE:
                return getString(R.string.pin_code_step_change);
            case Mode.UNLOCK:
                return getString(R.string.pin_code_step_unlock);
            default:
                return null;
        }
    }

    @Override
    public void finish() {
        // The last active time is stored only after a correct code or a biometric success in this
        // screen.
        super.finish();
        if (mIsCodeSuccessful && mLockManager != null) {
            AppLock appLock = mLockManager.getAppLock();
            if (appLock != null) {
                appLock.setLastActiveMillis();
            }
        }
    }

    private void onComplete(String input) {
        Timber.tag(TAG).d("Pin complete");

        // Storing the full code also enables the delete buttons. When already on the UI thread,
        // runOnUiThread runs the check immediately.
        setPinCode(input);

        runOnUiThread(() -> onPinCodeInput(false));
    }

    private void onEmpty() {
        // Nothing is left to delete, so both the tap and long-press delete handlers are switched
        // off.
        mClickListenerDelete.disable();
        mLongClickListenerDelete.disable();
        Timber.tag(TAG).d("Pin empty");
    }

    private void onPinChange(int pinLength, String intermediatePin) {
        Timber.tag(TAG).d("Pin changed, new length " + pinLength);
        setPinCode(intermediatePin);
    }

    /**
     * With isBiometricLogin true, the DISABLE, CHANGE and UNLOCK branches skip checkPasscode.
     */
    protected void onPinCodeInput(boolean isBiometricLogin) {
        switch (mType) {
            // Keeps the first entry, clears the field and asks for a confirmation. Neither the
            // fingerprint nor the forgotten button is shown in ENABLE_CONFIRM.
            case Mode.CREATE:
                mOldPinCode = mPinCode;
                setPinCode("");
                mType = Mode.ENABLE_CONFIRM;
                setStepText();
                setFingerprintButtonVisibility(mType);
                setForgottenButtonVisibility(mType);
                break;
            case Mode.ENABLE_CONFIRM:
                // On a mismatch the field is cleared but mode and mOldPinCode stay, so only the
                // confirmation is retried.
                if (mPinCode.equals(mOldPinCode)) {
                    if (mTypeFromIntent == Mode.CREATE) {
                        TimberUtil.event(TAG, "App_Auto_Lock", new EventProperties().add("lock", "pin"));
                    }
                    setResult(RESULT_OK);
                    // The passcode is stored off the main thread, and success and finish run on
                    // the UI thread only after storing completes.
                    new Thread() {
                        @Override
                        public void run() {
                            mLockManager.getAppLock().setPasscode(mPinCode);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onPinCodeSuccess();
                                    finish();
                                }
                            });
                        }
                    }.start();
                } else {
                    setPinCode("");
                    setStepText();
                    onPinCodeError();
                }
                break;
            case Mode.DISABLE:
                if (isBiometricLogin || mLockManager.getAppLock().checkPasscode(mPinCode)) {
                    setResult(RESULT_OK);
                    // Passing null clears the stored passcode.
                    mLockManager.getAppLock().setPasscode(null);
                    TimberUtil.event(TAG, "App_Auto_Lock", new EventProperties().add("lock", "off"));
                    onPinCodeSuccess();
                    finish();
                } else {
                    onPinCodeError();
                }
                break;
            case Mode.CHANGE:
                // After the old code is verified the screen switches to CREATE, so the next two
                // entries set and confirm the new code; the activity stays open.
                if (isBiometricLogin || mLockManager.getAppLock().checkPasscode(mPinCode)) {
                    setPinCode("");
                    mType = Mode.CREATE;
                    setStepText();
                    setFingerprintButtonVisibility(mType);
                    setForgottenButtonVisibility(mType);
                    onPinCodeSuccess();
                } else {
                    onPinCodeError();
                }
                break;
            case Mode.UNLOCK:
                // This case has no break of its own and falls into default, which only breaks.
                if (isBiometricLogin || mLockManager.getAppLock().checkPasscode(mPinCode)) {
                    setResult(RESULT_OK);
                    onPinCodeSuccess();
                    finish();
                } else {
                    onPinCodeError();
                }
            default:
                break;
        }

    }

    protected void onFingerprintClicked() {
        // Results arrive through mBiometricCallback on mBiometricExecutor.
        mBiometricPrompt.authenticate(mPromptInfo);
    }

    private void setForgottenButtonVisibility(int type) {
        // Shown only in UNLOCK, DISABLE and CHANGE, and never when the intent extra forces it
        // hidden.
        if (isForceHideForgottenButton() || !(type == Mode.UNLOCK || type == Mode.DISABLE || type == Mode.CHANGE)) {
            mForgottenButton.setVisibility(View.GONE);
            mClickListenerForgotten.disable();
        } else {
            mForgottenButton.setVisibility(View.VISIBLE);
            mClickListenerForgotten.enable();
        }
    }

    protected abstract void onForgottenClicked();

    private void setupFingerprint() {
        mBiometricChecker = BiometricChecker.Companion.getInstance(this);
        mBiometricCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Only error code 11 is shown to the user; all other errors are ignored. The toast
                // is posted to the UI thread because callbacks run on the executor.
                if (errorCode == 11) {
                    runOnUiThread(() -> Toast.makeText(AppLockActivity.this,
                        errString,
                        Toast.LENGTH_SHORT
                    ).show());
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Callback runs on the executor thread, so it hops to the UI thread and reuses the
                // passcode path with the check skipped.
                runOnUiThread(() -> onPinCodeInput(true));
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        };

        // Single background thread that receives the prompt callbacks; it is shut down in
        // onDestroy.
        mBiometricExecutor = Executors.newSingleThreadExecutor();
        mBiometricPrompt = new BiometricPrompt(AppLockActivity.this, mBiometricExecutor, mBiometricCallback);
        mPromptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.pin_code_fingerprint_title))
                .setNegativeButtonText(getString(R.string.pin_code_fingerprint_negative_button))
                .build();
    }

    @Override
    protected void onDestroy() {
        // References are dropped and the executor stopped before the base class tears down the
        // activity.
        mBiometricCallback = null;
        mBiometricPrompt = null;
        if (mBiometricExecutor != null) {
            mBiometricExecutor.shutdown();
        }
        super.onDestroy();
    }

    protected boolean supportsFingerprint() {
        // Requires the subclass's feature flag, biometrics reported by the checker, and no forced
        // hide.
        return hasFingerprintFeature() && mBiometricChecker.getHasBiometrics() && !isForceHideFingerprintButton();
    }

    private void setFingerprintButtonVisibility(int type) {
        // Like the forgotten button, limited to UNLOCK, DISABLE and CHANGE.
        if (supportsFingerprint() && (type == Mode.UNLOCK || type == Mode.DISABLE || type == Mode.CHANGE)) {
            mFingerprintButton.setVisibility(View.VISIBLE);
            mClickListenerFingerprint.enable();
        } else {
            mFingerprintButton.setVisibility(View.GONE);
            mClickListenerFingerprint.disable();
        }
    }

    protected abstract boolean hasFingerprintFeature();

    @Override
    public void onBackPressed() {
        // Back is ignored unless the current mode is in getBackableTypes. By default only CHANGE
        // and DISABLE qualify, so the UNLOCK cancel branch runs only if a subclass adds UNLOCK.
        if (getBackableTypes().contains(mType)) {
            boolean isCancelled = Mode.UNLOCK == getType();

            if (isCancelled) {
                mLockManager.getAppLock().setPinChallengeCancelled(true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent().setAction(AppLockActivity.ACTION_CANCEL));
            }
            super.onBackPressed();
        }
    }

    public List<Integer> getBackableTypes() {
        return Arrays.asList(Mode.CHANGE, Mode.DISABLE);
    }

    protected void onPinCodeError() {
        // Reports the current count and then increments it: the first failure reports 1, the
        // second 2.
        onPinFailure(mAttempts++);
        // Clearing the entry is posted to the UI thread.
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                setPinCode("");
            }
        });
    }

    protected void onPinCodeSuccess() {
        mIsCodeSuccessful = true;
        // Reports how many tries it took, 1 plus the failures since the last success, then resets
        // the counter.
        onPinSuccess(mAttempts);
        mAttempts = 1;
    }

    protected abstract AppLock createAppLock();

    public abstract void onPinFailure(int attempts);

    public abstract void onPinSuccess(int attempts);

    /**
     * The single place that keeps the delete handlers in step with the entry; an empty entry also
     * clears the indicator view.
     */
    private void setPinCode(String pinCode) {
        mPinCode = pinCode;
        if (TextUtils.isEmpty(pinCode)) {
            mPinLockCodeView.clearCode();
            mClickListenerDelete.disable();
            mLongClickListenerDelete.disable();
        } else {
            mClickListenerDelete.enable();
            mLongClickListenerDelete.enable();
        }
    }

    public int getType() {
        return mType;
    }

    public int getContentView() {
        return R.layout.activity_pin_lock;
    }

    protected abstract Drawable getLogo();

    /**
     * Overridable; both the code view and handleKeyValue use this length.
     */
    public int getPinLength() {
        return DEFAULT_PIN_LENGTH;
    }

    /**
     * Mode values read from the "type" intent extra and held in mType.
     */
    public static class Mode {

        public static final int CREATE = 0;
        public static final int DISABLE = 1;
        public static final int CHANGE = 2;
        public static final int ENABLE_CONFIRM = 3;
        public static final int UNLOCK = 4;
    }
}
