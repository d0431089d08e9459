package com.calvelio.oneclick.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.view.View;

import com.calvelio.oneclick.R;
import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.conversation.kotlin.signalr.SignalRService;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.stubs.StubServer;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.stubs.host.AndroidKeyStoreProvider;
import com.calvelio.oneclick.stubs.host.BrowserStep;
import com.calvelio.oneclick.stubs.host.FirebaseHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/**
 * Base of the app's tests: the stand-in servers of stubs/ (started once per JVM, state reseeded
 * for each test), the host's parts (browser, AndroidKeyStore provider, FirebaseApp), the app's
 * settings pointed at the stand-ins, and {@link #signIn()}, which drives the real sign-in
 * (MainActivity, Login, AppAuth, the browser step, the redirect, the token exchange, userinfo,
 * claims, apps) as the seeded advisor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OneClickTestCase {

    /** The app's preference file that holds the server settings. */
    public static final String PREFERENCES = "com.calvelio.oneclick.taxadvisor";
    public static final String LOGIN = StubState.Seed.ADVISOR_LOGIN;
    public static final String PASSWORD = StubState.Seed.ADVISOR_PASSWORD;
    public static final long TIMEOUT_MS = 30_000;

    protected StubServer server;
    protected ActivityHost host;

    @Before
    public final void setUpStandIns() throws Exception {
        FreshProcess.reset();
        server = StubServer.get();
        server.reset();
        Context app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreProvider.install();
        BrowserStep.installBrowser(app);
        FirebaseHost.initialize(app);
        pointAppAtStandIns(app);
        host = new ActivityHost("com.calvelio.oneclick.auth.identity.presentation.RedirectUriReceiverActivity");
        host.setCredentials(LOGIN, PASSWORD);
    }

    @After
    public final void tearDownActivities() {
        if (host != null) {
            host.closeAll();
        }
    }

    /**
     * Writes the server settings (use own URLs; the sign-in base domain) and runs the app's start
     * configuration again, as the app does on its next start after the settings changed.
     */
    public static void pointAppAtStandIns(Context context) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit()
                .putBoolean("pref_key_global_use_urls", true)
                .putString("pref_key_global_url_aoc", StubServer.DOMAIN)
                .commit();
        Method configure = OneClickApplication.class.getDeclaredMethod("refreshConfigurationFromAppSettings");
        configure.setAccessible(true);
        configure.invoke(OneClickApplication.get());
    }

    /** Observes the LiveData until its value meets the condition, running the main looper meanwhile. */
    protected <T> T await(String what, LiveData<T> liveData, Predicate<T> done) {
        AtomicReference<T> last = new AtomicReference<>();
        liveData.observeForever(last::set);
        host.waitUntil(what, TIMEOUT_MS, () -> last.get() != null && done.test(last.get()));
        return last.get();
    }

    /** The id of the seeded organization with this name. */
    protected String clientId(String name) {
        return StubState.str(server.state().where(StubState.ORGANIZATIONS,
                o -> name.equals(StubState.str(o, "Name"))).get(0), "Id");
    }

    protected static boolean finished(Resource<?> resource) {
        return resource.status != Status.LOADING;
    }

    protected static boolean finished(ProgressResource<?> resource) {
        return resource.status != ProgressStatus.IN_PROGRESS;
    }

    /**
     * The host's part of binding: Robolectric hands a bound ServiceConnection the binder registered
     * for the component, so the app's SignalR service is created in process and its binder registered.
     */
    protected static void hostSignalRService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SignalRService.class);
        IBinder binder = Robolectric.buildService(SignalRService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SignalRService.class), binder);
    }

    /**
     * Signs in as the seeded advisor through the app's own flow and returns the main screen once
     * the login screen has returned RESULT_OK to it.
     */
    protected MainActivity signIn() {
        host.launch(MainActivity.class);
        host.waitUntil("sign-in", TIMEOUT_MS, () -> {
            Activity top = host.top();
            if (host.finishedOk(com.calvelio.oneclick.auth.identity.presentation.LoginActivity.class)) {
                return top instanceof MainActivity && !top.isFinishing();
            }
            clickLoginIfShown(top);
            return false;
        });
        return (MainActivity) host.top();
    }

    /** Clicks the authorization screen's Login button when it is shown and enabled. */
    private static void clickLoginIfShown(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        View login = activity.findViewById(R.id.button_authorization_login);
        if (login != null && login.isShown() && login.isEnabled()) {
            login.performClick();
        }
    }
}
