/*
 * Exercises a client's documents end to end: listing and filtering, parceling a filter,
 * downloading and uploading blobs, creating, renaming, editing and deleting entries, sharing and
 * saving through the UI, and picking default sharing circles. Repository calls go through the
 * signed-in PortalSession, and results are checked against the records in server.state(). UI tests
 * launch ClientDetailActivity, switch to its documents tab, and drive rows, the row's action sheet
 * and dialogs through helpers that wait on the host until the views appear. runServicesUntil runs
 * the app's started download and upload services itself, since nothing else would run them.
 */
package com.calvelio.oneclick.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreNetwork;
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.kotlin.service.BlobDownloadService;
import com.calvelio.oneclick.circle.kotlin.model.CircleExtKt;
import com.calvelio.oneclick.circle.model.CircleFlags;
import com.calvelio.oneclick.circle.model.CircleItem;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.client.presentation.ClientDetailActivity;
import com.calvelio.oneclick.client.presentation.data.ClientViewData;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.ApiSuccessResponse;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.common.databinding.ItemActionbuttonBinding;
import com.calvelio.oneclick.db.OneClickDb;
import com.calvelio.oneclick.document.kotlin.model.DocumentQuery;
import com.calvelio.oneclick.document.kotlin.model.DocumentSaveRequest;
import com.calvelio.oneclick.document.kotlin.model.DocumentUploadRequest;
import com.calvelio.oneclick.document.kotlin.model.DocumentsQuery;
import com.calvelio.oneclick.document.kotlin.presentation.data.DocumentsFilter;
import com.calvelio.oneclick.document.kotlin.service.DocumentUploadService;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.document.presentation.upload.DocumentUploadActivity;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.stubs.DocumentsStub;
import com.calvelio.oneclick.stubs.StorageStub;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.testing.OneClickTestCase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * A client's documents through the document and blob repositories of the signed-in session
 * against the stand-in document and storage servers.
 */
public class DocumentsTest extends OneClickTestCase {

    /**
     * The seeded client's name; clientId() maps it to the id used in every query, and
     * openDocuments passes both to the detail screen.
     */
    private static final String CLIENT = "Bäckerei Krause GmbH";
    /**
     * Ids come from StubState.idFor on a kind-and-name key, so the tests can find server records
     * without reading them first; they rely on idFor returning the same id for the same key.
     */
    private static final String FOLDER_ID = StubState.idFor("folder:Jahresabschluss 2025");
    private static final String RECEIPT_ID = StubState.idFor("doc:Beleg");
    private static final String LETTER_ID = StubState.idFor("doc:Anschreiben");
    private static final String BALANCE_ID = StubState.idFor("doc:Bilanz");

    /**
     * Looked up on each call rather than kept in a field, so it returns whatever session the
     * manager holds after signIn().
     */
    private PortalSession session() {
        return OneClickApplication.injection().getPortalSessionManager().getSession();
    }

    private String clientId() {
        return clientId(CLIENT);
    }

    /**
     * The JsonDocument constructor asserts the record is non-null, so an id missing on the server
     * fails right here, not later with a NullPointerException.
     */
    private JsonDocument onServer(String id) {
        return new JsonDocument(server.state().find(DocumentsStub.DOCUMENTS, id));
    }

    /**
     * Keeps the order the repository returned, so list assertions check the order as well as the
     * names.
     */
    private List<String> names(Resource<Entity<List<Document>>> result) {
        List<String> names = new ArrayList<>();
        for (Document document : result.data.getData()) {
            names.add(document.getName());
        }
        return names;
    }

    /**
     * A result counts only once it is finished and carries data; a loading result with cached
     * data, or a finished one without data, keeps the wait going.
     */
    private Resource<Entity<List<Document>>> list(DocumentsQuery query) {
        return await("documents", session().getDocumentRepository().queryDocuments(query),
                r -> finished(r) && r.data != null);
    }

