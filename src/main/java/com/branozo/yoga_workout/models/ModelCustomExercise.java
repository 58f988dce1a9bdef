/*
 * Mutable holder for one custom exercise; every field except id is a string.
 */
package com.branozo.yoga_workout.models;

public class ModelCustomExercise {

    public int id;
    public String title, description, exercise, duration;


}
