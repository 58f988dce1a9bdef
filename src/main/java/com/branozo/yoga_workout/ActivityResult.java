/*
 * Shows a workout summary screen with the exercise count and elapsed time taken from the launching
 * Intent, plus a weight gauge and a BMI bar built from stored preferences. onCreate reads the
 * extras and binds views through init. It wires the weight seek bar, then calls calculateBMI,
 * which reads the stored weight (kg) and height (meters), drives the gauge, stores the BMI and
 * classifies it through setBmiData. The unit toggles only convert the visible text boxes between
 * kg and pounds or cm and feet/inches; the calculate button alone validates and saves weight,
 * height and unit choices, then reruns calculateBMI. Gauge.unit is a static label shared with the
 * gauge and is reassigned wherever the unit changes.
 */
package com.branozo.yoga_workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.branozo.yoga_workout.SpeedView.Gauge;
import com.branozo.yoga_workout.SpeedView.SpeedView;
import com.branozo.yoga_workout.Views.CustomSeekBar;
import com.branozo.yoga_workout.Views.ProgressItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ActivityResult extends AppCompatActivity {

    SpeedView speedView;
    DiscreteSeekBar seekBar;
    Toolbar toolbar;
    TextView textSpeed, tvExercise, tvDuration, testing;
    Button ok, btnHome, btnShare;
    boolean interstitialCanceled;
    /**
     * Tick labels for the BMI bar; 18.5, 25 and 30 match the category thresholds in setBmiData,
     * and 40 is the top of the scale.
     */
    public String[] stringList = {"18.5", "25", "30", "40"};
    /**
     * Width of the BMI scale; the four segment widths below add up to it (18 + 7 + 5 + 10 = 40),
     * so the percentages computed in initData total 100.
     */
    public float totalSpan = 40;
    public float first = 18;
    public float second = 7;
    public float third = 5;
    public float fourth = 10;

    CustomSeekBar seekbarBmi;
    EditText edtWeight, edtKg, edtCm, edtIn, edtFeet;
    TextView tvBmiType, btnCm, btnIn,btnKg,btnPound;
    Button btnCalBmi;
    LinearLayout layoutMainBg;
    /**
     * Workout time in milliseconds, formatted by LongToTime for display.
     */
    long duration;
    int exerciseCount, pos = 0;

    /**
     * Marks the first view as the selected unit (gradient background, white text) and the second
     * as unselected (border, light text); callers always pass the chosen unit first.
     */
    public void setBackground(Context context, TextView button, TextView button2) {
        button.setBackgroundResource(R.drawable.gradient2);
        button.setTextColor(context.getResources().getColor(R.color.white));
        button2.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
        button2.setTextColor(context.getResources().getColor(R.color.txt_light_color));
    }


    /**
     * Pads to two digits for the time display: 7 becomes "07", while 12 stays "12".
     */
    public static String PlaceZeroIFNeed(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);


        // Missing extras fall back to a duration of 0 ms and a count of 8 exercises.
        duration = getIntent().getLongExtra(Constants.SEND_DURATION, 0);
        exerciseCount = getIntent().getIntExtra(Constants.SEND_EXERCISE, 8);
        pos = getIntent().getIntExtra(Constants.SEND_POS, 0);


        // init must run before any view field is touched, because every field used below is
        // assigned there.
        init();
        tvExercise.setText(String.valueOf(exerciseCount));
        tvDuration.setText(LongToTime(duration));


        btnHome.setOnClickListener(v -> onBackPressed());

        btnShare.setOnClickListener(v -> {
            Constants.shareApp(this);
        });

        // The seek bar progress is treated as kilograms. Each move rewrites the visible weight box
        // and the gauge in the unit chosen by the stored preference, not the one picked on the
        // toggle buttons. For example, progress 70 in pound mode writes kgToPound(70) into
        // edtWeight.
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean b) {
                if (PrefrenceData.checkIsKg(getApplicationContext())) {
                    edtKg.setVisibility(View.VISIBLE);
                    edtWeight.setVisibility(View.GONE);
                    edtKg.setText(String.valueOf(seekBar.getProgress()));
                    Gauge.unit = "kg";
                    setBackground(getApplicationContext(), btnKg, btnPound);
                    speedView.setSpeedAt(seekBar.getProgress());
                } else {
                    edtKg.setVisibility(View.GONE);
                    edtWeight.setVisibility(View.VISIBLE);

                    edtWeight.setText(String.valueOf(Constants.kgToPound(seekBar.getProgress())));
                    Gauge.unit = "LB";
                    setBackground(getApplicationContext(), btnPound, btnKg);
                    // The progress is kg; in pound mode the needle, like the text box, shows pounds.
                    speedView.setSpeedAt(Constants.kgToPound(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // Initial kg maximum; calculateBMI sets the maximum again for the stored unit (400 kg or
        // 882 LB).
        speedView.setMaxSpeed(400);
        // The BMI bar only displays the computed value; it takes no touch input.
        seekbarBmi.setEnabled(false);
        speedView.setUnitUnderSpeedText(false);

        calculateBMI();

        // Fills the weight box from the stored kilograms. The ".##" pattern keeps at most two
        // decimals (72.456 gives "72.46"), and Locale.ENGLISH keeps '.' as the separator so the
        // text can be parsed back with Float.parseFloat.
        if (PrefrenceData.checkIsKg(getApplicationContext())) {
            edtKg.setVisibility(View.VISIBLE);
            edtWeight.setVisibility(View.GONE);
            DecimalFormat precision = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
            float mWeight = PrefrenceData.getWeight(getApplicationContext());
            edtKg.setText(precision.format(mWeight));
            setBackground(getApplicationContext(), btnKg, btnPound);

        } else {
            edtWeight.setVisibility(View.VISIBLE);
            edtKg.setVisibility(View.GONE);
            float weight = PrefrenceData.getWeight(getApplicationContext());
            float getLbsValue = Constants.kgToPound(weight);
            DecimalFormat precision = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));

            edtWeight.setText(precision.format(getLbsValue));
            setBackground(getApplicationContext(), btnPound, btnKg);

        }

        // Height is stored in meters; inch mode splits it across the feet and inch boxes, cm mode
        // shows it as centimeters.
        if (PrefrenceData.checkIsInch(getApplicationContext())) {
            edtCm.setVisibility(View.GONE);
            edtIn.setVisibility(View.VISIBLE);
            edtFeet.setVisibility(View.VISIBLE);
            Constants.meterToInchAndFeet(PrefrenceData.getHeight(getApplicationContext()), edtFeet, edtIn);
            setBackground(getApplicationContext(), btnIn, btnCm);

        } else {
            setBackground(getApplicationContext(), btnCm, btnIn);

            edtIn.setVisibility(View.GONE);
            edtFeet.setVisibility(View.GONE);
            edtCm.setVisibility(View.VISIBLE);
            float height = PrefrenceData.getHeight(getApplicationContext());
            edtCm.setText(String.valueOf(Constants.meterToCm(height)));
        }

        // Listeners are attached only after the boxes are filled, so the toggle handlers start
        // from the stored values.
        clickListeners();
        initData();
        setThemeColorData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Applies the same gradient to the main background, the OK button and the calculate button.
     */
    private void setThemeColorData() {
        layoutMainBg.setBackgroundResource(R.drawable.gradient2);
        ok.setBackgroundResource(R.drawable.gradient2);
        btnCalBmi.setBackgroundResource(R.drawable.gradient2);
    }

    public void clickListeners() {

        // Moves the gauge back to the current seek bar value, converted to pounds when the stored
        // unit is not kg.
        ok.setOnClickListener(v -> {
            speedView.setSpeedAt(PrefrenceData.checkIsKg(getApplicationContext()) ? seekBar.getProgress() : Constants.kgToPound(seekBar.getProgress()));
        });

        // Acts only while the pound box is showing, so tapping kg again does not convert twice. If
        // the pound box is empty, it falls back to the stored weight.
        btnKg.setOnClickListener(v -> {
            if (edtWeight.getVisibility() == View.VISIBLE) {
                setBackground(getApplicationContext(), btnKg, btnPound);
                edtWeight.setVisibility(View.GONE);
                // "###" drops decimals and rounds, so for example 69.6 kg is shown as "70".
                DecimalFormat precision = new DecimalFormat("###", new DecimalFormatSymbols(Locale.ENGLISH));
                float weight;
                if (!TextUtils.isEmpty(edtWeight.getText()))
                    weight = Constants.poundToKg(Float.parseFloat(edtWeight.getText().toString()));
                else
                    weight = PrefrenceData.getWeight(getApplicationContext());
                edtKg.setText(precision.format(weight));
                edtKg.setVisibility(View.VISIBLE);
            }
        });

        // Mirror of the kg toggle: acts only while the kg box is showing and keeps up to two
        // decimals in pounds. An empty kg box falls back to the stored weight converted to pounds.
        btnPound.setOnClickListener(v -> {
            if (edtKg.getVisibility() == View.VISIBLE) {
                setBackground(getApplicationContext(), btnPound, btnKg);
                edtWeight.setVisibility(View.VISIBLE);
                edtKg.setVisibility(View.GONE);
                float weight;
                if (!TextUtils.isEmpty(edtKg.getText()))
                    weight = Constants.kgToPound(Float.parseFloat(edtKg.getText().toString()));
                else
                    weight = Constants.kgToPound(PrefrenceData.getWeight(getApplicationContext()));
                DecimalFormat precision = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
                edtWeight.setText(precision.format(weight));
            }
        });


        // Acts only while the feet/inch boxes are showing. Both boxes must be filled to convert;
        // otherwise the stored height is shown in centimeters.
        btnCm.setOnClickListener(v -> {
            if (edtIn.getVisibility() == View.VISIBLE) {
                setBackground(getApplicationContext(), btnCm, btnIn);
                edtFeet.setVisibility(View.GONE);
                edtIn.setVisibility(View.GONE);
                edtCm.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(edtFeet.getText()) && !TextUtils.isEmpty(edtIn.getText())) {
                    DecimalFormat precision = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));

                    edtCm.setText(precision.format(Constants.meterToCm(Constants.feetAndInchToMeter(Integer.parseInt(edtFeet.getText().toString()),
                            Integer.parseInt(edtIn.getText().toString())))));
                } else {
                    float height = PrefrenceData.getHeight(getApplicationContext());
                    edtCm.setText(String.valueOf(Constants.meterToCm(height)));
                }

            }
        });

        // Acts only while the cm box is showing. It splits the typed centimeters, or the stored
        // height if the box is empty, into the feet and inch boxes.
        btnIn.setOnClickListener(v -> {
            if (edtCm.getVisibility() == View.VISIBLE) {
                setBackground(getApplicationContext(), btnIn, btnCm);
                edtFeet.setVisibility(View.VISIBLE);
                edtIn.setVisibility(View.VISIBLE);
                edtCm.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(edtCm.getText())) {
                    Constants.meterToInchAndFeet(Constants.cmToMeter(Float.parseFloat(edtCm.getText().toString())), edtFeet, edtIn);
                } else
                    Constants.meterToInchAndFeet(PrefrenceData.getHeight(getApplicationContext()), edtFeet, edtIn);

            }
        });


        // Weight is accepted only in the range (10, 400] kg. Pound input is converted to kg first
        // so the same limit applies, and the gauge switches to an 882 LB scale. A weight outside
        // the range is ignored without a message, and the height is still processed.
        btnCalBmi.setOnClickListener(v -> {
            if (edtKg.getVisibility() == View.VISIBLE) {
                float weight = Constants.readNumber(edtKg);
                if (weight > 10 && weight <= 400) {
                    PrefrenceData.setIsKg(getApplicationContext(), true);
                    PrefrenceData.setWeight(getApplicationContext(), weight);
                    speedView.setMaxSpeed(400);
                    Gauge.unit = "kg";
                    speedView.setSpeedAt(weight);
                }
            } else {
                float weight = Constants.poundToKg(Constants.readNumber(edtWeight));
                if (weight > 10 && weight <= 400) {
                    PrefrenceData.setIsKg(getApplicationContext(), false);
                    PrefrenceData.setWeight(getApplicationContext(), weight);
                    speedView.setMaxSpeed(882);
                    Gauge.unit = "LB";
                    speedView.setSpeedAt(Constants.kgToPound(weight));
                }
            }

            // Centimeters are accepted only strictly between 20 and 400; they are converted to
            // meters before saving.
            if (edtCm.getVisibility() == View.VISIBLE) {
                float height = Constants.readNumber(edtCm);
                if (height > 20 && height < 400) {
                    float meter = Constants.cmToMeter(height);
                    PrefrenceData.setIsInch(getApplicationContext(), false);
                    PrefrenceData.setHeight(getApplicationContext(), meter);
                }
            } else {
                int feet = (int) Constants.readNumber(edtFeet);
                // && binds tighter than ||, so this rejects 13 ft with any inches, inches above
                // 12, and feet outside 1..13. For example, 13 ft 0 in passes, while 5 ft 13 in
                // shows a toast and returns before calculateBMI, leaving any weight saved above in
                // place.
                if (feet == 13 && (int) Constants.readNumber(edtIn) > 0 || (int) Constants.readNumber(edtIn) > 12 || feet < 1 || feet > 13) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    float meter = Constants.feetAndInchToMeter(Integer.parseInt(edtFeet.getText().toString()),
                            Integer.parseInt(edtIn.getText().toString()));
                    DecimalFormat precision = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));

                    // Rounds the meters to two decimals by formatting and reparsing, e.g. 1.7526
                    // becomes "1.75" and then 1.75.
                    float newHeight = Float.parseFloat(precision.format(meter));
                    PrefrenceData.setIsInch(getApplicationContext(), true);
                    PrefrenceData.setHeight(getApplicationContext(), newHeight);
                }
            }
            // Recomputes from the stored preferences, so any input rejected above leaves the
            // previous stored value in effect.
            calculateBMI();

        });
    }

    /**
     * 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, so "02:05". Minutes are not wrapped
     * into hours: 3,900,000 ms gives "65:00".
     */
    public String LongToTime(long milSec) {
        int minute = (int) TimeUnit.MILLISECONDS.toMinutes(milSec);
        int second = (int) (TimeUnit.MILLISECONDS.toSeconds(milSec) - TimeUnit.MINUTES.toSeconds(minute));
        return PlaceZeroIFNeed(minute) + ":" + PlaceZeroIFNeed(second);
    }

    /**
     * The toolbar must be installed as the action bar before getSupportActionBar is called,
     * otherwise requireNonNull throws.
     */
    private void init() {
        speedView = findViewById(R.id.speedView);
        seekBar = findViewById(R.id.seekBar);
        textSpeed = findViewById(R.id.textSpeed);
        ok = findViewById(R.id.ok);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.congrats));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        seekbarBmi = findViewById(R.id.seekBar_bmi);
        edtWeight = findViewById(R.id.edt_weight);
        edtKg = findViewById(R.id.edt_kg);
        tvBmiType = findViewById(R.id.tv_bmi_type);
        edtCm = findViewById(R.id.edt_cm);
        edtIn = findViewById(R.id.edt_in);
        edtFeet = findViewById(R.id.edt_feet);
        btnCm = findViewById(R.id.btn_cm);
        btnKg = findViewById(R.id.btn_kg);
        btnIn = findViewById(R.id.btn_in);
        layoutMainBg = findViewById(R.id.layoutMainBg);
        btnPound = findViewById(R.id.btn_pound);
        btnCalBmi = findViewById(R.id.btn_cal_bmi);
        tvExercise = findViewById(R.id.tv_exercise);
        tvDuration = findViewById(R.id.tv_duration);
        btnHome = findViewById(R.id.btn_home);
        btnShare = findViewById(R.id.btn_share);
        testing = findViewById(R.id.testing);

    }

    /**
     * The seek bar receives the weight truncated to whole kilograms. For example, 70 kg and 1.75 m
     * give 70 / 3.0625 ≈ 22.86. A stored height of 0 yields Infinity under float division, which
     * setBmiData classifies as obese.
     */
    public void calculateBMI() {
        float weight = PrefrenceData.getWeight(getApplicationContext());
        seekBar.setProgress((int) weight);
        if (PrefrenceData.checkIsKg(getApplicationContext())) {
            Gauge.unit = "kg";
            speedView.setMaxSpeed(400);
            speedView.speedTo(weight);
        } else {
            Gauge.unit = "LB";
            speedView.setMaxSpeed(882);
            speedView.speedTo(Constants.kgToPound(weight));
        }
        float height = PrefrenceData.getHeight(getApplicationContext());

        // weight is stored in kg and height in meters
        float bmi = weight / (height * height);
        PrefrenceData.setBmi(getApplicationContext(), bmi);
        setBmiData();
    }

    /**
     * Reads the BMI back from preferences rather than taking a parameter. The bar shows it
     * truncated (22.86 becomes 22). Each threshold is an inclusive lower bound, so exactly 25 is
     * overweight and exactly 18.5 is healthy.
     */
    public void setBmiData() {
        float curBmi = PrefrenceData.getBmi(getApplicationContext());
        seekbarBmi.setProgress((int) curBmi);
        if (curBmi >= 30) {
            tvBmiType.setText(getResources().getString(R.string.obese));
        }
        //Over weight
        else if (curBmi >= 25) {
            tvBmiType.setText(getResources().getString(R.string.overweight));
        }
        //Health weight
        else if (curBmi >= 18.5) {
            tvBmiType.setText(getResources().getString(R.string.health_weight));
        } else {
            tvBmiType.setText(getResources().getString(R.string.under_weight));
        }

    }

    /**
     * Builds the four colored BMI segments as percentages of the 40-wide scale: 45, 17.5, 12.5 and
     * 25. The labels in stringList are passed alongside, and invalidate forces the bar to redraw
     * with them.
     */
    public void initData() {
        ArrayList<ProgressItem> mProgressItemList = new ArrayList<>();
        ProgressItem progressItem = new ProgressItem();
        progressItem.progressItemPercentage = (first / totalSpan) * 100;
        progressItem.color = R.color.color11;
        mProgressItemList.add(progressItem);

        progressItem = new ProgressItem();
        progressItem.progressItemPercentage = (second / totalSpan) * 100;
        progressItem.color = R.color.color22;
        mProgressItemList.add(progressItem);

        progressItem = new ProgressItem();
        progressItem.progressItemPercentage = (third / totalSpan) * 100;
        progressItem.color = R.color.color33;
        mProgressItemList.add(progressItem);
        progressItem = new ProgressItem();
        progressItem.progressItemPercentage = (fourth / totalSpan) * 100;
        progressItem.color = R.color.color44;
        mProgressItemList.add(progressItem);

        seekbarBmi.initData(mProgressItemList, stringList);
        seekbarBmi.invalidate();

    }

    /**
     * Does not call super, so the system back key, the toolbar arrow and the home button all route
     * to sendToHome.
     */
    @Override
    public void onBackPressed() {
        sendToHome();
    }

    //sending user to main menu
    private void sendToHome() {
        // Opens the main menu activity with a plain Intent and no extras.
        Intent i = new Intent(getApplicationContext(), Main_activity.class);
        startActivity(i);
    }

    @Override
    public void onPause() {
        interstitialCanceled = true;
        super.onPause();
    }
}
