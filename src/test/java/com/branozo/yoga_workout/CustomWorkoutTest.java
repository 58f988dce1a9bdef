/*
 * Drives the exercises tab, the workouts tab and ActivitySelectExercise against the seeded
 * database, then checks both the screens and the rows that DataManager holds. manager comes from
 * the singleton when each test instance is built; AppTest closes it and clears the instance after
 * every test. Some tests seed data through manager directly. Others build it through the screens
 * and read it back with getCustomWorkoutExercises, getRestByExercise and a row count. dialogView
 * and recyclerIn reach the views inside the latest dialog.
 */
package com.branozo.yoga_workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.branozo.yoga_workout.databasehelper.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CustomWorkoutTest extends AppTest {
    private final DataManager manager = DataManager.getInstance(context);

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theExercisesTabListsEveryExerciseAndATapShowsIt() {
        RecyclerView exercises = tab(home(), R.id.nav_exercises).findViewById(R.id.rec_all_exercise);
        // The seeded exercise table lists twelve exercises, and the tab shows every one of them.
        assertEquals(12, exercises.getAdapter().getItemCount());
        View row = exercises.getChildAt(1);
        assertEquals("Downward Dog", text(row, R.id.tvAllExerciseName));
        assertEquals("Lift your hips up and back.\nPress your heels towards the floor.", text(row, R.id.tvAllExerciseDetail));
        row.performClick();
        assertEquals("Downward Dog", text(dialogView(), R.id.tv_title));
        // The exercise dialog opened from this tab hides its bottom bar.
        assertEquals(View.GONE, dialogView().findViewById(R.id.dialogBottomBg).getVisibility());
    }

    @Test
    public void aRowReusedForAnExerciseWithNoImageOrDetailShowsNone() throws InterruptedException {
        // Empties the image and detail of exercise 3, so that binding that row can be checked
        // against a holder that already shows an image.
        manager.getWritableDatabase().execSQL("UPDATE exercise SET exercise_img = ?, exercise_detail = ? WHERE id = ?",
                new Object[]{"", "", 3});
        RecyclerView exercises = tab(home(), R.id.nav_exercises).findViewById(R.id.rec_all_exercise);
        RecyclerView.ViewHolder row = exercises.findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.imgAllExercise);
        // The image loads asynchronously, so the test polls for up to 100 × 50 ms, idling the main
        // looper each time.
        for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(image.getDrawable());
        // Rebinding the same holder to position 2 must clear position 0's image and detail, not
        // keep them.
        exercises.getAdapter().bindViewHolder(row, 2);
        assertNull(image.getDrawable());
        assertEquals("", text(row.itemView, R.id.tvAllExerciseDetail));
    }

    @Test
    public void anAddedWorkoutNeedsATitleAndSavesTheExercisesPickedWithTheirRest() {
        Main_activity main = tab(home(), R.id.nav_workouts);
        main.findViewById(R.id.btn_add_workout).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing save with an empty title shows the title_required toast and leaves the dialog
        // open.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(context.getString(R.string.title_required), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.edt_title)).setText("Stretch");
        ((EditText) add.findViewById(R.id.edt_desc)).setText("Before bed");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent intent = opened(main, ActivitySelectExercise.class);
        // The new workout's id travels in the intent that opens the exercise picker.
        int workoutId = intent.getIntExtra(Constants.SEND_WORKOUT_ID, 0);
        ActivityController<ActivitySelectExercise> controller = Robolectric.buildActivity(ActivitySelectExercise.class, intent).setup();
        RecyclerView all = controller.get().findViewById(R.id.rec_all_exercise);
        RecyclerView chosen = controller.get().findViewById(R.id.rec_selected);
        assertEquals(0, chosen.getAdapter().getItemCount());

        tick(all, 0);                                         // Mountain Pose, rest 10
        all.getChildAt(3).findViewById(R.id.btnAddRest).performClick();
        tick(all, 3);                                         // Sun Salutation, rest 15
        // Two adds and one remove on Mountain Pose leave its rest at 15, the value checked below.
        all.getChildAt(0).findViewById(R.id.btnAddRest).performClick();
        all.getChildAt(0).findViewById(R.id.btnAddRest).performClick();
        all.getChildAt(0).findViewById(R.id.btnRemoveRest).performClick();
        tick(all, 1);                                         // Downward Dog, then dropped again
        tick(all, 1);
        tick(all, 2);                                         // Warrior I, then removed from the top list
        assertEquals(3, chosen.getAdapter().getItemCount());
        assertEquals("Warrior I", text(chosen.getChildAt(2), R.id.tv_title));
        chosen.getChildAt(2).findViewById(R.id.imgRemove).performClick();
        idle();
        assertEquals("15", text(all.getChildAt(0), R.id.tv_duration));
        assertEquals(context.getString(R.string.txt_r), text(all.getChildAt(3), R.id.tvDurationType));
        // Pausing the picker is what the reads that follow rely on to find the selection saved.
        controller.pause();

        assertEquals(Arrays.asList(1, 4), manager.getCustomWorkoutExercises(workoutId));
        assertEquals("15", manager.getRestByExercise(1, workoutId).duration);
        assertEquals("15", manager.getRestByExercise(4, workoutId).duration);
        assertEquals(2, DatabaseUtils.queryNumEntries(manager.getReadableDatabase(), "custom_exercise_rest"));
    }

    private static void tick(RecyclerView all, int row) {
        all.getChildAt(row).findViewById(R.id.checkExercise).performClick();
        idle();
    }

    @Test
    public void aWorkoutRowListsItsExercisesAndItsOverflowEditsOrDeletesIt() {
        int workoutId = manager.addCustomWorkout("Stretch", "Before bed");
        manager.addWorkoutRest(4, workoutId, 15);
        manager.addWorkoutRest(2, workoutId, 20);
        // Seeds a workout holding exercises 4 and 2, with rests of 15 and 20.
        manager.updateCustomWorkoutExercises(workoutId, Arrays.asList(4, 2));
        Main_activity main = tab(home(), R.id.nav_workouts);
        RecyclerView workouts = main.findViewById(R.id.rec_custom);
        View row = workouts.getChildAt(0);
        // The badge shows the title's first letter, and the title is prefixed with the workout's
        // position.
        assertEquals("S", text(row, R.id.tv_no));
        assertEquals("Workout 1 : Stretch", text(row, R.id.tv_title));
        assertEquals("2 exercise", text(row, R.id.tv_exercise_counts));

        row.performClick();
        idle();
        RecyclerView exercises = recyclerIn(dialogView());
        assertEquals("Sun Salutation", text(exercises.getChildAt(0), R.id.tv_exercise));
        // The rest unit follows the exercise: Sun Salutation shows reps and Downward Dog shows
        // seconds.
        assertEquals("15 reps", text(exercises.getChildAt(0), R.id.tv_rest_time));
        assertEquals("20 sec", text(exercises.getChildAt(1), R.id.tv_rest_time));
        exercises.getChildAt(1).performClick();
        assertEquals("Downward Dog", text(dialogView(), R.id.tv_title));

        row.findViewById(R.id.more_opt).performClick();
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 0 opens the picker for this workout, and item 1 deletes it.
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().getItem(0));
        assertEquals(workoutId, opened(main, ActivitySelectExercise.class).getIntExtra(Constants.SEND_WORKOUT_ID, 0));
        row.findViewById(R.id.more_opt).performClick();
        options = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().getItem(1));
        assertEquals(0, workouts.getAdapter().getItemCount());
        assertEquals(0, manager.getAllCustomWorkouts().size());
        // Deleting also removes the workout's rest rows.
        assertEquals(0, DatabaseUtils.queryNumEntries(manager.getReadableDatabase(), "custom_exercise_rest"));
    }

    /**
     * Depth-first search that returns the first RecyclerView found under view, or null if there is
     * none.
     */
    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
