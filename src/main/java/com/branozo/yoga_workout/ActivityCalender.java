/*
 * Shows a BMI screen with a weight gauge, a BMI scale and a calendar that marks whether a chosen
 * day's workout history counts as done. onCreateView binds the views, shows the stored weight and
 * height in the stored units, computes the BMI and checks today's history. The unit toggles only
 * convert the text on screen, while the Calculate button checks the input, saves weight in
 * kilograms and height in meters, and recomputes the BMI. The handlers share the preference values
 * and the static Gauge.unit label, and each rewrites that label to match the unit it shows.
 */
package com.branozo.yoga_workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.branozo.yoga_workout.SpeedView.Gauge;
import com.branozo.yoga_workout.SpeedView.SpeedView;
import com.branozo.yoga_workout.Views.CustomSeekBar;
import com.branozo.yoga_workout.Views.ProgressItem;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelHistory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static com.branozo.yoga_workout.Constants.*;

/**
 * Holds the views that init() binds, so every field below stays null until onCreateView has run
 * init().
 */
public class ActivityCalender extends Fragment {
    CalendarView calender;
    Format format;
    /**
     * Singleton lookup; setHistory reads history rows through it for one date string.
     */
    DataManager manager;
    CardView card_history;
    TextView tvDone, tvDate, btnCm, btnPound, btnIn, btnKg;
    EditText edtWeight, edtFeet, edtIn, edtKg, edtCm;
    CustomSeekBar seekbarBmi;
    /**
     * Reloaded on every call to setHistory and used only to count that day's entries.
     */
    private List<ModelHistory> historyList;
    /**
     * Labels drawn on the BMI scale; 18.5, 25 and 30 are the same thresholds setBmiData uses to
     * choose the category text.
     */
    private String[] stringList = {"18.5", "25", "30", "40"};
    ImageView imgAddReminder;
    /**
     * Root of the inflated layout; init() finds every child view through it.
     */
    View view;
    Button btnCalBmi;
    Toolbar toolbar;
    TextView tvToolbarTitle;
    SpeedView speedView;
    /**
     * Weight slider whose progress is a whole number of kilograms; calculateBMI moves it to the
     * stored weight.
     */
    SeekBar seekBar;
    Button ok;

    /**
     * Marks one unit toggle as chosen and resets its partner, so each pair (kg/lb, cm/in) always
     * shows exactly one highlighted option.
     */
    private void SetBackground(Context context, TextView selected, TextView unselected) {
        selected.setBackgroundResource(R.drawable.gradient2);
        selected.setTextColor(context.getResources().getColor(R.color.white));
        unselected.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
        unselected.setTextColor(context.getResources().getColor(R.color.txt_light_color));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_calender, container, false);

        // The manager and date format must exist before setHistory runs below, because it uses
        // both.
        manager = DataManager.getInstance(getContext());
        final Calendar cal = Calendar.getInstance();
        format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        // Binds all views first; every later step in this method touches them.
        init();
        speedView.setMaxSpeed(400);
        seekbarBmi.setEnabled(false);
        speedView.setUnitUnderSpeedText(false);
        // Runs before the slider listener is added below, so moving the slider here does not
        // trigger that listener.
        calculateBMI();

