/*
 * Loads the category's exercise rows once, then showExercise and next walk through them using the
 * index pos. For a timed row, showExercise starts a CountDownTimer whose onFinish calls next. next
 * cancels any running timer, then either advances or, past the last row, calls finishWorkout.
 * finishWorkout passes the elapsed time since onCreate, the exercise count and the final index to
 * ActivityResult, then closes this screen.
 */
package com.branozo.yoga_workout;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelCategoryData;
import com.branozo.yoga_workout.models.ModelExerciseDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Steps through a category's exercises: a timed one counts its seconds down and moves on at 0, a
 * reps one waits for Done, Next skips ahead. After the last one each exercise is saved to today's
 * history and the result is shown; leaving early saves nothing.
 */
public class ActivityWorkoutDetail extends AppCompatActivity {
    DataManager manager;
    List<ModelCategoryData> exerciseList;
    /**
     * Index of the exercise on screen; only next advances it.
     */
    int pos = 0;
    /**
     * elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the duration
     * sent on is not thrown off by a time change.
     */
    long startTime;
    /**
     * Holds only the latest timer and stays null until the first timed exercise.
     */
    CountDownTimer timer;
    TextView tvCount, tvName, tvTime;
    ImageView imgExercise;
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_detail);
        tvCount = findViewById(R.id.tv_count);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        imgExercise = findViewById(R.id.img_exercise);
        btnNext = findViewById(R.id.btn_next);

        manager = DataManager.getInstance(getApplicationContext());
        // Without the extra, category 1 is loaded. The list must not be empty, because
        // showExercise reads index 0 right away.
        exerciseList = manager.getAllCategoryData(getIntent().getIntExtra(Constants.SEND_CAT_ID, 1));
        startTime = SystemClock.elapsedRealtime();
        btnNext.setOnClickListener(v -> next());
        showExercise();
    }

    private void showExercise() {
        ModelCategoryData data = exerciseList.get(pos);
        ModelExerciseDetail detail = manager.getExerciseDetail(data.exercise_id);
        tvCount.setText(String.format(Locale.ENGLISH, "%d/%d", pos + 1, exerciseList.size()));
        tvName.setText(detail.exercise_name);
        Glide.with(getApplicationContext()).asGif().load(Constants.ASSET_GIF_PATH + detail.exercise_img).into(imgExercise);
        // The duration is stored as text and must parse as a whole number. It counts reps or
        // seconds depending on duration_type.
        int duration = Integer.parseInt(data.duration);
        if (detail.duration_type.equals(Constants.DURATION_REPS)) {
            tvTime.setText(duration + " " + getString(R.string.reps));
            btnNext.setText(R.string.done);
        } else {
            btnNext.setText(R.string.next);
            // Example: duration "30" gives 30000 ms with a tick every second.
            timer = new CountDownTimer(duration * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up so the count starts at the full value: 29950 ms left gives (29950
                    // + 999) / 1000 = 30 sec rather than 29.
                    tvTime.setText((millisUntilFinished + 999) / 1000 + " " + getString(R.string.sec));
                }

                @Override
                public void onFinish() {
                    // Reaching 0 moves on without a tap.
                    next();
                }
            }.start();
        }
    }

    private void next() {
        // Cancelling first stops the timer of a skipped exercise from calling next again later and
        // jumping twice.
        if (timer != null) {
            timer.cancel();
        }
        // Example: with 5 exercises, pos runs 0 to 4; next at pos 4 finishes the workout instead
        // of advancing.
        if (pos < exerciseList.size() - 1) {
            pos++;
            showExercise();
        } else {
            finishWorkout();
        }
    }

    private void finishWorkout() {
        // The same dd/MM/yyyy form as ActivityCalender reads
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        for (ModelCategoryData data : exerciseList) {
            // One history row per exercise, skipped ones included.
            manager.addHistory(data.exercise_id, date);
        }
        startActivity(new Intent(getApplicationContext(), ActivityResult.class)
                .putExtra(Constants.SEND_DURATION, SystemClock.elapsedRealtime() - startTime)
                .putExtra(Constants.SEND_EXERCISE, exerciseList.size())
                .putExtra(Constants.SEND_POS, pos));
        // Closing this screen means Back from the result does not return to a finished workout.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown when leaving early, so its onFinish cannot go on to call next
        // and finishWorkout.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
