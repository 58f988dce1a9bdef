package com.branozo.yoga_workout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivitySelectExercise extends AppCompatActivity {
    public static List<Integer> selectedIdslist = new ArrayList<>();
}
