package com.branozo.yoga_workout.Views;

/**
 * One band of a CustomSeekBar: its share of the width in percent and its colour resource id.
 */
public class ProgressItem {
    public int color;
    public float progressItemPercentage;
}
