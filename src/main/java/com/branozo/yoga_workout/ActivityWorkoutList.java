/*
 * Shows one category's exercises. It reads a category id from the launching intent and uses
 * DataManager to load the exercise rows, the category header and the total duration. These fill a
 * collapsing header and a RecyclerView, and Start opens ActivityWorkoutDetail with the same id. A
 * tapped row comes back through onDialogShow, which opens a dialog that steps through the same
 * list with previous and next buttons. The pos field and the dialog view fields are shared state
 * between showExerciseDialog and setDialogData, so the views must be bound before setDialogData
 * writes into them.
 */
package com.branozo.yoga_workout;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.branozo.yoga_workout.adapters.AdapterSelecteWorkoutList;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelCategoryData;
import com.branozo.yoga_workout.models.ModelExerciseDetail;
import com.branozo.yoga_workout.models.ModelMainCategory;

import java.util.List;
import java.util.Objects;

/**
 * Implements the adapter's click callback so row taps arrive in onDialogShow.
 */
public class ActivityWorkoutList extends AppCompatActivity implements AdapterSelecteWorkoutList.clickInterface {

    int catId;
    ModelMainCategory modelMainCategory;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    TextView tvTitleCat, tvTotalExercise, tvTotalTimes;
    TextView tvTitle, tvDes, tvCurrent, tvTotal;
    ImageView imgBg, imgExercise;
    RecyclerView recWorkoutsList;
    /**
     * Index into dailyExerciseList of the exercise shown in the dialog; set on opening and changed
     * by the previous and next buttons.
     */
    int pos = 0;
    Button btnStart;
    CollapsingToolbarLayout collapseLayout;
    DataManager manager;
    AdapterSelecteWorkoutList adapterSelecteWorkoutList;
    List<ModelCategoryData> dailyExerciseList;
    /**
     * Reassigned each time a dialog is built, so setDialogData always writes into the most
     * recently opened dialog.
     */
    ImageView btnNext, btnPrev, btnClose;
    LinearLayout dialogBottomBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_list);

        // Falls back to category 1 when the intent carries no id.
        catId = getIntent().getIntExtra(Constants.SEND_CAT_ID, 1);

        manager = DataManager.getInstance(getApplicationContext());
        dailyExerciseList = manager.getAllCategoryData(catId);
        Log.e("getcatid===", "--" + catId);

        // Looked up with the same id; supplies the header image, the header title and the
        // collapsed toolbar title.
        modelMainCategory = manager.getMainCategoryDataById(catId);

        // Must run before any view field is used below.
        init();

        if (!TextUtils.isEmpty(modelMainCategory.image)) {
            // The image is loaded only for a non-empty name, from the main-category asset prefix
            // plus that name.
            Glide.with(getApplicationContext()).load(Uri.parse(Constants.ASSET_MAIN_CAT_PATH + modelMainCategory.image)).into(imgBg);
        }
        tvTitleCat.setText(modelMainCategory.title);
        Log.e("size====", "---" + dailyExerciseList.size());
        // The counts, the list and the Start listener are set only when the category has
        // exercises; otherwise Start has no click handler.
        if (dailyExerciseList != null && dailyExerciseList.size() > 0) {

            int duration = manager.getAllCategoryDuration(catId);

            tvTotalExercise.setText(dailyExerciseList.size() + " " + getResources().getString(R.string.exercises));
            // The stored duration passes through Constants.convertToMinutes before the minutes
            // label is appended.
            tvTotalTimes.setText(Constants.convertToMinutes(duration) + " " + getResources().getString(R.string.minutes));
            adapterSelecteWorkoutList = new AdapterSelecteWorkoutList(dailyExerciseList, this);
            recWorkoutsList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            recWorkoutsList.setAdapter(adapterSelecteWorkoutList);
            adapterSelecteWorkoutList.setListeners(this);

            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendDatas();
                }
            });

        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title appears only when the bar is fully collapsed, e.g. a scroll range of
                // 400 with an offset of -400; at any other offset it is blank and the expanded
                // header shows the name.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitle(modelMainCategory.title);
                } else if (verticalOffset == 0) {
                    toolbar.setTitle("");
                } else {
                    toolbar.setTitle("");
                }
            }
        });


    }

    private void sendDatas() {
        // Forwards the category id so the detail screen works on the same exercises.
        startActivity(new Intent(getApplicationContext(), ActivityWorkoutDetail.class).putExtra(Constants.SEND_CAT_ID, catId));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    private void init() {
        tvTotalExercise = findViewById(R.id.tvTotalExercise);
        tvTotalTimes = findViewById(R.id.tvTotalTimes);
        appBarLayout = findViewById(R.id.app_bar_layout);
        tvTitleCat = findViewById(R.id.tvTitleCat);
        imgBg = findViewById(R.id.imgBg);
        collapseLayout = findViewById(R.id.collapseLayout);
        btnStart = findViewById(R.id.btnStart);
        recWorkoutsList = findViewById(R.id.rec_workouts_list);

        //for Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setSupportActionBar has just installed the toolbar, so the action bar is present for the
        // up arrow.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow goes through the overridden onBackPressed, not through default
                // navigation.
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling; super is not called, so navigation is left entirely
        // to Constants.sendToHomeExercise.
        Constants.sendToHomeExercise(getApplicationContext());
    }

    //for dialog
    public void showExerciseDialog(int position) {
        pos = position;
        // A new dialog is built on every call, and touching outside it dismisses it.
        final Dialog dialog = new Dialog(ActivityWorkoutList.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);

        btnClose = dialog.findViewById(R.id.btn_close);
        imgExercise = dialog.findViewById(R.id.img_exercise);
        btnPrev = dialog.findViewById(R.id.btn_prev);
        btnNext = dialog.findViewById(R.id.btn_next);

        tvTitle = dialog.findViewById(R.id.tv_title);
        tvDes = dialog.findViewById(R.id.tv_des);
        tvCurrent = dialog.findViewById(R.id.tv_current);
        dialogBottomBg = dialog.findViewById(R.id.dialogBottomBg);
        tvTotal = dialog.findViewById(R.id.tv_total);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs after the dialog views are found, since it writes into them.
        setDialogData(pos);
        tvDes.setMovementMethod(new ScrollingMovementMethod());
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stops at the last index and Previous at 0, so with 5 exercises pos stays
                // within 0 to 4.
                if (pos < dailyExerciseList.size() - 1) {
                    pos += 1;
                    setDialogData(pos);
                }
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos > 0) {
                    pos -= 1;
                    setDialogData(pos);
                }
            }
        });

        dialog.show();
    }

    public void setDialogData(int position) {
        // Fetches the full exercise record by the exercise_id of the row at this position.
        ModelExerciseDetail exerciseDetail = manager.getExerciseDetail(dailyExerciseList.get(position).exercise_id);

        tvTitle.setText(exerciseDetail.exercise_name);
        if (!TextUtils.isEmpty(exerciseDetail.exercise_detail)) {
            // Both real newlines and literal backslash-n sequences become <br/>, because
            // Html.fromHtml treats plain newlines as spaces.
            tvDes.setText(Html.fromHtml(exerciseDetail.exercise_detail.replace("\n", "<br/>").replace("\\n", "<br/>")));
        } else {
            tvDes.setText("");
        }

        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
            Glide.with(getApplicationContext()).asGif().load(Constants.ASSET_GIF_PATH + exerciseDetail.exercise_img).into(imgExercise);
        } else {
            // Clears the previous animation when this exercise has no image, since the same view
            // is reused as the user steps.
            Glide.with(getApplicationContext()).clear(imgExercise);
        }
        // Shown 1-based: position 0 in a list of 5 reads "1" and "/5".
        tvCurrent.setText(String.format("%d", position + 1));
        tvTotal.setText(String.format("/%d", dailyExerciseList.size()));
    }

    @Override
    public void onDialogShow(View view, int pos) {
        showExerciseDialog(pos);
    }
}
