/*
 * Puts a MainNavigationView into a bare AppCompatActivity that uses the navigation theme, and
 * renders a three-item MainMenu into it before each test, so mView is fresh per test. The tests
 * map string ids to framework MenuItems and back, read the conversations counter badge, route
 * selections through a lifecycle-gated listener, and check selection and reset. Badge text appears
 * only after the main looper runs delayed work, so those tests advance its clock.
 */
package com.calvelio.oneclick.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeView;
import com.calvelio.oneclick.mainnavigation.model.MainMenu;
import com.calvelio.oneclick.mainnavigation.model.MainMenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The drawer menu: string ids mapped to menu items, selection and counters. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationViewTest {
    private MainNavigationView mView;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() creates it, so it is in place when the
        // view is inflated with its themed attributes.
        controller.get().setTheme(R.style.OneClickAppTheme_Nav);
        AppCompatActivity activity = controller.setup().get();
        mView = new MainNavigationView(activity);
        activity.setContentView(mView);
        // Items are added as settings, conversations, clients; conversations carries the counter 3
        // that the badge test expects, and settings uses the longer constructor and is the item
        // the tests find not checkable.
        MainMenu menu = new MainMenu.Builder()
                .addItem(new MainMenuItem("settings", MainMenuItem.Category.Settings, R.string.menu_settingsTitle, R.drawable.ic_settings_black, null, 1, false, null))
                .addItem(new MainMenuItem("conversations", MainMenuItem.Category.Conversations, R.string.menu_conversationsTitle, R.drawable.ic_chat_black, 3, 1, null))
                .addItem(new MainMenuItem("clients", MainMenuItem.Category.Clients, R.string.menu_clientsTitle, R.drawable.ic_people_black, null, 1, null))
                .build();
        mView.renderMenu(menu);
    }

    @Test
    public void itemsKeepTheMenuOrderAndMapBackToTheirIds() {
        // The view shows the items in a different order than they were added: the clients title is
        // first and the settings title is last, so the positions asserted here do not follow
        // insertion order.
        assertEquals(3, mView.getMenu().size());
        assertEquals("Mandanten", mView.getMenu().getItem(0).getTitle().toString());
        assertEquals("Einstellungen", mView.getMenu().getItem(2).getTitle().toString());

        MenuItem conversations = mView.findMenuItem("conversations");
        assertEquals("conversations", mView.findMainMenuItem(conversations).getId());
        // assertSame: the dedicated conversations finder returns the very instance that lookup by
        // MenuItem gives, not an equal copy.
        assertSame(mView.findMainMenuItemConversations(), mView.findMainMenuItem(conversations));
        // An unknown id, a null id and a category absent from the menu all give null rather than
        // throwing.
        assertNull(mView.findMenuItem("tasks"));
        assertNull(mView.findMenuItem(null));
        assertNull(mView.findMainMenuItemDocuments());
        assertFalse(mView.findMenuItem("settings").isCheckable());
    }

    @Test
    public void theCounterOfConversationsIsShownAndRefreshed() {
        // Advances the main looper clock by 100 ms so that badge updates posted with a delay run;
        // a plain idle would run only work that is already due.
        executePending();
        AlertsBadgeView badge = badgeOf(mView.findMenuItem("conversations"));
        assertEquals("3", ((TextView) badge.findViewById(R.id.alertsBadgeView_textView_count)).getText().toString());

        // 120 is over the badge's limit, so the text caps at "99+" instead of showing the number.
        mView.refreshConversionsCounter(120);
        executePending();
        assertEquals("99+", ((TextView) badge.findViewById(R.id.alertsBadgeView_textView_count)).getText().toString());

        // no documents item: the call changes nothing
        mView.refreshDocumentsCounter(5);
    }

    @Test
    public void aSelectedItemReachesTheListenerByItsStringIdWhileStarted() {
        List<String> selected = new ArrayList<>();
        // A minimal LifecycleOwner whose registry the test moves between states by hand.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry mRegistry = new LifecycleRegistry(this);
            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return mRegistry;
            }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        // The listener forwards selections only while the lifecycle is at least STARTED, so the
        // state is raised before enable() and the first click.
        registry.setCurrentState(Lifecycle.State.STARTED);
        MainNavigationView.ItemSelectionListener listener = new MainNavigationView.ItemSelectionListener(mView, registry, itemId -> selected.add(itemId));
        listener.enable();

        mView.getMenu().performIdentifierAction(mView.findMenuItem("clients").getItemId(), 0);
        assertEquals(1, selected.size());
        assertEquals("clients", selected.get(0));

        // Dropping to CREATED stops forwarding: the settings click below leaves the list at one
        // entry.
        registry.setCurrentState(Lifecycle.State.CREATED);
        mView.getMenu().performIdentifierAction(mView.findMenuItem("settings").getItemId(), 0);
        assertEquals(1, selected.size());
    }

    @Test
    public void selectItemChecksOnlyCheckableItemsAndResetEmptiesTheMenu() {
        // Selecting a checkable item checks it; settings stays unchecked because it is not
        // checkable, and an unknown id must not throw.
        mView.selectItem("clients");
        assertTrue(mView.findMenuItem("clients").isChecked());
        mView.selectItem("settings");
        assertFalse(mView.findMenuItem("settings").isChecked());
        mView.selectItem("unknown");

        // reset() empties the menu and also clears the cached item behind
        // findMainMenuItemConversations.
        mView.reset();
        assertEquals(0, mView.getMenu().size());
        assertNull(mView.findMainMenuItemConversations());
    }

    /**
     * The item's action view is a ViewGroup whose first child is the badge; a change to that
     * layout makes this cast throw.
     */
    private static AlertsBadgeView badgeOf(MenuItem item) {
        return (AlertsBadgeView) ((android.view.ViewGroup) item.getActionView()).getChildAt(0);
    }

    /**
     * Runs main-looper work that is due within the next 100 ms of simulated time.
     */
    private static void executePending() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
