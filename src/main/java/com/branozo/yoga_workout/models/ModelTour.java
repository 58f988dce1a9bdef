/*
 * Three int fields and two strings; with no constructor, ints start 0.
 */
package com.branozo.yoga_workout.models;

public class ModelTour {

    public int tourimg, tourBgimg, tourBtnColor;
    public String tourTitle, tourDesc;

}
