package com.calvelio.oneclick.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.calvelio.oneclick.stubs.host.BrowserStep;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of Android's activity manager for tests: launches activities with Robolectric,
 * follows the activities the app starts (for result or not), hands results of finished activities
 * back to their callers, delivers CLEAR_TOP/SINGLE_TOP intents to the running instance, and sends
 * https VIEW intents to the stand-in browser ({@link BrowserStep}), whose redirect it hands to the
 * app's redirect activity.
 */
public final class ActivityHost {

    /** A running activity, with who started it and how. */
    public static final class Entry {
        public final ActivityController<? extends Activity> controller;
        final Entry caller;
        final Intent startIntent;
        final int requestCode;
        boolean stopped;
        boolean resumed;
        boolean started;

        Entry(ActivityController<? extends Activity> controller, Entry caller, Intent startIntent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.startIntent = startIntent;
            this.requestCode = requestCode;
        }

        public Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> mStack = new ArrayList<>();
    private final List<Class<?>> mFinishedOk = new ArrayList<>();
    private String mLogin;
    private String mPassword;
    private final String mRedirectActivity;

    public ActivityHost(String redirectActivity) {
        mRedirectActivity = redirectActivity;
    }

    /** The credentials the browser step signs in with. */
    public void setCredentials(String login, String password) {
        mLogin = login;
        mPassword = password;
    }

    public <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return (T) start(activityClass, intent, null, -1).activity();
    }

    /** The top running activity, or null. */
    public Activity top() {
        Entry e = topEntry();
        return e == null ? null : e.activity();
    }

    public List<Entry> running() {
        return new ArrayList<>(mStack);
    }

    /** Whether an activity of this class finished with RESULT_OK since the host began. */
    public boolean finishedOk(Class<?> activityClass) {
        return mFinishedOk.contains(activityClass);
    }

    /** Runs what is due on the main looper. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the app on until {@code condition} holds: runs the main looper, follows started
     * activities and results, lets background threads work. Fails after {@code timeoutMs}.
     */
    public void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            while (step()) {
                idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + "; running: " + describe());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Does one thing the system would do next; false when nothing was pending. */
    public boolean step() {
        // 1. an activity the app started
        Intent next = null;
        int requestCode = -1;
        if (mStack.isEmpty()) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } else {
            // Robolectric keeps every started activity in one queue, whoever started it
            ShadowActivity.IntentForResult forResult = shadowOf(mStack.get(0).activity()).getNextStartedActivityForResult();
            if (forResult != null) {
                next = forResult.intent;
                requestCode = forResult.requestCode;
            }
        }
        if (next != null) {
            handleStarted(next, requestCode);
            return true;
        }
        // 2. an activity that finished: its result goes to its caller
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Entry e = mStack.get(i);
            if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                finish(e);
                return true;
            }
        }
        // 3. the activity now on top comes back to the front
        Entry top = topEntry();
        if (top != null && !top.resumed) {
            bringBack(top);
            return true;
        }
        return false;
    }

    private void handleStarted(Intent intent, int requestCode) {
        Entry caller = topEntry();
        if (BrowserStep.isBrowserIntent(intent)) {
            if (caller != null) {
                pauseAndStop(caller);
            }
            try {
                Uri redirect = BrowserStep.open(intent.getData(), mLogin, mPassword);
                if (redirect != null) {
                    handleStarted(BrowserStep.redirectIntent(RuntimeEnvironment.getApplication(), redirect,
                            mRedirectActivity), -1);
                }
            } catch (Exception e) {
                throw new AssertionError("browser step failed", e);
            }
            return;
        }
        Class<? extends Activity> target = resolve(intent);
        if (target == null) {
            // not an activity of this app (e.g. a share sheet): nothing runs it here
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            // a new task replaces every running activity
            for (int j = mStack.size() - 1; j >= 0; j--) {
                Entry old = mStack.get(j);
                if (!old.activity().isFinishing()) {
                    old.activity().finish();
                }
                finish(old);
            }
            caller = null;
        }
        if ((flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0) {
            for (int i = mStack.size() - 1; i >= 0; i--) {
                Entry e = mStack.get(i);
                if (e.activity().getClass() == target && !e.activity().isFinishing()) {
                    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                        for (int j = mStack.size() - 1; j > i; j--) {
                            Entry above = mStack.get(j);
                            if (!above.activity().isFinishing()) {
                                above.activity().finish();
                            }
                            finish(above);
                        }
                    }
                    pause(e);
                    e.controller.newIntent(intent);
                    bringBack(e);
                    return;
                }
            }
        }
        if (caller != null && !caller.activity().isFinishing()) {
            pause(caller);
        }
        start(target, intent, requestCode >= 0 ? caller : null, requestCode);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null
                    || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName(), false,
                    ActivityHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private Entry start(Class<? extends Activity> activityClass, Intent intent, Entry caller, int requestCode) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        Entry entry = new Entry(controller, caller, intent, requestCode);
        mStack.add(entry);
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            entry.started = true;
            entry.resumed = true;
        }
        return entry;
    }

    private static void pause(Entry e) {
        if (e.resumed) {
            e.controller.pause();
            e.resumed = false;
        }
    }

    private static void pauseAndStop(Entry e) {
        pause(e);
        if (e.started && !e.stopped) {
            e.controller.stop();
            e.stopped = true;
        }
    }

    private static void bringBack(Entry e) {
        if (e.stopped) {
            e.controller.restart();
            e.stopped = false;
        } else if (!e.started) {
            e.controller.start();
        }
        e.started = true;
        if (!e.resumed) {
            e.controller.resume().visible();
            e.resumed = true;
        }
    }

    private void finish(Entry e) {
        mStack.remove(e);
        Activity activity = e.activity();
        ShadowActivity shadow = shadowOf(activity);
        int resultCode = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        if (resultCode == Activity.RESULT_OK) {
            mFinishedOk.add(activity.getClass());
        }
        try {
            if (!activity.isDestroyed()) {
                pauseAndStop(e);
                e.controller.destroy();
            }
        } catch (RuntimeException ignored) {
            // an activity that finished inside onCreate may refuse further lifecycle steps
        }
        Entry caller = e.caller;
        if (caller != null && mStack.contains(caller) && !caller.activity().isFinishing() && e.requestCode >= 0) {
            shadowOf(caller.activity()).internalCallDispatchActivityResult(null, e.requestCode, resultCode, data);
        }
    }

    private Entry topEntry() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    /** Finishes and destroys every running activity (end of a test). */
    public void closeAll() {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Entry e = mStack.get(i);
            try {
                pauseAndStop(e);
                e.controller.destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        mStack.clear();
    }

    private String describe() {
        StringBuilder sb = new StringBuilder("[");
        for (Entry e : mStack) {
            sb.append(e.activity().getClass().getSimpleName()).append(e.activity().isFinishing() ? "(finishing)" : "")
                    .append(' ');
        }
        return sb.append(']').toString();
    }

    static Application application() {
        return RuntimeEnvironment.getApplication();
    }
}
