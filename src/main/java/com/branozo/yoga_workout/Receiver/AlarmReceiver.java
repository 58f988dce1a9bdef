/*
 * Handles alarm broadcasts by checking whether the current minute and weekday match an enabled
 * stored reminder, and if so posts the reminder notification. Reminders and their times are
 * reloaded from DataManager on every broadcast. The code assumes both lists share one order, so an
 * index into the time list also addresses the reminder list.
 */
package com.branozo.yoga_workout.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.branozo.yoga_workout.Constants;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ReminderModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {
    DataManager manager;

    List<ReminderModel> reminderModels = new ArrayList<>();
    List<String> timeList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        manager = DataManager.getInstance(context);
        reminderModels = manager.getReminderData();
        timeList = manager.getReminderTimeList();

        Calendar calendar = Calendar.getInstance();
        String time = Constants.simpleDateFormat.format(calendar.getTime());
        // "EE" with an English locale gives names such as "Mon", whatever the device language.
        String day = new SimpleDateFormat("EE", Locale.ENGLISH).format(calendar.getTime());

        if (timeList.contains(time)) {
            // indexOf returns the first match, so when two reminders share a time only the earlier
            // one is checked.
            int pos = timeList.indexOf(time);
            // Only the string "1" counts as enabled.
            if (reminderModels.get(pos).ison.equals("1")) {
                Gson gson = new Gson();
                // repeat holds a JSON array of English short day names
                ArrayList<String> days = gson.fromJson(reminderModels.get(pos).repeat, ArrayList.class);
                if (days.contains(day))
                    NotificationScheduler.showNotification(context, time);
            }

        }
    }
}
