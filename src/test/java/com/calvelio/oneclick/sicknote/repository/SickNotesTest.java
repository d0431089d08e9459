/*
 * Exercises the sick-note repository and view model against the server tables held in
 * server.state(). Every test first calls openCpmSession, which signs in, logs in to CPM with the
 * portal user, and stores the session and the advisor organization id in fields that each later
 * repository call uses. Repository calls return LiveData, so await() observes until a non-LOADING
 * Resource arrives and then detaches. Tests check both the Resource's status and the server row
 * found through serverSickLeave, so they see whether a call reached the server and not only what
 * the app reports.
 */
package com.calvelio.oneclick.sicknote.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.cpm.CpmAuthenticationManager;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.Entity;
import com.calvelio.oneclick.session.cpm.CpmSession;
import com.calvelio.oneclick.sicknote.domain.model.SickNote;
import com.calvelio.oneclick.sicknote.domain.model.SickNoteQuery;
import com.calvelio.oneclick.sicknote.domain.model.SickNoteSaveRequest;
import com.calvelio.oneclick.sicknote.domain.model.SickNoteUpdateRequest;
import com.calvelio.oneclick.sicknote.domain.model.SickNotesQuery;
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteItem;
import com.calvelio.oneclick.sicknote.presentation.viewmodel.SickNotesViewModel;
import com.calvelio.oneclick.stubs.CpmStub;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.testing.OneClickTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Sick notes against the CPM stand-in through the app's view model and repository: the list
 * (grouped by year, with the employees joined), edit, mark read and delete; creating one is
 * SickNoteEditActivityTest's.
 */
public class SickNotesTest extends OneClickTestCase {

    /**
     * Null until openCpmSession runs; every test calls that first.
     */
    private CpmSession mSession;
    private String mOrganization;

    /** Signs in, then to CPM (the identity token serves as the CPM token), and opens the CPM session. */
    private void openCpmSession() {
        signIn();
        CpmAuthenticationManager cpm = OneClickApplication.injection().getCpmAuthenticationManager();
        User portalUser = (User) OneClickApplication.injection().getAuthenticationManager().getUserImmediately().data;
        // A one-element array lets the subscriber lambda store the result.
        final Resource<?>[] login = new Resource<?>[1];
        cpm.login(portalUser).subscribe(r -> login[0] = r);
        // login emits LOADING before its final result, so the wait skips that intermediate state.
        host.waitUntil("the CPM login", TIMEOUT_MS, () -> login[0] != null && login[0].status != Status.LOADING);
        assertEquals(Status.SUCCESS, login[0].status);
        // The session is looked up for the CPM user that the login just produced.
        mSession = OneClickApplication.injection().getCpmSessionManager().getSession(cpm.getUserImmediately().data);
        mOrganization = server.state().advisorOrganizationId();
    }

    private <T> Resource<T> await(LiveData<Resource<T>> data) {
        // An Object array is used because a generic Resource<T> array cannot be created.
        final Object[] last = new Object[1];
        Observer<Resource<T>> observer = r -> last[0] = r;
        // observeForever is needed because there is no lifecycle owner here; the observer is
        // removed right after, so later emissions neither land in the array nor keep the observer
        // registered.
        data.observeForever(observer);
        host.waitUntil("a result", TIMEOUT_MS,
                () -> last[0] != null && ((Resource<?>) last[0]).status != Status.LOADING);
        data.removeObserver(observer);
        @SuppressWarnings("unchecked")
        Resource<T> result = (Resource<T>) last[0];
        return result;
    }

    /**
     * Returns null when no row has the id; the delete test relies on that.
     */
    private JsonObject serverSickLeave(String id) {
        for (JsonObject s : server.state().table(CpmStub.SICK_LEAVES)) {
            if (id.equalsIgnoreCase(StubState.str(s, "id"))) {
                return s;
            }
        }
        return null;
    }

