/*
 * Runs a workout from the home screen through its exercise screen and result screen, checking the
 * history written for today and the calendar's done label. The startWorkout helper opens the first
 * home category and presses Start, so each test begins on exercise 1 of 10. Time is advanced on
 * the main looper to let timed exercises run out, while rep exercises are finished by clicking
 * their button. Leaving early and sharing are checked separately.
 */
package com.branozo.yoga_workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;

import androidx.recyclerview.widget.RecyclerView;

import com.branozo.yoga_workout.databasehelper.DataManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

public class WorkoutTest extends AppTest {
    /**
     * Same day-first format as the history lookup key and the calendar's date label, so both can
     * be compared with it.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

    /** The workout of the home screen's first category, opened by its Start. */
    private ActivityWorkoutDetail startWorkout() {
        Main_activity main = home();
        ((RecyclerView) main.findViewById(R.id.rec_main)).getChildAt(0).performClick();
        ActivityWorkoutList list = start(ActivityWorkoutList.class, opened(main, ActivityWorkoutList.class));
        list.findViewById(R.id.btnStart).performClick();
        return start(ActivityWorkoutDetail.class, opened(list, ActivityWorkoutDetail.class));
    }

    @Test
    public void aWholeWorkoutSavesTodayAndShowsTheResultThenTheCalendarSaysDone() {
        ActivityWorkoutDetail workout = startWorkout();
        View screen = workout.getWindow().getDecorView();
        assertEquals("1/10", text(screen, R.id.tv_count));
        assertEquals("Mountain Pose", text(screen, R.id.tv_name));
        // The first exercise counts down, so ten seconds into its 30 it shows 20 sec left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("20 sec", text(screen, R.id.tv_time));
        // One simulated second at a time lets timed exercises run out; rep exercises show the done
        // label and wait for a click.
        while (!workout.isFinishing()) {
            if (text(screen, R.id.btn_next).equals(context.getString(R.string.done))) {
                assertTrue(text(screen, R.id.tv_time).endsWith(context.getString(R.string.reps)));
                screen.findViewById(R.id.btn_next).performClick();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        // One history row is saved per exercise, all ten of them under today's date.
        assertEquals(10, DataManager.getInstance(context).getAllHistory(today).size());

        // 7 timed exercises of 30 s; the reps ones were done at once
        ActivityResult result = start(ActivityResult.class, opened(workout, ActivityResult.class));
        assertEquals("10", text(result.getWindow().getDecorView(), R.id.tv_exercise));
        assertEquals("03:30", text(result.getWindow().getDecorView(), R.id.tv_duration));
        result.findViewById(R.id.btn_home).performClick();

        Main_activity main = tab(start(Main_activity.class, opened(result, Main_activity.class)), R.id.nav_calender);
        View calendar = main.getWindow().getDecorView();
        assertEquals(today, text(calendar, R.id.tv_date));
        assertEquals(context.getString(R.string.done), text(calendar, R.id.tv_done));
        CalendarView calendarView = calendar.findViewById(R.id.calender);
        // CalendarView exposes no getter for its listener, so it is read through the inner
        // delegate to fake a user's date pick.
        CalendarView.OnDateChangeListener pick = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendarView, "mDelegate"), "mOnDateChangeListener");
        // CalendarView months count from zero, so month 0 is January, giving 01/01/2020, a day
        // with no history.
        pick.onSelectedDayChange(calendarView, 2020, 0, 1);
        assertEquals("01/01/2020", text(calendar, R.id.tv_date));
        assertEquals(context.getString(R.string.not_done), text(calendar, R.id.tv_done));
    }

    @Test
    public void leavingEarlySavesNothing() {
        ActivityWorkoutDetail workout = startWorkout();
        // Skips the first exercise without waiting, so the counter moves to 2/10.
        workout.findViewById(R.id.btn_next).performClick();
        assertEquals("2/10", text(workout.getWindow().getDecorView(), R.id.tv_count));
        workout.onBackPressed();
        // Ten simulated minutes are enough for any remaining timer to have fired had the workout
        // kept running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(workout.isFinishing());
        // Backing out starts no result screen and writes no history rows.
        assertNull(shadowOf(workout).getNextStartedActivity());
        assertEquals(0, DataManager.getInstance(context).getAllHistory(today).size());
    }

    @Test
    public void shareSendsAChooser() {
        // An empty intent is enough here because only the share button is used.
        ActivityResult result = start(ActivityResult.class, new Intent());
        result.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the share text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(context.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
