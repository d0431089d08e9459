/*
 * Signs in through the shared test base, launches the employee picker with an intent from its
 * companion factory, and waits until the list has bound three rows. It then taps the first row,
 * confirms through the done menu action, and checks that the activity finishes with RESULT_OK and
 * exactly one Employee that has an id and a display name. findList and findRecycler locate the
 * list by searching the content frame's view tree rather than by a view id.
 */
package com.calvelio.oneclick.employee.presentation.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.employee.domain.model.Employee;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

/** The employee picker lists the CPM employees and returns the one tapped under extra_picker_data. */
public class EmployeePickerTest extends OneClickTestCase {

    @Test
    public void thePickerReturnsTheTappedEmployee() {
        signIn();
        Intent intent = EmployeePickerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false,
                Collections.<String>emptyList());
        EmployeePickerActivity picker = host.launch(EmployeePickerActivity.class, intent);
        // The wait needs both conditions: an item count of 3 alone could be reached before layout,
        // and getChildAt(0) below needs at least one bound row view.
        host.waitUntil("the employee rows", TIMEOUT_MS, () -> {
            // The content frame may not be inflated yet on early polls, so a null list makes the
            // poll return false instead of throwing.
            RecyclerView list = picker.findViewById(R.id.frameLayout_employeePicker_content) == null ? null
                    : findList(picker);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                    && list.getChildCount() > 0;
        });
        RecyclerView list = findList(picker);
        list.getChildAt(0).performClick();
        // Runs the work the click posted to the main looper, so the options menu reflects the
        // selection before the done action is triggered.
        host.idle();

        Menu menu = shadowOf(picker).getOptionsMenu();
        assertNotNull("the picker's menu", menu);
        // performIdentifierAction returns true only if some handler consumed the item, so this
        // also fails when the done item is absent or not handled.
        assertTrue(menu.performIdentifierAction(R.id.menuItem_employeePicker_done, 0));
        host.idle();

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The extra is read as a Parcelable array, so the picker must put an array even for a
        // single pick; the cast on the next lines throws ClassCastException if it holds another
        // type.
        Parcelable[] picked = shadow.getResultIntent().getParcelableArrayExtra(EmployeePickerActivity.EXTRA_PICKER_DATA);
        assertEquals(1, picked.length);
        Employee employee = (Employee) picked[0];
        assertNotNull(employee.getNetworkMemberId());
        assertTrue(employee.getDisplayNameWithNumber(), employee.getDisplayNameWithNumber().length() > 0);
    }

    /**
     * Returns null while the content frame is missing, which lets the wait loop poll before
     * inflation.
     */
    private static RecyclerView findList(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(R.id.frameLayout_employeePicker_content);
        return content == null ? null : findRecycler(content);
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView it reaches, so an
     * outer list wins over one nested inside it; a leaf view that is not a RecyclerView gives
     * null.
     */
    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
