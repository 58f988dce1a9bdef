/*
 * Mutable holder with int id; time, repeat and ison are all strings.
 */
package com.branozo.yoga_workout.models;

public class ReminderModel {
    public int id;
    public String time;
    public String repeat;
    public String ison;

}
