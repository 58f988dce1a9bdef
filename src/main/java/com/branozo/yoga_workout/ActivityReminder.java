/*
 * Builds the reminder list from DataManager rows and adds new reminders through a chain of
 * dialogs. pickTime's time picker hands the hour and minute to pickDays, and its OK button passes
 * the ticked day names to addReminder. addReminder stores the HH:mm time and a JSON array of day
 * names, schedules a daily RTC_WAKEUP alarm whose PendingIntent request code is the new row id,
 * then rebuilds the list. Each row's switch only writes "1" or "0" to that row's stored flag.
 */
package com.branozo.yoga_workout;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.branozo.yoga_workout.Receiver.AlarmReceiver;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ReminderModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the reminders with a switch each, and adds one: a time, then the days it repeats on. Its
 * alarm wakes AlarmReceiver at that time every day, which decides whether to notify.
 */
public class ActivityReminder extends AppCompatActivity {
    DataManager manager;
    LinearLayout lnrReminders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        manager = DataManager.getInstance(getApplicationContext());
        lnrReminders = findViewById(R.id.lnr_reminders);
        findViewById(R.id.btn_add).setOnClickListener(v -> pickTime());
        showReminders();
    }

    private void showReminders() {
        // Clearing first keeps rows from doubling, since addReminder calls this again after every
        // insert.
        lnrReminders.removeAllViews();
        for (ReminderModel reminder : manager.getReminderData()) {
            View row = getLayoutInflater().inflate(R.layout.item_reminder, lnrReminders, false);
            ((TextView) row.findViewById(R.id.tv_time)).setText(reminder.time);
            ((TextView) row.findViewById(R.id.tv_days)).setText(TextUtils.join(", ", new Gson().fromJson(reminder.repeat, ArrayList.class)));
            SwitchCompat switchOn = row.findViewById(R.id.switch_on);
            // Only the exact string "1" shows as on; any other stored value shows off.
            switchOn.setChecked(reminder.ison.equals("1"));
            // Each listener captures its own reminder, so a toggle writes only that row's id.
            switchOn.setOnCheckedChangeListener((button, isChecked) -> manager.updateReminderOn(reminder.id, isChecked ? "1" : "0"));
            lnrReminders.addView(row);
        }
    }

    private void pickTime() {
        Calendar now = Calendar.getInstance();
        // The picker uses 24-hour mode and opens at the current time. Cancelling it ends the flow
        // with nothing stored.
        new TimePickerDialog(this, (view, hour, minute) -> pickDays(hour, minute),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    private void pickDays(int hour, int minute) {
        String[] days = getResources().getStringArray(R.array.days);
        boolean[] checked = new boolean[days.length];
        // Every day starts ticked, so pressing OK without changes repeats on all days in
        // R.array.days.
        Arrays.fill(checked, true);
        new AlertDialog.Builder(this)
                .setTitle(R.string.repeat)
                .setMultiChoiceItems(days, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // If every day is unticked, the list is empty and the reminder is still
                    // stored, with "[]" as its repeat.
                    List<String> repeat = new ArrayList<>();
                    for (int i = 0; i < days.length; i++) {
                        if (checked[i]) {
                            repeat.add(days[i]);
                        }
                    }
                    addReminder(hour, minute, repeat);
                })
                .show();
    }

    private void addReminder(int hour, int minute, List<String> repeat) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 18:30, picking 07:00 gives today 07:00, which is already past, so the first
        // alarm moves to tomorrow 07:00; picking 20:00 stays today. Seconds are zeroed, so picking
        // the current minute also lands a few seconds back and moves to tomorrow.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The returned row id doubles as the PendingIntent request code, so each reminder gets its
        // own PendingIntent. Reusing an id would replace the existing one through
        // FLAG_UPDATE_CURRENT.
        int id = manager.addReminder(Constants.simpleDateFormat.format(calendar.getTime()), new Gson().toJson(repeat));
        PendingIntent alarm = PendingIntent.getBroadcast(getApplicationContext(), id,
                new Intent(getApplicationContext(), AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
        showReminders();
    }
}
