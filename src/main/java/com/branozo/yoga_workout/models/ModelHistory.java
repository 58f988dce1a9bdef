/*
 * Mutable holder pairing week, day and exercise_id numbers with a date string.
 */
package com.branozo.yoga_workout.models;

public class ModelHistory {

    public int id, week, day, exercise_id;
    public String date;

}
