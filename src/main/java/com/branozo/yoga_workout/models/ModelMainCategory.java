/*
 * Mutable holder of an int id with title and image as strings.
 */
package com.branozo.yoga_workout.models;

public class ModelMainCategory {

    public int id;
    public String title, image;

}
