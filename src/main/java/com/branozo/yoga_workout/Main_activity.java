/*
 * Builds all four tabs' views in onCreate; showTab only toggles their visibility and adds the
 * calendar fragment the first time that tab is chosen. showCustomWorkouts rebuilds the
 * custom-workout list with a fresh adapter after an add or delete and in onRestart. Adding a
 * workout stores its title and description through DataManager, then opens ActivitySelectExercise
 * with the new id; the Edit menu item opens the same screen. Tapping a custom workout fills
 * workoutExercises, which onDialogShow then indexes by position.
 */
package com.branozo.yoga_workout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branozo.yoga_workout.adapters.AdapterAllExerciseList;
import com.branozo.yoga_workout.adapters.AdapterCustomWorkoutsList;
import com.branozo.yoga_workout.adapters.AdapterMainCategory;
import com.branozo.yoga_workout.adapters.AdapterSelectedReclist;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelExerciseDetail;
import com.branozo.yoga_workout.models.ModelMainCategory;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. A first start goes to the tour; else the bottom navigation switches between the
 * home categories, the calendar, all exercises and the custom workouts.
 */
public class Main_activity extends AppCompatActivity implements AdapterMainCategory.clickInterfaces,
        AdapterAllExerciseList.clickInterface, AdapterCustomWorkoutsList.optionClick, AdapterSelectedReclist.clickInterface {
    RecyclerView recMain, recAllExercise, recCustom;
    View frameCalender, layoutCustom;
    BottomNavigationView bottomNav;
    DataManager manager;
    /**
     * allExercises backs the all-exercise tab and onExerciseClick. workoutExercises holds the last
     * opened custom workout's exercises and is null until one is opened.
     */
    List<ModelExerciseDetail> allExercises, workoutExercises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the tour flag is set, this activity finishes and returns before setContentView, so
        // none of the fields below are set.
        if (PrefrenceData.getIsFirstTour(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), ActivityTour.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        manager = DataManager.getInstance(getApplicationContext());
        recMain = findViewById(R.id.rec_main);
        frameCalender = findViewById(R.id.frame_calender);
        recAllExercise = findViewById(R.id.rec_all_exercise);
        layoutCustom = findViewById(R.id.layout_custom);
        recCustom = findViewById(R.id.rec_custom);
        bottomNav = findViewById(R.id.bottom_nav);

        AdapterMainCategory adapterMainCategory = new AdapterMainCategory(manager.getAllMainCategory(), this);
        adapterMainCategory.setListeners(this);
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recMain.setAdapter(adapterMainCategory);

        allExercises = manager.getAllExercise();
        AdapterAllExerciseList adapterAllExerciseList = new AdapterAllExerciseList(allExercises, this);
        adapterAllExerciseList.setListeners(this);
        recAllExercise.setLayoutManager(new LinearLayoutManager(this));
        recAllExercise.setAdapter(adapterAllExerciseList);

        recCustom.setLayoutManager(new LinearLayoutManager(this));
        showCustomWorkouts();
        findViewById(R.id.btn_add_workout).setOnClickListener(v -> addWorkout());

        // Returning true marks the tapped item as selected.
        bottomNav.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from picking a workout's exercises
        showCustomWorkouts();
    }

    private void showTab(int itemId) {
        // Each of the four nav ids shows exactly one view; any other id hides all four.
        recMain.setVisibility(itemId == R.id.nav_home ? View.VISIBLE : View.GONE);
        frameCalender.setVisibility(itemId == R.id.nav_calender ? View.VISIBLE : View.GONE);
        recAllExercise.setVisibility(itemId == R.id.nav_exercises ? View.VISIBLE : View.GONE);
        layoutCustom.setVisibility(itemId == R.id.nav_workouts ? View.VISIBLE : View.GONE);
        // The lookup stops a second calendar fragment being stacked on the first when the tab is
        // chosen again.
        if (itemId == R.id.nav_calender && getSupportFragmentManager().findFragmentById(R.id.frame_calender) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_calender, new ActivityCalender()).commit();
        }
    }

    private void showCustomWorkouts() {
        // A new adapter over a fresh query, rather than a notify on the old one, so added and
        // deleted rows appear.
        AdapterCustomWorkoutsList adapterCustomWorkoutsList = new AdapterCustomWorkoutsList(manager.getAllCustomWorkouts(), this);
        adapterCustomWorkoutsList.setListeners(this);
        recCustom.setAdapter(adapterCustomWorkoutsList);
    }

    /**
     * Asks for a title, which the list shows the first letter of, and a description; the new
     * workout's exercises are picked next.
     */
    private void addWorkout() {
        View form = getLayoutInflater().inflate(R.layout.dialog_add_workout, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.add_workout)
                .setView(form)
                .setPositiveButton(R.string.ok, null)
                .show();
        // getButton only returns the button once the dialog is shown, which is why this comes
        // after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String title = ((EditText) form.findViewById(R.id.edt_title)).getText().toString().trim();
            // The title is trimmed first, so a title of only spaces counts as empty; the
            // description is stored untrimmed.
            if (title.isEmpty()) {
                Toast.makeText(getApplicationContext(), R.string.title_required, Toast.LENGTH_SHORT).show();
                return;
            }
            int workoutId = manager.addCustomWorkout(title, ((EditText) form.findViewById(R.id.edt_desc)).getText().toString());
            dialog.dismiss();
            showCustomWorkouts();
            // Runs after the list refresh, so the new workout is already listed when the user
            // comes back.
            selectExercises(workoutId);
        });
    }

    private void selectExercises(int workoutId) {
        startActivity(new Intent(getApplicationContext(), ActivitySelectExercise.class).putExtra(Constants.SEND_WORKOUT_ID, workoutId));
    }

    @Override
    public void onRecItemClick(int pos, ModelMainCategory category, TextView tvTitle, ImageView imgCategory) {
        startActivity(new Intent(getApplicationContext(), ActivityWorkoutList.class).putExtra(Constants.SEND_CAT_ID, category.id));
    }

    @Override
    public void onExerciseClick(View view, int pos) {
        Constants.showExerciseDialog(this, allExercises.get(pos));
    }

    /**
     * Lists the custom workout's exercises with their rest.
     */
    @Override
    public void onRecItemClick(View view, int workoutId) {
        // Example: ids [4, 9] give two details in that order, so a tap on position 1 opens
        // exercise 9 in onDialogShow.
        List<Integer> exerciseIds = manager.getCustomWorkoutExercises(workoutId);
        workoutExercises = new ArrayList<>();
        for (int exerciseId : exerciseIds) {
            workoutExercises.add(manager.getExerciseDetail(exerciseId));
        }
        AdapterSelectedReclist adapterSelectedReclist = new AdapterSelectedReclist(workoutExercises, exerciseIds, workoutId, this);
        adapterSelectedReclist.setListeners(this);
        // The RecyclerView is built in code and used as the dialog's whole content.
        RecyclerView recExercises = new RecyclerView(this);
        recExercises.setLayoutManager(new LinearLayoutManager(this));
        recExercises.setAdapter(adapterSelectedReclist);
        new AlertDialog.Builder(this).setView(recExercises).show();
    }

    @Override
    public void onOptionClick(View view, int workoutId) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        // The string resource ids double as menu item ids, which is how the click handler tells
        // Edit from Delete.
        popupMenu.getMenu().add(Menu.NONE, R.string.edit, Menu.NONE, R.string.edit);
        popupMenu.getMenu().add(Menu.NONE, R.string.delete, Menu.NONE, R.string.delete);
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.string.edit) {
                selectExercises(workoutId);
            } else {
                manager.deleteCustomWorkout(workoutId);
                showCustomWorkouts();
            }
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void onDialogShow(View v, int position) {
        Constants.showExerciseDialog(this, workoutExercises.get(position));
    }

    @Override
    public void onRecItemClick(View v, int position, int value) {
    }
}
