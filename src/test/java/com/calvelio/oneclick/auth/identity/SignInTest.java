package com.calvelio.oneclick.auth.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.main.MainActivity;
import com.calvelio.oneclick.mainnavigation.MainNavigationView;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in as the seeded advisor from the start (authorization screen, identity login through
 * AppAuth and the stand-in browser, token exchange, userinfo, claims, apps) up to the main screen
 * with its drawer.
 */
public class SignInTest extends OneClickTestCase {

    private static List<String> menuTitles(MainNavigationView navigationView) {
        List<String> titles = new ArrayList<>();
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        return titles;
    }

    @Test
    public void signInShowsTheDrawerWithTheAdvisorAndTheMenu() {
        MainActivity main = signIn();

        MainNavigationView navigationView = main.findViewById(R.id.navigationView_main);
        host.waitUntil("the drawer's header and menu", TIMEOUT_MS, () -> {
            TextView name = navigationView.getHeaderView(0).findViewById(R.id.textView_navHeader_username);
            return name.getText().toString().contains("Anna") && !menuTitles(navigationView).isEmpty();
        });

        View header = navigationView.getHeaderView(0);
        TextView mail = header.findViewById(R.id.textView_navHeader_mail);
        assertEquals(LOGIN + "@kanzlei.portal.test", mail.getText().toString());
        List<String> titles = menuTitles(navigationView);
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.menu_clientsTitle)));
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.menu_conversationsTitle)));
        assertTrue(titles.toString(), titles.contains(main.getString(R.string.menu_settingsTitle)));
        Activity top = host.top();
        assertTrue(top instanceof MainActivity);
    }
}