    /** The client detail's documents tab, as the signed-in advisor opens it. */
    private ClientDetailActivity openDocuments() {
        hostSignalRService();
        ClientDetailActivity detail = host.launch(ClientDetailActivity.class, ClientDetailActivity.createIntent(
                RuntimeEnvironment.getApplication(), new ClientViewData(clientId(), CLIENT, 0.5)));
        // Switches tabs only after the detail list's adapter holds at least two items, once the
        // screen has bound its data.
        host.waitUntil("client detail", TIMEOUT_MS, () -> {
            RecyclerView rows = detail.findViewById(R.id.recyclerView_clientDetail);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2;
        });
        ((BottomNavigationView) detail.findViewById(R.id.bottomNavigationView_clientDetail))
                .setSelectedItemId(R.id.bottomMenu_client_documents);
        // Returns without waiting for the document list itself; callers wait for rows through
        // row() or their own waits.
        return detail;
    }

    /** The shown row of the document list that names this document. */
    private View row(Activity activity, String name) {
        // AtomicReference gives the lambda a slot it can write, since captured locals must be
        // effectively final.
        AtomicReference<View> row = new AtomicReference<>();
        host.waitUntil("row " + name, TIMEOUT_MS, () -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView_documentList);
            // Only children that are laid out are searched, not every adapter item, so a document
            // scrolled out of view is not found. There is no break, so if two rows match, the last
            // one wins.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.textView_documentRow_title1);
                // isShown skips rows that are hidden or detached, and contentEquals compares
                // against the CharSequence without converting it to a String.
                if (title != null && title.isShown() && name.contentEquals(title.getText())) {
                    row.set(list.getChildAt(i));
                }
            }
            return row.get() != null;
        });
        return row.get();
    }

    /** Taps a view as a user can: it is shown and has a size. */
    private void tap(View view) {
        // performClick would also fire on a view with no size or one that is hidden, which a user
        // could not tap, so those are rejected first.
        assertTrue("shown with a size: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        // Runs the posted main-thread work so the click's effects are in place before the caller's
        // next step.
        host.idle();
    }

    /** The dialog shown last, once it is a showing dialog of this type. */
    private <T extends Dialog> T shownDialog(Class<T> type) {
        // Both checks are needed: the latest dialog may still be an earlier one of another type,
        // such as the action sheet, or one already dismissed.
        host.waitUntil(type.getSimpleName(), TIMEOUT_MS, () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Opens the row's "⋮" sheet and taps the action with this caption. */
    private void chooseAction(Activity activity, String name, int caption) {
        // The row's "⋮" button opens the action sheet as a dialog, which the wait below inspects.
        tap(row(activity, name).findViewById(R.id.button_documentRow_more));
        String label = activity.getString(caption);
        AtomicReference<View> action = new AtomicReference<>();
        host.waitUntil("action " + label, TIMEOUT_MS, () -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            // With no sheet, or one not showing, actions stays null and the loop is skipped, so
            // the wait simply polls again.
            RecyclerView actions = sheet != null && sheet.isShowing() ? sheet.findViewById(R.id.recyclerView_actionButtons) : null;
            for (int i = 0; actions != null && i < actions.getChildCount(); i++) {
                // getBinding returns null for children that were not bound through data binding,
                // and those are passed over.
                ItemActionbuttonBinding binding = DataBindingUtil.getBinding(actions.getChildAt(i));
                if (binding != null && label.contentEquals(binding.textViewActionRowButton.getText())) {
                    action.set(actions.getChildAt(i));
                }
            }
            return action.get() != null;
        });
        tap(action.get());
    }

    @Test
    public void theDocumentListOfAFolderHoldsItsDocuments() {
        signIn();
        // A null folder id asks for the root; FOLDER_ID asks for that folder's children.
        Resource<Entity<List<Document>>> root = list(new DocumentsQuery("1", clientId(), null, null));
        Resource<Entity<List<Document>>> folder = list(new DocumentsQuery("1", clientId(), null, FOLDER_ID));

        assertEquals(Status.SUCCESS, root.status);
        // The folder appears as an entry of the root, while its child appears only in the folder's
        // own listing.
        assertEquals(List.of("Beleg Januar", "Jahresabschluss 2025", "Anschreiben"), names(root));
        assertEquals(Status.SUCCESS, folder.status);
        assertEquals(List.of("Bilanz 2025"), names(folder));
    }

    @Test
    public void filteringByCreationDateKeepsOnlyTheDocumentsOfThatPeriod() {
        signIn();
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The L suffix keeps the
        // product and the later multiples of day in long arithmetic.
        long day = 24L * 60 * 60 * 1000;
        // The window runs from 10 days ago to 4 days ago; the assertion expects only the letter's
        // creation time to fall inside it.
        Date from = new Date(System.currentTimeMillis() - 10 * day);
        Date to = new Date(System.currentTimeMillis() - 4 * day);
        // Only the creation-date filter is set, in Custom mode with the bounds above. The creator
        // set is empty, the other slots are null, and results are ordered by creation date.
        DocumentsQuery.Filter filter = new DocumentsQuery.Filter(Collections.emptySet(), null,
                new DocumentsQuery.DateFilter(DocumentsQuery.DateFilter.Mode.Custom, from, to), null,
                DocumentsQuery.Filter.OrderBy.CreatedOn);

        Resource<Entity<List<Document>>> result = list(new DocumentsQuery("1", clientId(), null, null, filter));

        assertEquals(Status.SUCCESS, result.status);
        assertEquals(List.of("Anschreiben"), names(result));
    }

    @Test
    public void theCreatorsOfAFilterSurviveItsSavedState() {
        // Reuses empty()'s date filters, so only the creator name, creator id and order differ
        // from the defaults.
        DocumentsFilter empty = DocumentsFilter.Companion.empty();
        DocumentsFilter filter = new DocumentsFilter(Set.of(CLIENT), null, empty.getCreatedDateFilter(),
                empty.getPeriodDateFilter(), DocumentsFilter.OrderBy.Name, Set.of(clientId(CLIENT)));
        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        // Rewinds to the start; without it, createFromParcel would start reading after the data
        // just written.
        parcel.setDataPosition(0);

        DocumentsFilter restored = DocumentsFilter.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after restored is built, so nothing later reads it.
        parcel.recycle();

        assertEquals(Set.of(CLIENT), restored.getCreatedByOrganizationName());
        assertEquals(DocumentsFilter.OrderBy.Name, restored.getOrderBy());
        assertEquals(Set.of(clientId(CLIENT)), restored.getCreatedByOrganizationId());
    }

    @Test
    public void viewingAnImageDownloadsItsBytes() throws Exception {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        // The destination is a file URI string in the cache dir, and the request gives
        // SEED_PNG.length as the expected size.
        File target = new File(context.getCacheDir(), "beleg-januar.png");
        String blobId = StubState.str(server.state().find(DocumentsStub.DOCUMENTS, RECEIPT_ID), "BlobId");
        BlobDownloadRequest request = new BlobDownloadRequest(server.state().advisorOrganizationId(), blobId,
                Uri.fromFile(target).toString(), DocumentsStub.SEED_PNG.length, "beleg-januar.png", null);

        // finished accepts success and failure alike, so the status is asserted separately.
        ProgressResource<Uri> result = await("download",
                session().getBlobRepository().download(request, context), OneClickTestCase::finished);

        assertEquals(ProgressStatus.SUCCESS, result.status);
        assertArrayEquals(DocumentsStub.SEED_PNG, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void blobInfoWithBothPreviewsIsAskedForOnlyOnce() {
        signIn();
        // Both previews are put on the receipt blob's info record before the query, which makes
        // the answer complete.
        String blobId = onServer(RECEIPT_ID).get("BlobId");
        JsonObject info = server.state().where(StubState.BLOB_INFOS, i -> blobId.equals(StubState.str(i, "BlobId"))).get(0);
        String preview = Base64.getEncoder().encodeToString(DocumentsStub.SEED_PNG);
        info.addProperty("PreviewContentSmall", preview);
        info.addProperty("PreviewContentLarge", preview);
        BlobInfoQuery query = new BlobInfoQuery(server.state().advisorOrganizationId(), blobId);

        await("blob info", new BlobStoreNetwork(session().getApi()).getBlobInfo(query),
                r -> r instanceof ApiSuccessResponse);
        // An incomplete answer is asked again after 3 s; this one is complete.
        long later = System.currentTimeMillis() + 4_000;
        // Waiting past 4 s covers the 3 s re-ask window, so a second query, had one been sent,
        // would already be logged.
        host.waitUntil("4 s later", TIMEOUT_MS, () -> System.currentTimeMillis() > later);

        // StorageStub logs each blob-info query as a row, so one row means the query was sent
        // exactly once.
        assertEquals(1, server.state().table(StorageStub.BLOB_INFO_QUERIES).size());
    }

    @Test
    public void uploadingAFileStoresTheBytesAndTheDocumentOnTheServer() throws Exception {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        byte[] bytes = "Bitte bis Freitag prüfen".getBytes(StandardCharsets.UTF_8);
        Uri picked = providedFile(context, "notiz.txt", bytes);
        ClientDetailActivity detail = openDocuments();

        // "+", then the file browser: the picker answers with the file
        host.waitUntil("add button", TIMEOUT_MS, () -> detail.findViewById(R.id.fab_shared).isShown());
        tap(detail.findViewById(R.id.fab_shared));
        // The "+" button opens a file-source dialog; its browser button starts the system picker
        // for a result.
        tap(shownDialog(Dialog.class).findViewById(R.id.button_selectFile_browser));
        // Robolectric records the startActivityForResult call instead of running it. The test
        // checks it asks for ACTION_OPEN_DOCUMENT and answers it as the picker would, with
        // RESULT_OK and the file's URI.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // the upload screen: a name, then its upload button
        host.waitUntil("upload screen", TIMEOUT_MS, () -> host.top() instanceof DocumentUploadActivity
                && host.top().findViewById(R.id.progressButtonView_button) != null
                && host.top().findViewById(R.id.progressButtonView_button).isShown());
        // host.top() is the foreground activity, here the upload screen.
        Activity upload = host.top();
        ((TextInputLayout) upload.findViewById(R.id.textInputLayout_documentUpload_name)).getEditText().setText("Notiz");
        View button = upload.findViewById(R.id.progressButtonView_button);
        // tap() checks only that the button is shown and has a size, not that it is enabled, so
        // the wait for isEnabled comes first.
        host.waitUntil("upload button enabled", TIMEOUT_MS, button::isEnabled);
        tap(button);

        // The upload runs in DocumentUploadService, which only runServicesUntil starts here. The
        // upload screen finishing marks the end.
        runServicesUntil("upload finished", null, () -> upload.isFinishing() || upload.isDestroyed());
        // The stored record is found by its name, and get(0) throws if no record has that name.
        JsonDocument stored = new JsonDocument(server.state().where(DocumentsStub.DOCUMENTS,
                d -> "Notiz".equals(StubState.str(d, "Name"))).get(0));
        assertEquals("notiz.txt", stored.get("FileName"));
        assertArrayEquals(bytes, server.state().blobs().get(stored.get("BlobId")).bytes);
    }

    @Test
    public void anUploadOfAnUnreadableFileIsReportedAsFailed() {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        // The file is never written, so opening its URI fails during the upload.
        File missing = new File(context.getCacheDir(), "gibt-es-nicht.pdf");
        Document document = newDocument("Fehlt", DocumentType.Document);
        // A fresh id, so getUploadProgress below reads this upload's state only.
        String uploadId = UUID.randomUUID().toString();
        DocumentUploadRequest request = new DocumentUploadRequest(clientId(), server.state().advisorOrganizationId(),
                uploadId, Uri.fromFile(missing).toString(), document);

        ProgressResource<Document> result = await("failed upload", session().getDocumentRepository()
                .uploadDocument(request, session().getBlobRepository(), context, null), OneClickTestCase::finished);

        assertEquals(ProgressStatus.ERROR, result.status);
        assertNotNull(result.message);
        // The failure is kept with the upload, so a screen that follows the upload id sees it too.
        ProgressResource<Document> stored = await("stored upload state",
                session().getDocumentRepository().getUploadProgress(uploadId), OneClickTestCase::finished);
        assertEquals(ProgressStatus.ERROR, stored.status);
        // newDocument chose the id on the client, so no server record under it means the failed
        // upload created nothing.
        assertNull(server.state().find(DocumentsStub.DOCUMENTS, document.getId()));
    }

    @Test
    public void aFileWithoutAnExtensionIsUploaded() throws Exception {
        signIn();
        Context context = RuntimeEnvironment.getApplication();
        byte[] bytes = "Bitte bis Freitag prüfen".getBytes(StandardCharsets.UTF_8);
        // The name has no extension, so nothing can be inferred from a suffix.
        Uri picked = providedFile(context, "notiz", bytes);
        Document document = newDocument("Ohne Endung", DocumentType.Document);
        DocumentUploadRequest request = new DocumentUploadRequest(clientId(), server.state().advisorOrganizationId(),
                UUID.randomUUID().toString(), picked.toString(), document);

        ProgressResource<Document> result = await("upload", session().getDocumentRepository()
                .uploadDocument(request, session().getBlobRepository(), context, null), OneClickTestCase::finished);

        assertEquals(ProgressStatus.SUCCESS, result.status);
        JsonDocument stored = new JsonDocument(server.state().where(DocumentsStub.DOCUMENTS,
                d -> "Ohne Endung".equals(StubState.str(d, "Name"))).get(0));
        assertArrayEquals(bytes, server.state().blobs().get(stored.get("BlobId")).bytes);
    }

    @Test
    public void aFolderIsCreatedAndRenamed() {
        signIn();
        // The id is made on the client by newDocument and is used to find the record on the
        // server.
        Document folder = newDocument("Lohn 2026", DocumentType.Folder);

        Resource<Document> created = await("create folder", session().getDocumentRepository()
                .saveDocument(DocumentSaveRequest.createForNew(clientId(), folder)), OneClickTestCase::finished);
        assertEquals(Status.SUCCESS, created.status);
        assertEquals("Lohn 2026", onServer(folder.getId()).get("Name"));
        assertEquals("1", onServer(folder.getId()).get("EntryType"));

        ClientDetailActivity detail = openDocuments();
        // The folder made above through the repository now shows as a row, and its action sheet
        // offers rename.
        chooseAction(detail, "Lohn 2026", R.string.document_actionButton_rename);
        AlertDialog rename = shownDialog(AlertDialog.class);
        ((TextInputLayout) rename.findViewById(R.id.textInputLayout_documentDialog_folderName)).getEditText()
                .setText("Lohnabrechnungen 2026");
        tap(rename.getButton(AlertDialog.BUTTON_POSITIVE));
        // Waits on the server record rather than the UI, since the rename counts only once it
        // reaches the server.
        host.waitUntil("rename folder", TIMEOUT_MS,
                () -> "Lohnabrechnungen 2026".equals(onServer(folder.getId()).get("Name")));
    }

    @Test
    public void editedDetailsReachTheServer() {
        signIn();
        // Loads the letter first so the update sends its current fields with only the description
        // changed.
        Resource<Document> loaded = await("document", session().getDocumentRepository()
                .getDocument(new DocumentQuery(clientId(), LETTER_ID)), r -> finished(r) && r.data != null);
        Document letter = loaded.data;
        letter.setDescription("Unterschrieben zurück");

        Resource<Document> saved = await("save", session().getDocumentRepository()
                .saveDocument(DocumentSaveRequest.createForUpdate(clientId(), letter)), OneClickTestCase::finished);

        assertEquals(Status.SUCCESS, saved.status);
        assertEquals("Unterschrieben zurück", onServer(LETTER_ID).get("Description"));
    }

    @Test
    public void aDeletedDocumentIsGoneFromTheServer() {
        signIn();
        ClientDetailActivity detail = openDocuments();
        // Opens the folder's row so its child's row is shown for the next step.
        tap(row(detail, "Jahresabschluss 2025").findViewById(R.id.layout_documentRow_facadeChild));

        chooseAction(detail, "Bilanz 2025", R.string.document_actionButton_delete);
        // The positive button confirms the delete prompt.
        tap(shownDialog(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE));

        host.waitUntil("delete", TIMEOUT_MS, () -> server.state().find(DocumentsStub.DOCUMENTS, BALANCE_ID) == null);
    }

    @Test
    public void aFailedDeleteBringsTheDocumentBack() {
        signIn();
        // Listing first puts the letter into the local database, giving the delete a stored row to
        // flag and then reset.
        list(new DocumentsQuery("1", clientId(), null, null));
        // Someone else removed it meanwhile: the server answers the delete with 404.
        server.state().remove(DocumentsStub.DOCUMENTS, LETTER_ID);

        Resource<DocumentQuery> deleted = await("delete", session().getDocumentRepository()
                .deleteDocument(new DocumentQuery(clientId(), LETTER_ID)), OneClickTestCase::finished);

        // The server no longer has the record, so the delete request fails and the resource ends
        // in ERROR.
        assertEquals(Status.ERROR, deleted.status);
        // The row was flagged deleted before the request; the failure clears the flag again.
        com.calvelio.oneclick.document.kotlin.db.model.Document stored = await("stored document",
                OneClickDb.getInstance(RuntimeEnvironment.getApplication(), true).documents().findById(LETTER_ID),
                d -> true);
        assertFalse(stored.getHasBeenDeleted());
    }

    /**
     * Like host.waitUntil, and also plays the system's part for started services: an intent for
     * BlobDownloadService or DocumentUploadService is run by a service instance, as Android would.
     * Returns the first activity intent the app started that matches {@code wanted}, before the
     * host consumes it.
     */
    private Intent runServicesUntil(String what, Predicate<Intent> wanted, BooleanSupplier done) {
        Application app = RuntimeEnvironment.getApplication();
        // The deadline applies to the whole loop, not to each wait for a step.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            host.idle();
            // getNextStartedService removes the intent it returns, so each started service is run
            // once.
            Intent service = shadowOf(app).getNextStartedService();
            String name = service == null || service.getComponent() == null ? null : service.getComponent().getClassName();
            // Only these two service classes are run; intents for any other service are taken from
            // the queue and dropped.
            Class<? extends Service> type = BlobDownloadService.class.getName().equals(name) ? BlobDownloadService.class
                    : DocumentUploadService.class.getName().equals(name) ? DocumentUploadService.class : null;
            if (type != null) {
                // Creates the service and calls onStartCommand with flags 0 and start id 1.
                // continue idles again right away, so work this service posts is processed before
                // the checks below.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                continue;
            }
            // peek leaves the intent queued, so the host can still start that activity itself.
            Intent started = shadowOf(app).peekNextStartedActivity();
            // wanted is tested before done, so a match is returned even when done already holds.
            if (wanted != null && started != null && wanted.test(started)) {
                return started;
            }
            if (done != null && done.getAsBoolean()) {
                return null;
            }
            // The deadline is checked only when step() reports no progress; then a 20 ms sleep
            // gives background threads time to move on.
            if (!host.step()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before failing, so the runner still sees the
                    // interrupt.
                    Thread.currentThread().interrupt();
                    throw new AssertionError(e);
                }
            }
        }
    }

    @Test
    public void sharingADocumentOffersTheDownloadedFileThroughTheFileProvider() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        byte[] bytes = server.state().blobs().get(onServer(LETTER_ID).get("BlobId")).bytes;

        chooseAction(openDocuments(), "Anschreiben", R.string.document_actionButton_share);
        // Sharing first downloads the blob through BlobDownloadService, then starts a chooser; the
        // chooser intent is returned while it is still queued.
        Intent chooser = runServicesUntil("share chooser", i -> Intent.ACTION_CHOOSER.equals(i.getAction()), null);

        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.calvelio.oneclick.taxadvisor.provider", shared.getAuthority());
        // It names the downloaded file, which holds the document's bytes.
        File downloaded = new File(com.calvelio.oneclick.common.utils.FileUtils.getOrCreateDownloadDirectory(app,
                onServer(LETTER_ID).get("BlobId")), "anschreiben.txt");
        // Computing the provider URI for the expected download path and comparing it ties the
        // shared URI to that exact file.
        assertEquals(androidx.core.content.FileProvider.getUriForFile(app,
                "com.calvelio.oneclick.taxadvisor.provider", downloaded), shared);
        assertArrayEquals(bytes, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void savingADocumentHandsItsDownloadToTheDownloadManager() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        JsonDocument letter = onServer(LETTER_ID);
        String blobId = letter.get("BlobId");
        byte[] bytes = server.state().blobs().get(blobId).bytes;
        // The shadow records requests given to DownloadManager instead of downloading them.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

        chooseAction(openDocuments(), "Anschreiben", R.string.document_actionButton_download);
        // Done once exactly one request is queued; a second request would keep the wait going.
        runServicesUntil("download manager request", null, () -> downloads.getRequestCount() == 1);

        ShadowDownloadManager.ShadowRequest enqueued = shadowOf(downloads.getRequest(0));
        assertEquals("anschreiben.txt", String.valueOf(enqueued.getTitle()));
        // The file name in the Downloads directory is the one that is also the request's title.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "anschreiben.txt")), enqueued.getDestination());
        // The request's source URI is opened with java.net.URL, so it must serve the blob's bytes.
        try (InputStream in = new URL(enqueued.getUri().toString()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void aNewDocumentIsSharedWithTheCirclesFlaggedDefaultForDocumentSharing() {
        // Pure model code: no sign-in, server or UI is used.
        Circles circles = new Circles();
        CircleItem clients = new CircleItem("mandanten");
        // Each circle's flags are built from a single flag's value.
        clients.setFlags(new CircleFlags(CircleFlags.Flag.DEFAULT_FOR_DOCUMENT_SHARING.getValue()));
        CircleItem office = new CircleItem("kanzlei");
        office.setFlags(new CircleFlags(CircleFlags.Flag.NOT_REMOVABLE.getValue()));
        circles.addItem(clients);
        circles.addItem(office);

        // Only the circle with DEFAULT_FOR_DOCUMENT_SHARING is picked; the one with only
        // NOT_REMOVABLE is left out.
        assertEquals(List.of("mandanten"), CircleExtKt.getIds(CircleExtKt.defaultForDocumentSharing(circles)));
    }

    private static Document newDocument(String name, DocumentType type) {
        // A random UUID as the id, which the tests then use to find the server record.
        Document document = new Document(UUID.randomUUID().toString());
        document.setName(name);
        document.setType(type);
        document.setApplicationId(1);
        return document;
    }

    /** A document record of the stand-in, read as text fields. */
    private static final class JsonDocument {
        private final com.google.gson.JsonObject mObject;

        JsonDocument(com.google.gson.JsonObject object) {
            // Fails the test with a message when the lookup found no record.
            assertNotNull("the server holds the document", object);
            mObject = object;
        }

        String get(String field) {
            // Every field is read through StubState.str, as text.
            return StubState.str(mObject, field);
        }
    }

    /** A picker hands back a provider's content:// URI; here the app's own FileProvider serves the file. */
    private static Uri providedFile(Context context, String name, byte[] bytes) throws IOException {
        File file = new File(context.getCacheDir(), name);
        // Files.write creates the file or truncates an existing one, so a rerun replaces its
        // bytes.
        Files.write(file.toPath(), bytes);
        return FileProvider.getUriForFile(context, "com.calvelio.oneclick.taxadvisor.provider", file);
    }
}
