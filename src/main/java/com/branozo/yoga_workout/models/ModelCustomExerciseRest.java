/*
 * Mutable holder tying exercise_id to workout_id, with duration stored as a string.
 */
package com.branozo.yoga_workout.models;

public class ModelCustomExerciseRest {

    public int id, exercise_id, workout_id;
    public String duration;

}
