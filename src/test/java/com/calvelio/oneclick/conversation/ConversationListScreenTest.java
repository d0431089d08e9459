/*
 * Exercises the conversation list in MainActivity through the navigation drawer and the filter
 * dialog, against a seeded server state of twelve topics. openConversations signs in, hosts the
 * SignalR service, waits for the drawer's conversations item and selects it, returning once the
 * list shows its rows; both tests start from there. The unread filter test compares the filtered
 * row count with the server's own count of topics that have unread messages for the advisor.
 */
package com.calvelio.oneclick.conversation;

import static org.junit.Assert.assertEquals;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.conversation.presentation.ConversationsFilterDialog;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.mainnavigation.MainNavigationView;
import com.calvelio.oneclick.mainnavigation.model.MainMenuItem;
import com.calvelio.oneclick.stubs.ConversationsStub;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;

/**
 * From the start: signed in, the drawer's Conversations entry opens the advisor's conversation
 * list, and the drawer shows the number of conversations with unread messages.
 */
public class ConversationListScreenTest extends OneClickTestCase {

    /**
     * Row count of the conversation list; 0 while the view or its adapter is missing, so it can be
     * polled right after navigating.
     */
    private static int shownRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView_conversationList);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Signs in and opens the drawer's conversations entry; returns once its rows are shown. */
    private MainActivity openConversations() {
        MainActivity main = signIn();
        hostSignalRService();
        MainNavigationView navigationView = main.findViewById(R.id.navigationView_main);
        // Polled because the conversations entry may not be in the drawer menu yet right after
        // sign-in.
        host.waitUntil("conversations in the menu", TIMEOUT_MS,
                () -> navigationView.findMainMenuItemConversations() != null);
        MainMenuItem conversations = navigationView.findMainMenuItemConversations();
        // Maps the model item to the drawer's MenuItem so the selection goes through the menu by
        // its item id.
        MenuItem item = navigationView.findMenuItem(conversations.getId());

        navigationView.getMenu().performIdentifierAction(item.getItemId(), 0);

        // 12 is the number of seeded topics, so the wait ends once the whole first load is shown.
        host.waitUntil("conversation rows", TIMEOUT_MS, () -> shownRows(main) >= 12);
        return main;
    }

    @Test
    public void theDrawersConversationsEntryShowsTheConversations() {
        MainActivity main = openConversations();
        assertEquals(12, shownRows(main));
    }

    /**
     * Searches the fragments depth-first, descending only into child managers of added fragments;
     * returns null when no filter dialog is attached anywhere.
     */
    private static ConversationsFilterDialog findFilterDialog(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ConversationsFilterDialog) {
                return (ConversationsFilterDialog) f;
            }
            ConversationsFilterDialog inChild = f.isAdded() ? findFilterDialog(f.getChildFragmentManager()) : null;
            if (inChild != null) {
                return inChild;
            }
        }
        return null;
    }

    /**
     * Counts topics whose info record for the advisor has an UnreadCount above zero; a topic with
     * no record counts as read.
     */
    private int unreadOnServer() {
        int unread = 0;
        for (com.google.gson.JsonObject topic : server.state().table(ConversationsStub.TOPICS)) {
            com.google.gson.JsonObject info = ConversationsStub.info(server.state(), topic, server.state().advisorMemberId());
            if (info != null && info.get("UnreadCount").getAsInt() > 0) {
                unread++;
            }
        }
        return unread;
    }

    @Test
    public void theUnreadFilterShowsOnlyUnreadConversations() {
        MainActivity main = openConversations();
        int unread = unreadOnServer();
        // Seed check: six of the twelve topics have unread messages.
        assertEquals(6, unread);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menuItem_filter, 0);
        host.waitUntil("filter dialog", TIMEOUT_MS, () -> {
            ConversationsFilterDialog d = findFilterDialog(main.getSupportFragmentManager());
            return d != null && d.getView() != null;
        });
        View dialogView = findFilterDialog(main.getSupportFragmentManager()).getView();
        com.google.android.material.chip.Chip unreadChip = dialogView.findViewById(R.id.chip_conversations_filter_stateUnread);
        unreadChip.setChecked(true);
        Toolbar dialogToolbar = dialogView.findViewById(R.id.toolbar);
        // Apply is enabled once the dialog's principal is ready
        host.waitUntil("filter applied", TIMEOUT_MS, () -> {
            // Presses Apply again on each poll while the dialog is still attached and ends once it
            // is gone, so the click is repeated until the dialog accepts it and closes.
            if (findFilterDialog(main.getSupportFragmentManager()) != null) {
                dialogToolbar.getMenu().performIdentifierAction(R.id.menuItem_filterDialog_apply, 0);
                return false;
            }
            return true;
        });

        // The list must shrink to exactly the server's unread count.
        host.waitUntil("only unread rows", TIMEOUT_MS, () -> shownRows(main) == unread);
        assertEquals(unread, shownRows(main));
    }
}
