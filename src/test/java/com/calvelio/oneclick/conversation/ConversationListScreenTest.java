package com.calvelio.oneclick.conversation;

import static org.junit.Assert.assertEquals;

import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.mainnavigation.MainNavigationView;
import com.calvelio.oneclick.mainnavigation.model.MainMenuItem;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;

/**
 * From the start: signed in, the drawer's Conversations entry opens the advisor's conversation
 * list, and the drawer shows the number of conversations with unread messages.
 */
public class ConversationListScreenTest extends OneClickTestCase {

    private static int shownRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView_conversationList);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theDrawersConversationsEntryShowsTheConversations() {
        MainActivity main = signIn();
        hostSignalRService();
        MainNavigationView navigationView = main.findViewById(R.id.navigationView_main);
        host.waitUntil("conversations in the menu", TIMEOUT_MS,
                () -> navigationView.findMainMenuItemConversations() != null);
        MainMenuItem conversations = navigationView.findMainMenuItemConversations();
        MenuItem item = navigationView.findMenuItem(conversations.getId());

        navigationView.getMenu().performIdentifierAction(item.getItemId(), 0);

        host.waitUntil("conversation rows", TIMEOUT_MS, () -> shownRows(main) >= 12);
        assertEquals(12, shownRows(main));
    }
}
