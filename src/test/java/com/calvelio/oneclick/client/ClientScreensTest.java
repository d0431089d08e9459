/*
 * Drives the client detail and client picker screens end to end under Robolectric after signing in
 * through OneClickTestCase's helpers. openDetail launches the detail activity with an intent built
 * from a ClientViewData and polls until the detail list has at least two rows. The tests then read
 * views, data bindings, started intents and activity results through Robolectric shadows.
 * itemCount is the probe behind every wait: it yields -1 until the list is a shown RecyclerView
 * with an adapter, so a screen that is still building keeps the poll running instead of failing
 * it.
 */
package com.calvelio.oneclick.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.databinding.ItemClientDetailBinding;
import com.calvelio.oneclick.client.presentation.ClientDetailActivity;
import com.calvelio.oneclick.client.presentation.ClientItemDetailObservable;
import com.calvelio.oneclick.client.presentation.data.ClientViewData;
import com.calvelio.oneclick.client.presentation.picker.ClientPickerActivity;
import com.calvelio.oneclick.client.presentation.picker.ClientPickerData;
import com.calvelio.oneclick.client.presentation.picker.ClientPickerFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The client screens on the stand-in servers: the detail with its tabs, and the picker.
 */
public class ClientScreensTest extends OneClickTestCase {

    /**
     * Display name of a seeded client; it is the key for clientId and the text expected in the
     * title, in the picker row and in the picker result.
     */
    private static final String CLIENT = "Bäckerei Krause GmbH";

    /** Every screen binds the app's SignalR service. */
    @Before
    public void bindSignalR() {
        // Runs before each test, so the SignalR service is hosted before any screen is launched.
        hostSignalRService();
    }

    /**
     * Resolves the id from the name on each call, so assertions compare against the same id the
     * detail intent was built with.
     */
    private String clientId() {
        return clientId(CLIENT);
    }

    /**
     * Returns the adapter's item count, or -1 when the view is missing, is not a RecyclerView, is
     * not shown or has no adapter yet; -1 never meets the waits' ">= 2" or "== 3" checks.
     */
    private static int itemCount(Activity activity, int recyclerViewId) {
        View view = activity.findViewById(recyclerViewId);
        if (!(view instanceof RecyclerView) || !view.isShown() || ((RecyclerView) view).getAdapter() == null) {
            return -1;
        }
        return ((RecyclerView) view).getAdapter().getItemCount();
    }

    /** Signs in and opens the client's detail; returns once its rows (address and client number) are shown. */
    private ClientDetailActivity openDetail() {
        signIn();
        Intent intent = ClientDetailActivity.createIntent(RuntimeEnvironment.getApplication(),
                new ClientViewData(clientId(), CLIENT, 0.5));
        ClientDetailActivity detail = host.launch(ClientDetailActivity.class, intent);
        // Waiting for both rows means the address row exists before tappingTheAddressOpensItInMaps
        // searches the list's children.
        host.waitUntil("client detail", TIMEOUT_MS, () -> itemCount(detail, R.id.recyclerView_clientDetail) >= 2);
        return detail;
    }

    @Test
    public void theDetailShowsTheClientAndSwitchesToItsDocuments() {
        ClientDetailActivity detail = openDetail();
        // The activity is cast to AppCompatActivity to reach its support action bar; the title
        // only has to contain the name, not equal it.
        assertTrue(String.valueOf(((androidx.appcompat.app.AppCompatActivity) detail).getSupportActionBar().getTitle())
                .contains(CLIENT));

        BottomNavigationView tabs = detail.findViewById(R.id.bottomNavigationView_clientDetail);
        // setSelectedItemId notifies the view's selection listener as a tap would; the wait below
        // then finds the documents list by its id.
        tabs.setSelectedItemId(R.id.bottomMenu_client_documents);

        // The documents tab lists the client's root: two documents and a folder.
        host.waitUntil("documents tab", TIMEOUT_MS, () -> itemCount(detail, R.id.recyclerView_documentList) == 3);
        // Checks that the content frame is visible after the switch, not only that the list was
        // filled.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.frameLayout_clientDetail_content).getVisibility());
    }

    @Test
    public void tappingTheAddressOpensItInMaps() {
        ClientDetailActivity detail = openDetail();

        RecyclerView rows = detail.findViewById(R.id.recyclerView_clientDetail);
        View address = null;
        // Only attached children are searched, and rows are matched by the ItemType of their bound
        // observable rather than by position; if several rows were addresses, the last one would
        // win.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ItemClientDetailBinding binding = DataBindingUtil.getBinding(rows.getChildAt(i));
            if (binding != null && binding.getClientItemDetailObservable() != null
                    && binding.getClientItemDetailObservable().getItemType() == ClientItemDetailObservable.ItemType.Address) {
                address = rows.getChildAt(i);
            }
        }
        assertTrue("the address is listed", address != null);
        // performClick runs the row's click handler at once; the intent it starts is recorded on
        // the activity's shadow instead of launching anything.
        address.performClick();

        Intent maps = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The expected geo URI carries zero coordinates and a q query of postcode, city and
        // street, in that order.
        assertEquals(Uri.parse("geo:0,0?q=10115,Berlin, Hauptstraße 1"), maps.getData());
    }

    @Test
    public void thePickerReturnsTheChosenClient() {
        // signIn returns an activity, which is used as the caller so that the picker's result is
        // addressed to it.
        Activity caller = signIn();
        // Request code 7 is not checked later; the result is read from the picker's shadow rather
        // than from the caller's onActivityResult.
        caller.startActivityForResult(ClientPickerActivity.createIntent(caller), 7);
        // The picker has to be the top activity and also list three clients before the test goes
        // on.
        host.waitUntil("picker", TIMEOUT_MS, () -> host.top() instanceof ClientPickerActivity
                && itemCount(host.top(), R.id.recyclerView_clientPicker) == 3);
        ClientPickerActivity picker = (ClientPickerActivity) host.top();
        RecyclerView list = picker.findViewById(R.id.recyclerView_clientPicker);

        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.textView_clientPickerRow_name);
            // contentEquals compares against the CharSequence the TextView holds without turning
            // it into a String first.
            if (name != null && CLIENT.contentEquals(name.getText())) {
                row = list.getChildAt(i);
            }
        }
        assertTrue("the client is listed", row != null);
        // The click marks the row as chosen; the result is only read after selectionDone, and the
        // wait below expects the picker to be finishing by then.
        row.performClick();
        // What the toolbar's done item does.
        ((ClientPickerFragment) picker.getSupportFragmentManager().findFragmentById(R.id.layout_content_container))
                .selectionDone();

        // Either flag is accepted, because a finishing activity may or may not be destroyed yet
        // when the looper is polled.
        host.waitUntil("picker result", TIMEOUT_MS, () -> picker.isFinishing() || picker.isDestroyed());
        ShadowActivity shadow = Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The chosen client comes back as a ClientPickerData parcelable under EXTRA_PICKER_DATA,
        // holding the organization id and name.
        ClientPickerData data = shadow.getResultIntent().getParcelableExtra(ClientPickerActivity.EXTRA_PICKER_DATA);
        assertEquals(clientId(), data.getOrganizationId());
        assertEquals(CLIENT, data.getOrganizationName());
    }
}