        // The day is formatted as dd/MM/yyyy, and the same string is both shown on screen and used
        // as the lookup key for history.
        String h_date = format.format(cal.getTime());
        setHistory(h_date);
        initData();
        calender.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month,
                                            int day) {

                Calendar cal = Calendar.getInstance();

                // CalendarView gives a zero-based month, which Calendar.set also expects, so no
                // adjustment is needed.
                cal.set(year, month, day);
                Log.e("select1==", "" + format.format(cal.getTime()));
                setHistory(format.format(cal.getTime()));

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the gauge to the slider's kilogram value, converted to pounds in pound
                // mode.
                speedView.setSpeedAt(PrefrenceData.checkIsKg(getContext()) ? seekBar.getProgress() : kgToPound(seekBar.getProgress()));
            }
        });
        imgAddReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ActivityReminder.class);
                startActivity(intent);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider value is kg; in pound mode it is converted for the text field and
                // the gauge.
                if (PrefrenceData.checkIsKg(Objects.requireNonNull(getContext()))) {
                    edtKg.setVisibility(View.VISIBLE);
                    edtWeight.setVisibility(View.GONE);
                    edtKg.setText(String.valueOf(seekBar.getProgress()));
                    Gauge.unit = "kg";
                    SetBackground(getContext(), btnKg, btnPound);
                    speedView.setSpeedAt(seekBar.getProgress());
                } else {
                    edtKg.setVisibility(View.GONE);
                    edtWeight.setVisibility(View.VISIBLE);
                    edtWeight.setText(String.valueOf(kgToPound(seekBar.getProgress())));
                    Gauge.unit = "LB";
                    SetBackground(getContext(), btnPound, btnKg);
                    speedView.setSpeedAt(kgToPound(seekBar.getProgress()));
                }
            }

            // Notification that the user has started a touch gesture
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Notification that the user has finished a touch gesture
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Stored weight is always kilograms. ".##" keeps at most two decimals, so 72.456 shows as
        // 72.46, and Locale.ENGLISH keeps the '.' separator.
        if (PrefrenceData.checkIsKg(Objects.requireNonNull(getContext()))) {
            edtKg.setVisibility(View.VISIBLE);
            edtWeight.setVisibility(View.GONE);
            DecimalFormat decimalFormat = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
            String weight = decimalFormat.format(PrefrenceData.getWeight(getContext()));
            edtKg.setText(weight);
            SetBackground(getContext(), btnKg, btnPound);
        } else {
            edtWeight.setVisibility(View.VISIBLE);
            edtKg.setVisibility(View.GONE);
            float kg = PrefrenceData.getWeight(getContext());
            float pound = kgToPound(kg);
            DecimalFormat decimalFormat = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
            edtWeight.setText(decimalFormat.format(pound));
            SetBackground(getContext(), btnPound, btnKg);

        }

        // Stored height is always meters; inch mode splits it across the feet and inch fields, and
        // cm mode shows it scaled to centimeters.
        if (PrefrenceData.checkIsInch(getContext())) {
            edtCm.setVisibility(View.GONE);
            edtIn.setVisibility(View.VISIBLE);
            edtFeet.setVisibility(View.VISIBLE);
            float height = PrefrenceData.getHeight(getContext());
            meterToInchAndFeet(height, edtFeet, edtIn);
            SetBackground(getContext(), btnIn, btnCm);
        } else {
            SetBackground(getContext(), btnCm, btnIn);
            edtIn.setVisibility(View.GONE);
            edtFeet.setVisibility(View.GONE);
            edtCm.setVisibility(View.VISIBLE);
            float height = PrefrenceData.getHeight(getContext());
            height = meterToCm(height);
            edtCm.setText(String.valueOf(height));
        }


        btnKg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the pound field is showing, so pressing kg again while in kg mode
                // does nothing. The preference unit is not saved here; only Calculate saves it.
                if (edtWeight.getVisibility() == View.VISIBLE) {
                    SetBackground(Objects.requireNonNull(getContext()), btnKg, btnPound);
                    edtWeight.setVisibility(View.GONE);
                    float kg;
                    // Uses the typed pounds if present, otherwise the stored kilograms. The "###"
                    // pattern rounds to a whole number, so a converted 69.8 shows as 70.
                    if (!TextUtils.isEmpty(edtWeight.getText())) {
                        kg = poundToKg(Float.parseFloat(edtWeight.getText().toString()));
                    } else {
                        kg = PrefrenceData.getWeight(getContext());
                    }
                    DecimalFormat decimalFormat = new DecimalFormat("###", new DecimalFormatSymbols(Locale.ENGLISH));
                    edtKg.setText(decimalFormat.format(kg));
                    edtKg.setVisibility(View.VISIBLE);
                }
            }
        });
        btnPound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtKg.getVisibility() == View.VISIBLE) {
                    SetBackground(Objects.requireNonNull(getContext()), btnPound, btnKg);
                    edtWeight.setVisibility(View.VISIBLE);
                    edtKg.setVisibility(View.GONE);
                    float pound;
                    // Falls back to the stored weight, which is in kilograms, so it is converted
                    // to pounds before display.
                    if (!TextUtils.isEmpty(edtKg.getText())) {
                        pound = kgToPound(Float.parseFloat(edtKg.getText().toString()));
                    } else {
                        pound = PrefrenceData.getWeight(getContext());
                        pound = kgToPound(pound);
                    }
                    DecimalFormat decimalFormat = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
                    edtWeight.setText(decimalFormat.format(pound));
                }
            }
        });
        btnCm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtFeet.getVisibility() == View.VISIBLE) {
                    SetBackground(Objects.requireNonNull(getContext()), btnCm, btnIn);
                    edtFeet.setVisibility(View.GONE);
                    edtIn.setVisibility(View.GONE);
                    edtCm.setVisibility(View.VISIBLE);
                    float cm;
                    // Both feet and inches must be filled to convert; if either is empty, the
                    // stored meters are shown in centimeters without the two-decimal format.
                    if (!TextUtils.isEmpty(edtFeet.getText()) && !TextUtils.isEmpty(edtIn.getText())) {
                        float height = feetAndInchToMeter(Integer.parseInt(edtFeet.getText().toString()),
                                Integer.parseInt(edtIn.getText().toString()));
                        cm = meterToCm(height);
                        DecimalFormat decimalFormat = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
                        edtCm.setText(decimalFormat.format(cm));
                    } else {
                        float height = PrefrenceData.getHeight(getContext());
                        edtCm.setText(String.valueOf(meterToCm(height)));
                    }
                }
            }
        });
        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtCm.getVisibility() == View.VISIBLE) {
                    SetBackground(Objects.requireNonNull(getContext()), btnIn, btnCm);
                    edtFeet.setVisibility(View.VISIBLE);
                    edtIn.setVisibility(View.VISIBLE);
                    edtCm.setVisibility(View.GONE);
                    // Converts typed centimeters to meters, then fills the feet and inch fields;
                    // an empty field falls back to the stored height.
                    if (!TextUtils.isEmpty(edtCm.getText())) {
                        float meter = cmToMeter(Float.parseFloat(edtCm.getText().toString()));
                        meterToInchAndFeet(meter, edtFeet, edtIn);
                    } else {
                        float height = PrefrenceData.getHeight(getContext());
                        meterToInchAndFeet(height, edtFeet, edtIn);
                    }
                }
            }
        });

        btnCalBmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                float weight;
                // Whichever weight field is visible decides the unit. Pound input is converted to
                // kilograms first, so both branches check the same range of 10 to 400 kg. Input
                // outside that range saves nothing, and the stored weight is still used below.
                if (edtKg.getVisibility() == View.VISIBLE) {
                    // Empty or non-numeric text reads as Float.MAX_VALUE and fails the range check.
                    weight = readNumber(edtKg);
                    if (weight > 10 && weight <= 400) {
                        PrefrenceData.setIsKg(Objects.requireNonNull(getContext()), true);
                        PrefrenceData.setWeight(getContext(), weight);
                        // The gauge range is 400 in kg mode and 882 in pound mode, which is the
                        // pound value of the 400 kg limit.
                        speedView.setMaxSpeed(400);
                        Gauge.unit = "kg";
                        speedView.setSpeedAt(weight);

                    }
                } else {
                    weight = readNumber(edtWeight);
                    weight = poundToKg(weight);
                    if (weight > 10 && weight <= 400) {
                        PrefrenceData.setIsKg(Objects.requireNonNull(getContext()), false);
                        PrefrenceData.setWeight(getContext(), weight);
                        speedView.setMaxSpeed(882);
                        Gauge.unit = "LB";
                        speedView.setSpeedAt(kgToPound(weight));
                    }
                }
                float height;
                // Centimeter input is accepted only when it is strictly between 20 and 400 and is
                // stored as meters; other values leave the stored height as it is.
                if (edtCm.getVisibility() == View.VISIBLE) {
                    height = readNumber(edtCm);
                    if (height > 20.0 && height < 400) {
                        height = cmToMeter(height);
                        PrefrenceData.setIsInch(Objects.requireNonNull(getContext()), false);
                        PrefrenceData.setHeight(getContext(), height);
                    }
                } else {
                    int feet = (int) readNumber(edtFeet);
                    // Because && binds tighter than ||, this rejects 13 feet with any inches,
                    // inches over 12, and feet outside 1 to 13, so valid heights run from 1'0" to
                    // 13'0". An empty field reads as Float.MAX_VALUE, which the int cast turns
                    // into Integer.MAX_VALUE, so it is rejected too.
                    if (feet == 13 && (int) readNumber(edtIn) > 0 || (int) readNumber(edtIn) > 12 || feet < 1 || feet > 13) {
                        Toast.makeText(getContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                        // This return skips calculateBMI, although a valid weight saved above
                        // stays stored.
                        return;
                    }
                    height = feetAndInchToMeter(Integer.parseInt(edtFeet.getText().toString()),
                            Integer.parseInt(edtIn.getText().toString()));

                    DecimalFormat decimalFormat = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
                    // Rounds the meters to two decimals through text, so 1.7526 becomes 1.75. The
                    // English separator lets Float.parseFloat read the text back.
                    height = Float.parseFloat(decimalFormat.format(height));

                    PrefrenceData.setIsInch(Objects.requireNonNull(getContext()), true);
                    PrefrenceData.setHeight(getContext(), height);
                }
                // Recomputes from the stored values, not the text fields. If the slider position
                // changes, its listener fires and rewrites the weight text and gauge unit.
                calculateBMI();

            }
        });

        setThemeColorData();

        return view;
    }

    private void setThemeColorData() {
        ok.setBackgroundResource(R.drawable.gradient2);
        btnCalBmi.setBackgroundResource(R.drawable.gradient2);
    }

    /**
     * Sets the toolbar as the activity's action bar and clears its default title, so only the
     * custom title view shows the BMI label.
     */
    private void init() {
        tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("");
        tvToolbarTitle.setText(getResources().getString(R.string.bmi));
        calender = view.findViewById(R.id.calender);
        card_history = view.findViewById(R.id.card_history);
        tvDone = view.findViewById(R.id.tv_done);
        tvDate = view.findViewById(R.id.tv_date);
        edtWeight = view.findViewById(R.id.edt_weight);
        imgAddReminder = view.findViewById(R.id.img_add_reminder);
        edtKg = view.findViewById(R.id.edt_kg);
        tvBmiType = view.findViewById(R.id.tv_bmi_type);
        edtCm = view.findViewById(R.id.edt_cm);
        edtIn = view.findViewById(R.id.edt_in);
        edtFeet = view.findViewById(R.id.edt_feet);
        btnCm = view.findViewById(R.id.btn_cm);
        btnKg = view.findViewById(R.id.btn_kg);
        btnIn = view.findViewById(R.id.btn_in);
        btnPound = view.findViewById(R.id.btn_pound);
        seekbarBmi = view.findViewById(R.id.seekBar_bmi);
        speedView = view.findViewById(R.id.speedView);
        seekBar = view.findViewById(R.id.seekBar);
        ok = view.findViewById(R.id.ok);
        btnCalBmi = view.findViewById(R.id.btn_cal_bmi);
    }

    /**
     * Colours the history card for the given dd/MM/yyyy date and shows the matching text.
     */
    private void setHistory(String h_date) {
        Log.e("h_date==", "" + h_date);


        tvDate.setText(h_date);

        try {

            historyList = manager.getAllHistory(h_date);
            Log.e("History Size==", "" + historyList.size());
            // A day counts as done only when it has 10 or more history entries; 9 shows as not
            // done.
            boolean is_history = historyList != null && historyList.size() >= 10;

            if (is_history) {
                card_history.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvDone.setText(getResources().getString(R.string.done));
            } else {
                card_history.setCardBackgroundColor(getResources().getColor(R.color.incomplete));
                tvDone.setText(getResources().getString(R.string.not_done));

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err=", "" + e.getMessage());
        }
    }

    /**
     * Builds the four coloured segments of the BMI scale; their widths of 45, 17.5, 12.5 and 25
     * percent add up to 100.
     */
    private void initData() {
        ArrayList<ProgressItem> mProgressItemList = new ArrayList<ProgressItem>();
        ProgressItem progressItem = new ProgressItem();
        // Set the progress for this progress item
        progressItem.progressItemPercentage = 45;
        Log.i("Progress", "" + progressItem.progressItemPercentage);
        // Set the color for this progress item
        progressItem.color = R.color.color11;
        mProgressItemList.add(progressItem);

        progressItem = new ProgressItem();
        progressItem.progressItemPercentage = 17.5f;
        progressItem.color = R.color.color22;
        mProgressItemList.add(progressItem);

        progressItem = new ProgressItem();
        progressItem.progressItemPercentage = 12.5f;
        progressItem.color = R.color.color33;
        mProgressItemList.add(progressItem);

        progressItem = new ProgressItem();
        progressItem.progressItemPercentage = 25f;
        progressItem.color = R.color.color44;
        mProgressItemList.add(progressItem);
        // Gives the scale its segments and labels, then redraws it so the new segments appear at
        // once.
        seekbarBmi.initData(mProgressItemList, stringList);
        seekbarBmi.invalidate();
    }

    /**
     * Reads kilograms and meters from preferences and stores kg / m². For example, 70 kg at 1.75 m
     * gives 70 / 3.0625 ≈ 22.86.
     */
    private void calculateBMI() {
        float kg = PrefrenceData.getWeight(Objects.requireNonNull(getContext()));
        // The int cast drops the fraction, so 72.9 kg puts the slider at 72.
        seekBar.setProgress((int) kg);
        if (PrefrenceData.checkIsKg(getContext())) {
            Gauge.unit = "kg";
            speedView.setMaxSpeed(400);
            // The gauge shows pounds in pound mode, but the BMI below always uses kilograms.
            speedView.speedTo(kg);
        } else {
            Gauge.unit = "LB";
            speedView.setMaxSpeed(882);
            speedView.speedTo(kgToPound(kg));
        }
        float meter = PrefrenceData.getHeight(getContext());
        float bmi = kg / (meter * meter);
        PrefrenceData.setBmi(getContext(), bmi);
        setBmiData();
    }

    /**
     * Bound in init() with the other views; setBmiData writes the category text into it.
     */
    TextView tvBmiType;

    private void setBmiData() {
        float bmi = PrefrenceData.getBmi(Objects.requireNonNull(getContext()));
        Log.e("GetBmi==", "" + bmi);
        // The scale shows the BMI cut to a whole number, so 22.86 sits at 22.
        seekbarBmi.setProgress((int) bmi);

        // The checks run from the highest threshold down, so the first match wins. For example,
        // 22.86 fails 30 and 25 but passes 18.5, so it shows the healthy-weight text.
        if (bmi >= 30) {
            tvBmiType.setText(getResources().getString(R.string.obese));
        } else if (bmi >= 25) {
            tvBmiType.setText(getResources().getString(R.string.overweight));
        } else if (bmi >= 18.5) {
            tvBmiType.setText(getResources().getString(R.string.health_weight));
        } else {
            tvBmiType.setText(getResources().getString(R.string.under_weight));
        }
    }

}
