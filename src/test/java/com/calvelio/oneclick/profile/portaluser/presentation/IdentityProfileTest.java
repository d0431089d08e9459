/*
 * Exercises the signed-in advisor's profile against the stub server. openProfile signs in,
 * launches the profile and waits for the name, and every test starts from it; openAvatarSheet
 * opens the avatar bottom sheet and waits until its dialog shows. The upload test feeds a
 * generated PNG through the document-picker result and waits for the background upload to land as
 * a blob. It then loads the header avatar through the session's Picasso. Other tests follow the
 * browser intent for the account page, deleting an existing avatar blob, and the legal notice HTML
 * decoded from the WebView's last load.
 */
package com.calvelio.oneclick.profile.portaluser.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.privacy.presentation.HtmlPageActivity;
import com.calvelio.oneclick.profile.common.presentation.ModalCreateAvatarDialog;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.stubs.AvatarStub;
import com.calvelio.oneclick.stubs.StubServer;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.stubs.host.BrowserStep;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The signed-in advisor's profile: name and organisation, changing and deleting the avatar, "My account", the legal notice. */
public class IdentityProfileTest extends OneClickTestCase {

    /**
     * The name arrives asynchronously, so the wait requires the view to be shown and to have text
     * before a test reads any field.
     */
    private IdentityProfileActivity openProfile() {
        signIn();
        IdentityProfileActivity profile = host.launch(IdentityProfileActivity.class);
        host.waitUntil("the profile", TIMEOUT_MS, () -> {
            TextView name = profile.findViewById(R.id.text_profile_name);
            return name != null && name.isShown() && name.getText().length() > 0;
        });
        return profile;
    }

    /**
     * Read from the stub server's state on each call, so it matches the member the sign-in
     * created.
     */
    private String advisorId() {
        return server.state().advisorMemberId();
    }