    /**
     * Returns local midnight of today moved by offset days: day(4) is midnight four days ahead,
     * and day(-30) is midnight thirty days back. Clearing the time fields first makes the result
     * independent of the hour the test runs.
     */
    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTime();
    }

    /**
     * Fails the test unless the note loaded successfully.
     */
    private SickNote load(String id) {
        Resource<SickNote> note = await(mSession.getSickNoteRepository().getSickNote(new SickNoteQuery(mOrganization, id)));
        assertEquals(Status.SUCCESS, note.status);
        return note.data;
    }

    @Test
    public void theListShowsTheSickNotesWithTheirEmployees() {
        openCpmSession();
        SickNotesViewModel viewModel = new SickNotesViewModel();
        viewModel.initialize(mSession);
        viewModel.setQuery(new SickNotesQuery(mOrganization, null));
        final Object[] last = new Object[1];
        Observer<Resource<Entity<List<SickNote>>>> observer = r -> last[0] = r;
        viewModel.getSickNotes().observeForever(observer);
        // A SUCCESS result can arrive before the employees are joined, so the wait also requires
        // an employee on the first note; 2 is the number of notes on the server.
        host.waitUntil("the sick notes", TIMEOUT_MS, () -> {
            @SuppressWarnings("unchecked")
            Resource<Entity<List<SickNote>>> r = (Resource<Entity<List<SickNote>>>) last[0];
            return r != null && r.status == Status.SUCCESS && r.data != null && r.data.getData().size() == 2
                    && r.data.getData().get(0).getEmployee() != null;
        });
        @SuppressWarnings("unchecked")
        List<SickNote> notes = ((Resource<Entity<List<SickNote>>>) last[0]).data.getData();
        viewModel.getSickNotes().removeObserver(observer);

        // createList interleaves header items with note rows, so rows and headers are counted
        // separately.
        List<SickNoteItem> items = viewModel.createList(notes, RuntimeEnvironment.getApplication());
        int headers = 0;
        int rows = 0;
        for (SickNoteItem item : items) {
            if (item.getItemType() == SickNoteItem.TYPE_HEADER) {
                headers++;
            } else {
                rows++;
            }
        }
        assertEquals(2, rows);
        assertTrue("grouped under a header", headers >= 1);
        assertEquals(SickNoteItem.TYPE_HEADER, items.get(0).getItemType());
    }

    @Test
    public void anEditIsSavedAndAnInvalidPeriodIsRefused() {
        openCpmSession();
        // The second note on the server; its status is CREATED, which the next assertion relies
        // on.
        String id = StubState.str(server.state().table(CpmStub.SICK_LEAVES).get(1), "id");
        SickNote note = load(id);
        assertFalse("a CREATED note can be edited", com.calvelio.oneclick.sicknote.domain.model.SickNoteExtKt.isReadOnly(note));

        note.setInfoText("Rückenschmerzen");
        note.setPeriodTo(day(4));
        Resource<SickNote> saved = await(mSession.getSickNoteRepository()
                .saveSickNote(SickNoteSaveRequest.createForUpdate(mOrganization, note)));
        assertEquals(Status.SUCCESS, saved.status);
        assertEquals("Rückenschmerzen", StubState.str(serverSickLeave(id), "additionalInformation"));
        // One accepted update raises the server's version to 2.
        assertEquals(2, serverSickLeave(id).get("version").getAsInt());

        // Reloaded so the second save starts from the server's state after the first.
        SickNote invalid = load(id);
        // An end thirty days back lies before the start, which the server refuses.
        invalid.setPeriodTo(day(-30));
        Resource<SickNote> refused = await(mSession.getSickNoteRepository()
                .saveSickNote(SickNoteSaveRequest.createForUpdate(mOrganization, invalid)));
        assertEquals(Status.ERROR, refused.status);
        assertEquals("the server's message is shown", "The end lies before the start.",
                refused.getUiErrorMessageIfNotHandled(RuntimeEnvironment.getApplication()));
        // The unchanged text shows the refused save wrote nothing.
        assertEquals("Rückenschmerzen", StubState.str(serverSickLeave(id), "additionalInformation"));
    }

    @Test
    public void openingAnUnreadNoteMarksItRead() {
        openCpmSession();
        String id = StubState.str(server.state().table(CpmStub.SICK_LEAVES).get(1), "id");
        assertTrue(serverSickLeave(id).get("unread").getAsBoolean());
        SickNote note = load(id);
        assertTrue(note.getUnread());

        // updateSickNoteStatus sends the note with unread cleared; the server row is checked
        // afterwards.
        note.setUnread(false);
        Resource<SickNote> result = await(mSession.getSickNoteRepository()
                .updateSickNoteStatus(new SickNoteUpdateRequest(mOrganization, note)));

        assertEquals(Status.SUCCESS, result.status);
        assertFalse(serverSickLeave(id).get("unread").getAsBoolean());
    }

    @Test
    public void deleteRemovesTheNoteAndAnUnknownNoteIsAnError() {
        openCpmSession();
        String id = StubState.str(server.state().table(CpmStub.SICK_LEAVES).get(0), "id");
        // Loading first asserts the note exists before it is deleted.
        load(id);

        Resource<SickNoteQuery> deleted = await(mSession.getSickNoteRepository().deleteSickNote(new SickNoteQuery(mOrganization, id)));
        assertEquals(Status.SUCCESS, deleted.status);
        // A null result means the row is gone from the server table.
        assertNull(serverSickLeave(id));

        // A second delete of the same note fails (404): the repository reports the error.
        Resource<SickNoteQuery> again = await(mSession.getSickNoteRepository().deleteSickNote(new SickNoteQuery(mOrganization, id)));
        assertEquals(Status.ERROR, again.status);
    }
}
