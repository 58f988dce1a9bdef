/*
 * Walks from the first category card on the home screen to ActivityWorkoutList and through its
 * exercise dialog, checking the seeded numbers at each step. The card and the list header agree on
 * 10 exercises and 3 minutes, and the dialog steps through the exercises in list order.
 */
package com.branozo.yoga_workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    @Test
    public void aCategoryOpensItsExercisesAndTheExerciseDialogSteps() {
        Main_activity main = home();
        RecyclerView categories = main.findViewById(R.id.rec_main);
        View morning = categories.getChildAt(0);
        assertEquals("Morning Flow", text(morning, R.id.tvWorkout));
        assertEquals("10 workouts", text(morning, R.id.tvTotalWorkout));
        assertEquals("3 minutes", text(morning, R.id.tvTotalDuration));
        morning.performClick();

        Intent intent = opened(main, ActivityWorkoutList.class);
        // The tapped card passes category id 1 to the list screen.
        assertEquals(1, intent.getIntExtra(Constants.SEND_CAT_ID, 0));
        ActivityWorkoutList list = start(ActivityWorkoutList.class, intent);
        View screen = list.getWindow().getDecorView();
        assertEquals("Morning Flow", text(screen, R.id.tvTitleCat));
        assertEquals("10 exercises", text(screen, R.id.tvTotalExercise));
        assertEquals("3 minutes", text(screen, R.id.tvTotalTimes));
        RecyclerView exercises = list.findViewById(R.id.rec_workouts_list);
        assertEquals(10, exercises.getAdapter().getItemCount());
        assertEquals("30 sec", text(exercises.getChildAt(0), R.id.tv_duration));
        assertEquals("Sun Salutation", text(exercises.getChildAt(3), R.id.tv_exercise));
        // The same list mixes timed rows, in seconds, with counted rows, in reps.
        assertEquals("5 reps", text(exercises.getChildAt(3), R.id.tv_duration));

        exercises.getChildAt(0).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Mountain Pose", text(dialog, R.id.tv_title));
        assertEquals("1/10", text(dialog, R.id.tv_current) + text(dialog, R.id.tv_total));
        // Going back from the first exercise stays at 1.
        dialog.findViewById(R.id.btn_prev).performClick();
        assertEquals("1", text(dialog, R.id.tv_current));
        dialog.findViewById(R.id.btn_next).performClick();
        dialog.findViewById(R.id.btn_next).performClick();
        // Two steps forward from Mountain Pose reach the third exercise, Warrior I.
        assertEquals("3", text(dialog, R.id.tv_current));
        assertEquals("Warrior I", text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.btn_prev).performClick();
        assertEquals("Downward Dog", text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Back on the list starts Main_activity again.
        list.onBackPressed();
        opened(list, Main_activity.class);
    }
}
