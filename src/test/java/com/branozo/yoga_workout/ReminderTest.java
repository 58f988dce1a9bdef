/*
 * Drives the reminder feature end to end under Robolectric, with shared activity helpers and
 * database reset coming from AppTest. The first test goes from the calendar tab's add button
 * through the time picker and day list, then checks the saved row, the scheduled daily alarm and
 * the on/off switch. The second test calls AlarmReceiver directly against a freshly seeded
 * database and counts what the notification manager holds, varying one of time, day or switch per
 * case. The notifications helper must drop the database and clear notifications before each
 * receiver call so only that call's reminder and output are counted.
 */
package com.branozo.yoga_workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.branozo.yoga_workout.Receiver.AlarmReceiver;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ReminderModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReminderTest extends AppTest {

    @Test
    public void addingAReminderSavesItAndSetsItsAlarmAndItsSwitchTurnsItOffAndOn() {
        Main_activity main = tab(home(), R.id.nav_calender);
        main.findViewById(R.id.img_add_reminder).performClick();
        ActivityReminder screen = start(ActivityReminder.class, opened(main, ActivityReminder.class));

        screen.findViewById(R.id.btn_add).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work run so the days dialog exists before it is read as the
        // latest dialog.
        idle();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView dayList = days.getListView();
        // These two item clicks are what must leave the saved repeat list as Mon through Fri, as
        // asserted below.
        dayList.performItemClick(null, 5, 5);
        dayList.performItemClick(null, 6, 6);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending save and alarm scheduling before the database and alarm manager are
        // checked.
        idle();

        DataManager manager = DataManager.getInstance(context);
        ReminderModel saved = manager.getReminderData().get(0);
        assertEquals("07:30", saved.time);
        assertEquals("[\"Mon\",\"Tue\",\"Wed\",\"Thu\",\"Fri\"]", saved.repeat);
        assertEquals("1", saved.ison);
        // The alarm repeats every day, fires at the chosen 07:30, and its pending intent targets
        // AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals("07:30", Constants.simpleDateFormat.format(at.getTime()));
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The new reminder is the first row of the list, showing its days joined with commas.
        View row = ((ViewGroup) screen.findViewById(R.id.lnr_reminders)).getChildAt(0);
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(row, R.id.tv_days));
        SwitchCompat on = row.findViewById(R.id.switch_on);
        assertTrue(on.isChecked());
        // Each click flips the stored flag, "1" to "0" and back, so the switch writes straight
        // through to the database.
        on.performClick();
        assertEquals("0", manager.getReminderData().get(0).ison);
        on.performClick();
        assertEquals("1", manager.getReminderData().get(0).ison);
    }

    @Test
    public void theAlarmNotifiesOnlyAtAnOnReminderTimeOnOneOfItsDays() throws InterruptedException {
        // Keeps at least ten seconds before the minute changes, so the formatted time still
        // matches the clock when the receiver runs.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 50) {
            Thread.sleep(200);
        }
        Date now = new Date();
        String time = Constants.simpleDateFormat.format(now);
        // English short day names such as "Mon" match how the repeat list is stored.
        String today = new SimpleDateFormat("EE", Locale.ENGLISH).format(now);
        // Two hours ahead changes the time while keeping the same reminder day in most cases,
        // which should post nothing.
        String laterTime = Constants.simpleDateFormat.format(new Date(now.getTime() + 2 * 3600_000));
        String tomorrow = new SimpleDateFormat("EE", Locale.ENGLISH).format(new Date(now.getTime() + 24 * 3600_000));

        List<Notification> posted = notifications(time, today, true);
        assertEquals(1, posted.size());
        assertEquals(context.getString(R.string.daily_reminder) + " " + time, shadowOf(posted.get(0)).getContentTitle());
        Intent[] opens = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        // The notification's pending intent may carry several intents; the last one is the screen
        // that opens on top.
        assertEquals(Main_activity.class.getName(), opens[opens.length - 1].getComponent().getClassName());

        assertTrue(notifications(laterTime, today, true).isEmpty());
        assertTrue(notifications(time, tomorrow, true).isEmpty());
        assertTrue(notifications(time, today, false).isEmpty());
    }

    /** What AlarmReceiver posts with one reminder saved, at time on day, switched on or off. */
    private List<Notification> notifications(String time, String day, boolean on) {
        // A fresh database means the added reminder is the only one the receiver can see.
        dropDatabase();
        DataManager manager = DataManager.getInstance(context);
        // The returned id is needed to switch this same reminder off.
        int id = manager.addReminder(time, "[\"" + day + "\"]");
        if (!on) {
            manager.updateReminderOn(id, "0");
        }
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Clears notifications from earlier calls so the returned list holds only this call's
        // output.
        notificationManager.cancelAll();
        // Calls the receiver directly with an explicit intent, so no alarm has to fire.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        return shadowOf(notificationManager).getAllNotifications();
    }
}