    /**
     * The fragment can be added before its dialog exists or shows, so the poll checks getDialog()
     * and isShowing(); the AtomicReference carries the match out of the lambda.
     */
    private ModalCreateAvatarDialog openAvatarSheet(IdentityProfileActivity profile) {
        profile.findViewById(R.id.layout_profile_avatar).performClick();
        AtomicReference<ModalCreateAvatarDialog> sheet = new AtomicReference<>();
        host.waitUntil("the avatar sheet", TIMEOUT_MS, () -> {
            for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
                if (f instanceof ModalCreateAvatarDialog && ((ModalCreateAvatarDialog) f).getDialog() != null
                        && ((ModalCreateAvatarDialog) f).getDialog().isShowing()) {
                    sheet.set((ModalCreateAvatarDialog) f);
                    return true;
                }
            }
            return false;
        });
        return sheet.get();
    }

    /** A 300x200 photo in the app's cache, as a gallery app would hand it over. */
    private static Uri photo() throws Exception {
        // The non-square size matters: the upload test checks that the stored result is square,
        // which a square input could not show.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(30, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "urlaub.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void theProfileShowsTheAdvisorAndAChosenPhotoBecomesTheAvatarOnTheServerAndInTheHeader() throws Exception {
        IdentityProfileActivity profile = openProfile();
        String name = ((TextView) profile.findViewById(R.id.text_profile_name)).getText().toString();
        String organization = ((TextView) profile.findViewById(R.id.text_profile_organization)).getText().toString();
        assertTrue(name, name.contains("Berater") || name.contains(LOGIN));
        assertEquals("Steuerkanzlei Muster & Partner", organization);
        // Precondition: no avatar blob exists for the advisor before the upload.
        assertFalse(server.state().blobs().containsKey(AvatarStub.blobName(advisorId())));

        // gallery: the sheet asks for a document; the picker answers with the photo
        ModalCreateAvatarDialog sheet = openAvatarSheet(profile);
        Dialog dialog = sheet.getDialog();
        dialog.findViewById(R.id.button_selectFile_gallery).performClick();
        host.idle();
        // Robolectric matches this intent by action, category and type against the request the
        // gallery button started, so it must stay identical for the result to reach that request.
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo()));
        host.idle();

        // compressed and uploaded in the background (WorkManager)
        host.waitUntil("the avatar on the server", TIMEOUT_MS,
                () -> server.state().blobs().containsKey(AvatarStub.blobName(advisorId())));
        StubState.Blob uploaded = server.state().blobs().get(AvatarStub.blobName(advisorId()));
        // The stored blob must be an image type, must decode, and must have equal width and
        // height, with a size of at most 10 × 1024 = 10240 bytes.
        assertTrue(uploaded.contentType.startsWith("image/"));
        Bitmap stored = BitmapFactory.decodeByteArray(uploaded.bytes, 0, uploaded.bytes.length);
        assertEquals("a square thumbnail", stored.getWidth(), stored.getHeight());
        assertTrue(uploaded.bytes.length <= 10 * 1024);

        // the header loads the member's avatar URL: it now gets the new picture
        PortalSession session = OneClickApplication.injection().getPortalSessionManager().getSession();
        AtomicReference<Bitmap> loaded = new AtomicReference<>();
        // Runs off the main thread because Picasso's synchronous get() refuses the main thread. An
        // exception thrown here does not reach JUnit directly: loaded stays null, and the
        // dimension checks below fail instead.
        Thread loader = new Thread(() -> {
            try {
                String headerAvatarUrl = session.getPrincipalRepository().getPrincipal().data.getAvatarUrl();
                assertNotNull(headerAvatarUrl);
                loaded.set(session.getPicasso(RuntimeEnvironment.getApplication()).load(headerAvatarUrl).get());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        loader.start();
        loader.join(TIMEOUT_MS);
        // Matching dimensions with the stored blob show that the header's URL now serves the
        // uploaded thumbnail.
        assertEquals(stored.getWidth(), loaded.get().getWidth());
        assertEquals(stored.getHeight(), loaded.get().getHeight());
    }

    @Test
    public void myAccountOpensTheSignInServersAccountPageForTheAdvisorsTenant() throws Exception {
        IdentityProfileActivity profile = openProfile();
        // Robolectric's list of every started activity: the sign-in's intents out of the way
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the started-activity queue so that the next entry found can only come from the
        // account button.
        while (started.getNextStartedActivity() != null) {
            // drop
        }
        profile.findViewById(R.id.button_profile_account).performClick();

        // the request is built and started off the main thread; looked at here, as the host
        // hands it to the stand-in browser
        Intent opened = null;
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        // Polls with real sleeps because the request is built off the main thread; each round also
        // runs the main looper so the start is posted.
        while (opened == null && System.currentTimeMillis() < deadline) {
            host.idle();
            opened = started.getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no browser intent started", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The intent must name the browser package explicitly, not only the VIEW action.
        assertEquals(BrowserStep.BROWSER_PACKAGE, opened.getPackage());
        // tenant: the sub-domain of the advisor organisation's URL kanzlei.portal.test
        assertEquals("https://" + StubServer.SERVICES_HOST + "/servicehosts/authority/account/login?tenant=kanzlei",
                opened.getData().toString());
    }

    @Test
    public void deletingTheAvatarRemovesItFromTheServer() throws Exception {
        // the advisor has an avatar already
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.state().blobs().put(AvatarStub.blobName(advisorId()),
                new StubState.Blob(png.toByteArray(), "image/png", null));
        server.state().member(advisorId()).addProperty("_HasAvatar", true);

        IdentityProfileActivity profile = openProfile();
        ModalCreateAvatarDialog sheet = openAvatarSheet(profile);
        sheet.getDialog().findViewById(R.id.button_selectFile_delete).performClick();

        // Polls until the stub no longer holds the blob.
        host.waitUntil("the avatar deleted", TIMEOUT_MS,
                () -> !server.state().blobs().containsKey(AvatarStub.blobName(advisorId())));
        // After deletion the sheet is no longer added to its fragment manager, meaning it was
        // dismissed.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theLegalNoticeShowsThePortalsTextForTheAdvisorsSubDomain() {
        IdentityProfileActivity profile = openProfile();
        profile.findViewById(R.id.button_profile_legalNotice).performClick();

        AtomicReference<String> shown = new AtomicReference<>();
        host.waitUntil("the legal notice text", TIMEOUT_MS, () -> {
            // The notice opens HtmlPageActivity; the poll waits until it is on top and its
            // content's first child has loaded data.
            if (!(host.top() instanceof HtmlPageActivity)) {
                return false;
            }
            ViewGroup content = host.top().findViewById(R.id.content_html);
            // The first child of content_html is cast to WebView, and the poll returns false while
            // the container is missing or empty.
            ShadowWebView.LoadData loaded = content == null || content.getChildCount() == 0 ? null
                    : shadowOf((WebView) content.getChildAt(0)).getLastLoadData();
            if (loaded != null) {
                // The loaded data is Base64 here, so it is decoded and then read as UTF-8 before
                // the text assertion.
                shown.set(new String(Base64.decode(loaded.data, Base64.DEFAULT), StandardCharsets.UTF_8));
            }
            return loaded != null;
        });
        assertTrue(shown.get(), shown.get().contains("Impressum") && shown.get().contains("Steuerkanzlei Muster & Partner"));
    }
}
