package com.branozo.yoga_workout;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityReminder extends AppCompatActivity {
}
