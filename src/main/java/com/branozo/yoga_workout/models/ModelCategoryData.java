/*
 * Mutable holder of id, cat_id and exercise_id, with duration kept as text.
 */
package com.branozo.yoga_workout.models;

public class ModelCategoryData {

    public int id, cat_id, exercise_id;
    public String duration;
}
