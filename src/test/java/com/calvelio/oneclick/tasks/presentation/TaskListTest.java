/*
 * Launches OneClickTasksActivity for one client on the server and reads its rows from the
 * RecyclerView's TaskListAdapter, finding tasks by ids that taskId() derives. openTaskList waits
 * until tasks 1 and 4, one open and one done, are both present, so each test starts from a loaded,
 * unfiltered list. item() returns null when a row is hidden, which is how the filter test observes
 * filtering. changeState bypasses the UI, calls the CPM session's task repository and waits for
 * the final Resource. The server table is either read afterwards or altered beforehand to force a
 * failure.
 */
package com.calvelio.oneclick.tasks.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.stubs.CpmStub;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.tasks.kotlin.model.ChangeTaskState;
import com.calvelio.oneclick.tasks.kotlin.model.ChangeTaskStateRequest;
import com.calvelio.oneclick.tasks.model.TaskItem;
import com.calvelio.oneclick.tasks.presentation.recyclerview.TaskListAdapter;
import com.calvelio.oneclick.testing.OneClickTestCase;
import com.google.android.material.chip.Chip;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Tasks from the start: the advisor signs in, the task screen signs in to CPM on its own and lists
 * the client's activities from the CPM stand-in; the done/not-done filter; marking a task done
 * (the server's state changes) and a failed change that is rolled back locally.
 */
public class TaskListTest extends OneClickTestCase {

    private static final String CLIENT_NAME = "Bäckerei Krause GmbH";
    /**
     * The id is derived from the client's name, so it equals the id under which the server holds
     * the client.
     */
    private static final String CLIENT = StubState.idFor("org:" + CLIENT_NAME);

    private OneClickTasksActivity mActivity;

    /** The app's id of the stand-in's task n of the client (as TasksExt builds it). */
    private static String taskId(int n) {
        // For task n the server's guid comes from "task:<client>:<n>"; the app's id is the
        // name-based UUID of "<client>/<guid>" in UTF-8, so the same client and n always give the
        // same id.
        String guid = StubState.idFor("task:" + CLIENT + ":" + n);
        return UUID.nameUUIDFromBytes((CLIENT + "/" + guid).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private TaskListAdapter openTaskList() {
        signIn();
        Intent intent = OneClickTasksActivity.createIntent(RuntimeEnvironment.getApplication(), CLIENT, CLIENT,
                CLIENT_NAME, false, false, null);
        mActivity = host.launch(OneClickTasksActivity.class, intent);
        // adapter() is null until the list is inflated with its adapter; task 4 is done, so
        // finding it alongside task 1 shows no filter is active.
        host.waitUntil("the client's tasks", TIMEOUT_MS, () -> adapter() != null
                && adapter().findItemById(taskId(1)) != null && adapter().findItemById(taskId(4)) != null);
        return adapter();
    }

    private TaskListAdapter adapter() {
        RecyclerView list = mActivity.findViewById(R.id.recyclerView_taskList);
        // Null until the activity has inflated the list.
        return list == null ? null : (TaskListAdapter) list.getAdapter();
    }

    private TaskItem item(int n) {
        TaskListItem item = adapter().findItemById(taskId(n));
        // Only task ids are passed in, so a found item is a task row and the cast holds; a missing
        // or hidden row yields null.
        return item == null ? null : ((TaskItemObservable) item).getTaskItem();
    }

    private JsonObject serverTask(int taskId) {
        for (JsonObject a : server.state().table(CpmStub.ACTIVITIES)) {
            // The activities table holds tasks of other clients too, so both the client id and the
            // numeric task id must match.
            if (CLIENT.equals(StubState.str(a, "_ClientId")) && a.get("taskId").getAsInt() == taskId) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void cpmSignInShowsTheClientsTasks() {
        TaskListAdapter adapter = openTaskList();

        assertEquals("Umsatzsteuervoranmeldung einreichen", item(1).getTaskName());
        assertEquals("Belege hochladen", item(2).getTaskName());
        assertEquals(CpmStub.STATE_DONE, item(4).getTaskState());
        assertNotNull("the CPM session is open", OneClickApplication.injection().getCpmSessionManager().getSession());
        // The list also carries a TODAY_ID row besides the tasks.
        assertNotNull(adapter.findItemById(TaskListItem.TODAY_ID));
    }

    @Test
    public void theStateChipsFilterDoneAndOpenTasks() {
        openTaskList();
        Chip notDone = mActivity.findViewById(R.id.chip_tasks_filter_stateNotDone);
        Chip done = mActivity.findViewById(R.id.chip_tasks_filter_stateDone);

        // With only not-done checked, the done task 4 disappears while open tasks 1 and 3 stay.
        notDone.setChecked(true);
        host.waitUntil("only open tasks", TIMEOUT_MS, () -> item(4) == null && item(1) != null);
        assertNotNull(item(3));

        // Not-done is cleared first so only the done filter is active; the open task 2 is then
        // hidden as well.
        notDone.setChecked(false);
        done.setChecked(true);
        host.waitUntil("only done tasks", TIMEOUT_MS, () -> item(4) != null && item(1) == null);
        assertNull(item(2));
    }

    @Test
    public void aSearchTextGivingTheCurrentQueryAgainKeepsTheTasks() {
        openTaskList();
        Menu menu = shadowOf(mActivity).getOptionsMenu();
        assertTrue(menu.performIdentifierAction(R.id.menuItem_search, 0));
        SearchView searchView = (SearchView) menu.findItem(R.id.menuItem_search).getActionView();
        // false sets the text without submitting, so only the text change drives the search.
        searchView.setQuery("Belege", false);
        host.waitUntil("the found task", TIMEOUT_MS, () -> item(2) != null);
        // Away and back: the search text stream starts anew.
        ActivityController<?> controller = host.running().get(host.running().size() - 1).controller;
        controller.pause().stop();
        controller.restart().resume();

        // A letter typed and deleted within the 500 ms debounce gives the current query again.
        searchView.setQuery("Belegex", false);
        searchView.setQuery("Belege", false);
        // Waiting more than 1000 ms, twice the debounce, ensures the debounced value has been
        // emitted before the list is checked.
        long typed = System.currentTimeMillis();
        host.waitUntil("the debounced text", TIMEOUT_MS, () -> System.currentTimeMillis() - typed > 1000);

        // Task 2 still showing means the repeated query left the found tasks in place.
        assertNotNull(item(2));
    }

    @Test
    public void markingATaskDoneChangesTheServerState() {
        openTaskList();
        TaskItem task = item(2);
        Resource<ChangeTaskStateRequest> result = changeState(task, CpmStub.STATE_DONE);

        assertEquals(Status.SUCCESS, result.status);
        // The server's row now holds the done state.
        assertEquals(CpmStub.STATE_DONE, serverTask(2).get("taskState").getAsInt());
        // The local row updates after the server call, so it is waited for.
        host.waitUntil("the row shows done", TIMEOUT_MS, () -> item(2).getTaskState() == CpmStub.STATE_DONE);
    }

    @Test
    public void aFailedStateChangeIsRolledBack() {
        openTaskList();
        TaskItem task = item(3);
        // Kept to compare with after the rollback.
        int oldState = task.getTaskState();
        // The task is gone on the server meanwhile: the change answers 404.
        server.state().table(CpmStub.ACTIVITIES).removeIf(a -> CLIENT.equals(StubState.str(a, "_ClientId"))
                && a.get("taskId").getAsInt() == 3);

        Resource<ChangeTaskStateRequest> result = changeState(task, CpmStub.STATE_DONE);

        assertEquals(Status.ERROR, result.status);
        host.waitUntil("the local state is rolled back", TIMEOUT_MS, () -> item(3).getTaskState() == oldState);
    }

    private Resource<ChangeTaskStateRequest> changeState(TaskItem task, int newState) {
        ChangeTaskStateRequest request = new ChangeTaskStateRequest(server.state().advisorOrganizationId(), CLIENT,
                new ChangeTaskState(task.getId(), task.getServiceAgreementId(), task.getProcessOriginId(),
                        task.getProcessChainPosition(), task.getTaskId(), false, newState));
        LiveData<Resource<ChangeTaskStateRequest>> data = OneClickApplication.injection().getCpmSessionManager()
                .getSession().getTaskRepository().changeTaskState(request, task.getTaskState());
        // A one-element array lets the observer lambda store the result.
        final Resource<?>[] last = new Resource<?>[1];
        Observer<Resource<ChangeTaskStateRequest>> observer = r -> last[0] = r;
        data.observeForever(observer);
        // The change emits LOADING first, so the wait skips it.
        host.waitUntil("the state change", TIMEOUT_MS,
                () -> last[0] != null && last[0].status != Status.LOADING);
        // Detached so later emissions do not replace the result being returned.
        data.removeObserver(observer);
        @SuppressWarnings("unchecked")
        Resource<ChangeTaskStateRequest> result = (Resource<ChangeTaskStateRequest>) last[0];
        return result;
    }
}
