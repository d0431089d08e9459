/*
 * Opens the sick-note screen in create mode for the third employee on the server, waits until the
 * form shows that employee, types the info text and saves through the options menu. It then checks
 * that the activity finished with RESULT_OK and that the server table holds a matching record. The
 * random UUID the test passes in becomes the note's id, and the test uses it to find the record
 * afterwards.
 */
package com.calvelio.oneclick.sicknote.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditMode;
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditViewData;
import com.calvelio.oneclick.stubs.CpmStub;
import com.calvelio.oneclick.stubs.StubState;
import com.calvelio.oneclick.testing.OneClickTestCase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** Creating a sick note from its screen: the form loads employee and configuration, save posts it. */
public class SickNoteEditActivityTest extends OneClickTestCase {

    @Test
    public void aSickNoteCreatedOnItsScreenIsStoredOnTheServer() {
        signIn();
        // Index 2 is the third row of the employees table; the name the form is waited for belongs
        // to that row.
        JsonObject employee = server.state().table(CpmStub.EMPLOYEES).get(2);
        String memberId = StubState.str(employee, "networkMemberId");
        // A fresh id cannot collide with any note already on the server.
        String id = UUID.randomUUID().toString();
        Intent intent = SickNoteEditActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new SickNoteEditViewData(id, memberId, SickNoteEditMode.Create));
        SickNoteEditActivity activity = host.launch(SickNoteEditActivity.class, intent);

        // The employee field only gets its text once the employee has loaded, so the wait checks
        // the text and not just the view.
        host.waitUntil("the form with the employee", TIMEOUT_MS, () -> {
            EditText employeeField = activity.findViewById(R.id.textInputEdit_sickNoteEdit_employee);
            return employeeField != null && employeeField.getText().toString().contains("Lea Wagner");
        });
        EditText info = activity.findViewById(R.id.textInputEdit_sickNoteEdit_info);
        info.setText("Erkältung");

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu);
        // performIdentifierAction returns true only when the menu has the item and handled it.
        assertTrue(menu.performIdentifierAction(R.id.menuItem_sick_note_save, 0));
        host.waitUntil("the screen closes after saving", TIMEOUT_MS, activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject created = null;
        // Ids are compared ignoring case, so a difference in hex letter case still matches; the
        // loop keeps the last match.
        for (JsonObject s : server.state().table(CpmStub.SICK_LEAVES)) {
            if (id.equalsIgnoreCase(StubState.str(s, "id"))) {
                created = s;
            }
        }
        assertNotNull("the server has the new sick note", created);
        assertEquals(memberId, StubState.str(created, "employeeId"));
        // A newly created note is stored with status CREATED.
        assertEquals("CREATED", StubState.str(created, "status"));
        assertEquals("Erkältung", StubState.str(created, "additionalInformationEmployer"));
    }
}
