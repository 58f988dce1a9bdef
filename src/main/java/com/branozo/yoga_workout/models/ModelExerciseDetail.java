/*
 * Mutable holder of exercise_name, exercise_detail, exercise_img and duration_type, all strings.
 */
package com.branozo.yoga_workout.models;

public class ModelExerciseDetail {

    public int id;
    public String exercise_name , exercise_detail, exercise_img, duration_type;

}
