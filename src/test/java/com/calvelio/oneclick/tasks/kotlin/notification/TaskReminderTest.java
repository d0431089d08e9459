/*
 * Runs TaskNotificationService's work directly on the test thread with a serialized task list,
 * then inspects the shadow alarm and notification managers. setUp shifts the default time zone so
 * the local clock reads between 12:00 and 12:59, stores a reminder offset of 1 hour, signs in and
 * adds TASKS to the feature set through reflection. restoreZone undoes the zone and the feature,
 * so neither carries over to later tests. Each test builds the service intent the same way and
 * differs only in its tasks and in what it checks afterwards.
 */
package com.calvelio.oneclick.tasks.kotlin.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.kotlin.RebootReceiver;
import com.calvelio.oneclick.common.utils.DateUtils;
import com.calvelio.oneclick.feature.presentation.FeatureConfiguration;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.tasks.model.TaskItem;
import com.calvelio.oneclick.testing.OneClickTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Task reminders: the service sets an exact alarm at the due date plus the reminder hours; the
 * alarm's receiver hands it to the service, which posts the "n tasks to do" notification; a reboot
 * re-arms the saved alarm.
 */
public class TaskReminderTest extends OneClickTestCase {

    private TimeZone mDefaultZone;
    private Application mApp;
    private String mUserId;

    @Before
    public void setUp() throws Exception {
        // A zone where it is midday now, so "due today + 1 hour" has passed and "tomorrow + 1 hour"
        // lies ahead whatever the hour of the run.
        mDefaultZone = TimeZone.getDefault();
        // The UTC hour is used because only whole hours are shifted; the minutes stay as they are.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Ranges from 12 at 0:00 UTC to -11 at 23:00 UTC, which are both valid GMT offsets; for
        // example at 15:20 UTC the offset is -3.
        int offset = 12 - utcHour;
        // %+03d always writes a sign and two digits, so -3 gives GMT-03:00 and 5 gives GMT+05:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        mApp = RuntimeEnvironment.getApplication();
        // commit is synchronous, so the service reads the 1-hour offset when it runs.
        mApp.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("pref_key_alert_hours_todo_task", "1").commit();
        signIn();
        features().add(FeatureType.TASKS);
        User user = (User) OneClickApplication.injection().getAuthenticationManager().getUserImmediately().data;
        mUserId = user.getUserId();
    }

    @After
    public void restoreZone() throws Exception {
        TimeZone.setDefault(mDefaultZone);
        // FeatureConfiguration is a shared singleton, so TASKS is removed again.
        features().remove(FeatureType.TASKS);
    }

    @Test
    public void withoutTheTasksFeatureNoAlarmIsSet() throws Exception {
        // Removed before the service runs; otherwise a task due tomorrow would set an alarm, as
        // the next test shows.
        features().remove(FeatureType.TASKS);
        List<TaskItem> tasks = Arrays.asList(task("b", daysFromToday(1)));
        runService(TaskNotificationService.createIntent(mApp, mUserId, "client",
                TaskItemsExtKt.toByteArray(tasks), false));
        assertNull(alarms().getNextScheduledAlarm());
    }

    private static TaskItem task(String id, Date due) {
        TaskItem item = new TaskItem(id, 1, 1, "origin");
        item.setDueDate(due);
        item.setTaskName("Aufgabe " + id);
        item.setTaskState(1);
        return item;
    }

    private static Date daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        // Starts from today's date without time, so adding days lands on midnight.
        c.setTime(DateUtils.getNowDateOnly());
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** Runs the service's work for the intent (on the test thread; the IntentService would use its own). */
    private void runService(Intent intent) {
        // create() attaches the application context the service needs; onHandleIntent is then
        // called directly, so the work finishes before this method returns.
        TaskNotificationService service = Robolectric.buildService(TaskNotificationService.class, intent).create().get();
        service.onHandleIntent(intent);
        // Runs anything the service posted to the main looper.
        host.idle();
    }

    /** This build (ADVISOR) leaves TASKS out of its features; the reminder tests run as a build that has it. */
    @SuppressWarnings("unchecked")
    private static Set<FeatureType> features() throws Exception {
        // Reflection returns the set object held by the singleton itself, so add and remove change
        // what the app sees.
        Field field = FeatureConfiguration.class.getDeclaredField("_features");
        field.setAccessible(true);
        return (Set<FeatureType>) field.get(FeatureConfiguration.INSTANCE);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Notification> notifications() {
        return new ArrayList<>(shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications());
    }

    @Test
    public void theAlarmIsSetAndItsReceiverPostsTheNotification() {
        // At local noon, today 00:00 plus 1 hour (01:00) has already passed, while tomorrow 01:00
        // lies ahead, so the alarm must be tomorrow at 01:00.
        List<TaskItem> tasks = Arrays.asList(task("a", daysFromToday(0)), task("b", daysFromToday(1)));
        runService(TaskNotificationService.createIntent(mApp, mUserId, "client",
                TaskItemsExtKt.toByteArray(tasks), false));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull("an alarm is set", alarm);
        Calendar expected = Calendar.getInstance();
        expected.setTime(daysFromToday(1));
        expected.add(Calendar.HOUR_OF_DAY, 1);
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());
        assertTrue("no notification before the alarm", notifications().isEmpty());

        // The alarm fires: the receiver starts the service with the alarm's extras.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with the pending intent's saved intent and only starts
        // the service, which the shadow records instead of running.
        new TaskAlarmReceiver().onReceive(mApp, fired);
        // Takes the next service start the shadow application recorded; the service is then run by
        // hand with that intent.
        Intent serviceIntent = shadowOf(mApp).getNextStartedService();
        assertNotNull(serviceIntent);
        assertEquals(TaskNotificationService.class.getName(), serviceIntent.getComponent().getClassName());
        runService(serviceIntent);

        List<Notification> posted = notifications();
        // Exactly one notification, with its text in the singular form.
        assertEquals(1, posted.size());
        assertEquals("1 Aufgabe zu erledigen",
                String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void aRebootRearmsTheSavedAlarm() {
        List<TaskItem> tasks = Arrays.asList(task("b", daysFromToday(2)));
        runService(TaskNotificationService.createIntent(mApp, mUserId, "client",
                TaskItemsExtKt.toByteArray(tasks), false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        // The first trigger time, kept to compare with the re-armed alarm.
        long at = alarm.getTriggerAtMs();

        // After a reboot the system has no alarms left.
        ((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        assertNull(alarms().getNextScheduledAlarm());

        // The receiver sets the alarm again from what the service saved; the test requires the
        // same trigger time.
        new RebootReceiver().onReceive(mApp, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager.ScheduledAlarm rearmed = alarms().getNextScheduledAlarm();
        assertNotNull("the alarm is set again", rearmed);
        assertEquals(at, rearmed.getTriggerAtMs());
    }
}
