/*
 * Loads the workout's saved exercise ids into the static selectedIdslist and gives that list to
 * the selected-exercise adapter. Add and delete callbacks change that list and the workout's rest
 * row in DataManager together, then redraw both adapters. The list is written back in onPause, so
 * whatever it holds at that moment, in that order, is what gets saved.
 */
package com.branozo.yoga_workout;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branozo.yoga_workout.adapters.AdapterPagerCat;
import com.branozo.yoga_workout.adapters.AdapterSelectedCustomWorkouts;
import com.branozo.yoga_workout.databasehelper.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the exercises of the custom workout in Constants.SEND_WORKOUT_ID: the chosen ones on top,
 * every exercise below with its rest. Leaving saves the choice as the workout's exercise list.
 */
public class ActivitySelectExercise extends AppCompatActivity implements AdapterPagerCat.clickInterfaces,
        AdapterSelectedCustomWorkouts.clickInterface {
    /**
     * Being static, it outlives this screen; onCreate replaces it with the stored list each time
     * the screen opens.
     */
    public static List<Integer> selectedIdslist = new ArrayList<>();
    DataManager manager;
    int workoutId;
    AdapterSelectedCustomWorkouts adapterSelected;
    AdapterPagerCat adapterPagerCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise);
        manager = DataManager.getInstance(getApplicationContext());
        // With no extra, the workout id is 0.
        workoutId = getIntent().getIntExtra(Constants.SEND_WORKOUT_ID, 0);
        selectedIdslist = manager.getCustomWorkoutExercises(workoutId);

        adapterSelected = new AdapterSelectedCustomWorkouts(selectedIdslist, this);
        adapterSelected.setlisteners(this);
        RecyclerView recSelected = findViewById(R.id.rec_selected);
        recSelected.setLayoutManager(new LinearLayoutManager(this));
        recSelected.setAdapter(adapterSelected);

        adapterPagerCat = new AdapterPagerCat(manager.getAllExercise(), this, workoutId);
        adapterPagerCat.setListeners(this);
        RecyclerView recAllExercise = findViewById(R.id.rec_all_exercise);
        recAllExercise.setLayoutManager(new LinearLayoutManager(this));
        recAllExercise.setAdapter(adapterPagerCat);
    }

    @Override
    public void onAddClick(View view, int exerciseId, int duration) {
        // Adding an id that is already present appends it a second time.
        selectedIdslist.add(exerciseId);
        manager.addWorkoutRest(exerciseId, workoutId, duration);
        showSelection();
    }

    @Override
    public void onDeleteClick(int exerciseId) {
        // Boxing the id selects remove(Object), which drops the first matching element. A plain
        // int would call remove(int) and remove by index instead.
        selectedIdslist.remove(Integer.valueOf(exerciseId));
        manager.deleteWorkoutRest(exerciseId, workoutId);
        showSelection();
    }

    private void showSelection() {
        // Both lists are redrawn in full after any change.
        adapterSelected.notifyDataSetChanged();
        adapterPagerCat.notifyDataSetChanged();
    }

    @Override
    public void onRecDeleteClick(View v, int exerciseId) {
        // A delete from the selected list takes the same path as a delete from the full list.
        onDeleteClick(exerciseId);
    }

    @Override
    public void onItemClick(View view, int exerciseId) {
        Constants.showExerciseDialog(this, manager.getExerciseDetail(exerciseId));
    }

    @Override
    protected void onPause() {
        // Saving before super.onPause persists the list however the screen is left: Back, Home or
        // opening another activity.
        manager.updateCustomWorkoutExercises(workoutId, selectedIdslist);
        super.onPause();
    }
}
