package com.calvelio.oneclick.stubs.host;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the device's browser in the sign-in: Robolectric has none. {@link #installBrowser}
 * registers a browser package (VIEW http/https, BROWSABLE) so AppAuth finds one;
 * {@link #signIn} does what the user does in that browser: it opens the authorization URL the app
 * started, fills in user name and password, submits, and returns the redirect URI the sign-in page
 * answers with; {@link #redirectIntent} is the VIEW intent the browser then starts, aimed at the
 * app's activity for that redirect scheme (RedirectUriReceiverActivity).
 */
public final class BrowserStep {

    public static final String BROWSER_PACKAGE = "org.standin.browser";
    private static final String BROWSER_ACTIVITY = BROWSER_PACKAGE + ".BrowserActivity";

    private BrowserStep() {
    }

    /** Registers the stand-in browser with the package manager (idempotent). */
    public static void installBrowser(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(BROWSER_PACKAGE, 0);
            return;
        } catch (PackageManager.NameNotFoundException notYet) {
            // install below
        }
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = BROWSER_PACKAGE;
        app.name = "Browser";
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = BROWSER_PACKAGE;
        activity.name = BROWSER_ACTIVITY;
        activity.exported = true;
        activity.enabled = true;
        activity.applicationInfo = app;
        PackageInfo info = new PackageInfo();
        info.packageName = BROWSER_PACKAGE;
        info.applicationInfo = app;
        info.versionName = "1.0";
        info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        shadowOf(pm).installPackage(info);
        ComponentName browser = new ComponentName(BROWSER_PACKAGE, BROWSER_ACTIVITY);
        shadowOf(pm).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(pm).addIntentFilterForActivity(browser, filter);
    }

    /** Whether {@code intent} opens an https page (what the app hands to the browser). */
    public static boolean isBrowserIntent(Intent intent) {
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null
                && "https".equalsIgnoreCase(intent.getData().getScheme());
    }

    /**
     * Opens {@code authorizationUri}, signs in with {@code login}/{@code password} and returns the
     * redirect URI the sign-in server sends the browser to (carrying code and state, or an error).
     * Throws when the page answers without a redirect (e.g. wrong password).
     */
    public static Uri signIn(Uri authorizationUri, String login, String password) throws IOException {
        Uri redirect = open(authorizationUri, login, password);
        if (redirect == null) {
            throw new IOException("the sign-in page sent the browser nowhere: " + authorizationUri);
        }
        return redirect;
    }

    /**
     * Opens {@code uri} as the browser would: follows https redirects; a redirect to another
     * scheme (the app's) is returned; a page with a sign-in form is filled in with
     * {@code login}/{@code password} (when given) and submitted; any other page is just shown
     * (null: nothing goes back to the app).
     */
    public static Uri open(Uri uri, String login, String password) throws IOException {
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
        HttpUrl pageUrl = HttpUrl.get(uri.toString());
        String page;
        for (int hops = 0; ; hops++) {
            try (Response response = browser.newCall(new Request.Builder().url(pageUrl).build()).execute()) {
                page = response.body() == null ? "" : response.body().string();
                if (response.isRedirect() && hops < 10) {
                    String location = response.header("Location");
                    HttpUrl next = location == null ? null : pageUrl.resolve(location);
                    if (next == null) {
                        return Uri.parse(location);
                    }
                    pageUrl = next;
                    continue;
                }
                if (!response.isSuccessful()) {
                    throw new IOException("page " + pageUrl + ": HTTP " + response.code() + " " + page);
                }
            }
            break;
        }
        Matcher form = Pattern.compile("<form[^>]*action=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(page);
        if (login == null || !page.contains("name=\"password\"") || !form.find()) {
            return null;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher input = Pattern.compile("<input[^>]*name=\"([^\"]*)\"(?:[^>]*value=\"([^\"]*)\")?",
                Pattern.CASE_INSENSITIVE).matcher(page);
        while (input.find()) {
            fields.put(unescape(input.group(1)), input.group(2) == null ? "" : unescape(input.group(2)));
        }
        fields.put("username", login);
        fields.put("password", password);
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        HttpUrl action = pageUrl.resolve(unescape(form.group(1)));
        try (Response response = browser.newCall(new Request.Builder().url(action).post(body.build()).build()).execute()) {
            if (!response.isRedirect()) {
                throw new IOException("sign-in failed: HTTP " + response.code() + " "
                        + (response.body() == null ? "" : response.body().string()));
            }
            String location = response.header("Location");
            HttpUrl next = location == null ? null : action.resolve(location);
            return next == null ? Uri.parse(location) : open(Uri.parse(next.toString()), null, null);
        }
    }

    /** The VIEW intent for the redirect URI, aimed at the app activity that takes that scheme. */
    public static Intent redirectIntent(Context context, Uri redirect, String fallbackActivity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, redirect);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo resolved = context.getPackageManager().resolveActivity(intent, 0);
        if (resolved != null && resolved.activityInfo != null) {
            intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        } else {
            intent.setClassName(context.getPackageName(), fallbackActivity);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
