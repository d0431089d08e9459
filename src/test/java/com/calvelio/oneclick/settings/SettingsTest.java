/*
 * Drives the settings screen after sign-in in one ordered test, where each step starts from the
 * screen the previous step left. It picks a reminder hour in the list preference's dialog and
 * checks both the shared preferences file and the summary. It then opens the app settings
 * fragment, edits the server address through its text dialog, reruns the application's
 * configuration refresh by reflection and checks the new address reached AppConfiguration. Finally
 * it goes back to the main settings. The helpers poll the fragment manager because fragment
 * transactions and preference dialogs appear asynchronously after a click.
 */
package com.calvelio.oneclick.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.settings.kotlin.AppSettingsFragment;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

/** The settings: the task reminder hour, and the app settings' server address. */
public class SettingsTest extends OneClickTestCase {

    /**
     * Key of the reminder-hour list preference; TaskReminderTest writes the same key directly to
     * set its reminder offset.
     */
    private static final String HOURS_KEY = "pref_key_alert_hours_todo_task";

    /**
     * Set by the test before content() is first called.
     */
    private SettingsActivity settings;

    private Fragment content() {
        // Whatever fragment currently fills the settings content frame; it is null until the first
        // transaction commits, so the instanceof checks in the waits read false instead of
        // failing.
        return settings.getSupportFragmentManager().findFragmentById(R.id.frameLayout_settings_content);
    }

    /** The preference dialog the fragment opened, once shown. */
    private AlertDialog preferenceDialog(PreferenceFragmentCompat fragment) {
        // The lambda can only capture effectively final locals, so the found dialog is published
        // through this holder.
        AtomicReference<AlertDialog> dialog = new AtomicReference<>();
        host.waitUntil("the preference dialog", TIMEOUT_MS, () -> {
            // The preference library shows its dialog as a DialogFragment under this fixed tag in
            // the fragment's parent manager; the lookup is repeated on every poll because the
            // fragment is added some time after performClick.
            Fragment f = fragment.getParentFragmentManager()
                    .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            // Both checks are needed: getDialog stays null until the fragment has created its
            // dialog, and a created dialog may not be showing yet.
            if (d instanceof AlertDialog && d.isShowing()) {
                dialog.set((AlertDialog) d);
                return true;
            }
            return false;
        });
        return dialog.get();
    }

    @Test
    public void theReminderHourAndTheAppSettingsServerAddressAreStored() throws Exception {
        signIn();
        settings = host.launch(SettingsActivity.class);
        host.waitUntil("the settings", TIMEOUT_MS, () -> content() instanceof SettingsFragment);
        assertEquals(settings.getString(R.string.menu_settingsTitle), settings.getTitle().toString());
        SettingsFragment main = (SettingsFragment) content();
        // Mode 0 is MODE_PRIVATE; PREFERENCES, inherited from the test base, names the file the
        // preferences are written to.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences(PREFERENCES, 0);

        // reminder hour: 9 o'clock unless chosen; the user picks 7 o'clock from the list
        ListPreference hours = main.findPreference(HOURS_KEY);
        // With nothing stored yet, the preference reports its default of "9".
        assertEquals("9", hours.getValue());
        hours.performClick();
        AlertDialog list = preferenceDialog(main);
        ListView items = list.getListView();
        // The index is looked up from the entry values rather than fixed, so a reordered list
        // still selects "7".
        int seven = hours.findIndexOfValue("7");
        // The item view is taken from the adapter because the ListView may not have laid out its
        // children yet; performItemClick needs the view, its position and its id.
        items.performItemClick(items.getAdapter().getView(seven, null, items), seven, items.getItemIdAtPosition(seven));
        // Lets the dialog's click handler store the value and dismiss before the preferences are
        // read.
        host.idle();
        assertEquals("7", preferences.getString(HOURS_KEY, null));
        // The summary is built from the stored value: "7" is shown as "7:00 Uhr".
        assertEquals("7:00 Uhr", hours.getSummary().toString());

        // app settings: reached from the settings, they store the sign-in server for the next start
        main.findPreference("pref_key_static_app_settings").performClick();
        host.waitUntil("the app settings", TIMEOUT_MS, () -> content() instanceof AppSettingsFragment);
        assertEquals(settings.getString(R.string.pref_title_app_settings), settings.getTitle().toString());
        AppSettingsFragment app = (AppSettingsFragment) content();
        // The identity-login switch exists in the app settings but is hidden here.
        assertFalse(app.findPreference(settings.getString(R.string.pref_key_global_use_identity_login)).isVisible());
        SwitchPreferenceCompat useUrls = app.findPreference("pref_key_global_use_urls");
        assertTrue(useUrls.isChecked());

        EditTextPreference aoc = app.findPreference("pref_key_global_url_aoc");
        aoc.performClick();
        AlertDialog edit = preferenceDialog(app);
        ((EditText) edit.findViewById(android.R.id.edit)).setText("https://services.kanzlei-neu.test");
        // The positive button commits the EditText's text to the preference; dismissing any other
        // way would leave the stored address unchanged.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals("https://services.kanzlei-neu.test", preferences.getString("pref_key_global_url_aoc", null));

        // taken over when the app starts again
        Method configure = OneClickApplication.class.getDeclaredMethod("refreshConfigurationFromAppSettings");
        // refreshConfigurationFromAppSettings is private, so setAccessible is needed; invoking it
        // on the running application does what the next app start would do.
        configure.setAccessible(true);
        configure.invoke(OneClickApplication.get());
        assertEquals("https://services.kanzlei-neu.test", AppConfiguration.AOC_DOMAIN);

        // back: the settings again
        settings.onBackPressed();
        // Lets the back-stack pop run before the frame's fragment and the title are checked again.
        host.idle();
        assertTrue(content() instanceof SettingsFragment);
        assertEquals(settings.getString(R.string.menu_settingsTitle), settings.getTitle().toString());
    }
}
