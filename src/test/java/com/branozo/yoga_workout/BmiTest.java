/*
 * Runs every BMI test twice, once on the home screen's calendar tab and once on ActivityResult, as
 * chosen by the screen name that screens() hands to the constructor. Before each test, openScreen
 * builds the chosen screen and keeps its decor view, so click and type reach the same view ids on
 * either screen. The tests cover conversion between kilograms and pounds and between centimetres
 * and feet-inches. They also check the BMI category and gauges after calculating, what gets saved
 * to PrefrenceData, and the valid_height toast for heights that are out of range or left empty.
 */
package com.branozo.yoga_workout;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The calendar tab and the workout result share the BMI form, each with its own code.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BmiTest extends AppTest {
    /**
     * True for the "result" parameter; any other name opens the calendar tab.
     */
    private final boolean onResult;
    private View screen;

    public BmiTest(String screenName) {
        onResult = screenName.equals("result");
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[]{"calendar"}, new Object[]{"result"});
    }

    @Before
    public void openScreen() {
        // The result screen is started with an empty intent, and the calendar tab through home and
        // a tab switch.
        screen = (onResult ? start(ActivityResult.class, new Intent()) : tab(home(), R.id.nav_calender))
                .getWindow().getDecorView();
    }

    @Test
    public void kgAndCm() {
        // the defaults: 50 kg and 1.524 m, shown as 4 ft 12 in (the inch is rounded after the feet are cut)
        assertEquals(50, Float.parseFloat(text(screen, R.id.edt_kg)), 0);
        assertEquals("4 12", text(screen, R.id.edt_feet) + " " + text(screen, R.id.edt_in));
        screen.findViewById(R.id.btn_cm).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_cm).getVisibility());
        assertEquals("152.39", text(screen, R.id.edt_cm));

        type(R.id.edt_kg, "70");
        type(R.id.edt_cm, "175");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals(context.getString(R.string.health_weight), text(screen, R.id.tv_bmi_type));
        // 70 / 1.75² = 22.86, so the BMI bar shows the whole part, 22, while the weight bar shows
        // the 70 kg.
        assertEquals(22, ((SeekBar) screen.findViewById(R.id.seekBar_bmi)).getProgress());
        assertEquals(70, ((SeekBar) screen.findViewById(R.id.seekBar)).getProgress());
        // Calculating saves the height in metres.
        assertEquals(1.75f, PrefrenceData.getHeight(context), 0.001f);
    }

    @Test
    public void poundAndFeetInch() {
        screen.findViewById(R.id.btn_pound).performClick();
        // Pressing the pound button converts the 50 kg default at 2.205 pounds per kilogram: 50 ×
        // 2.205 = 110.25.
        assertEquals("110.25", text(screen, R.id.edt_weight));
        type(R.id.edt_weight, "220");
        type(R.id.edt_feet, "5");
        type(R.id.edt_in, "9");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        // 220 lb = 99.77 kg, 5 ft 9 in = 1.75 m: BMI 32.6
        assertEquals(context.getString(R.string.obese), text(screen, R.id.tv_bmi_type));
        assertEquals(32, ((SeekBar) screen.findViewById(R.id.seekBar_bmi)).getProgress());
        // Calculating in pounds stores the unit choice as not kg.
        assertEquals(false, PrefrenceData.checkIsKg(context));
    }

    @Test
    public void aBadFeetOrInchShowsValidHeight() {
        // 13 inches here, and 14 feet further down, are both refused with the valid_height toast.
        type(R.id.edt_in, "13");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals(context.getString(R.string.valid_height), ShadowToast.getTextOfLatestToast());
        type(R.id.edt_in, "0");
        type(R.id.edt_feet, "14");
        // Clearing the toasts first makes the next assertion depend on the second click alone.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals(context.getString(R.string.valid_height), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyBoxIsNotSavedAndAnEmptyFeetOrInchShowsValidHeight() {
        type(R.id.edt_kg, "");
        click(R.id.btn_cal_bmi);
        // An empty weight box leaves the stored 50 kg unchanged.
        assertEquals(50, PrefrenceData.getWeight(context), 0);
        // Each pair leaves one box empty, and "13" feet with an empty inch box is refused as well.
        for (String[] feetAndInch : new String[][]{{"", "9"}, {"5", ""}, {"13", ""}}) {
            type(R.id.edt_feet, feetAndInch[0]);
            type(R.id.edt_in, feetAndInch[1]);
            ShadowToast.reset();
            click(R.id.btn_cal_bmi);
            assertEquals(context.getString(R.string.valid_height), ShadowToast.getTextOfLatestToast());
        }
        click(R.id.btn_cm);
        type(R.id.edt_cm, "");
        click(R.id.btn_cal_bmi);
        // 4 ft 12 in, saved by the first click
        assertEquals(1.52f, PrefrenceData.getHeight(context), 0);
    }

    @Test
    public void aUnitButtonConvertsTheStoredValueWhenTheBoxIsEmpty() {
        // With its box emptied, each unit button converts the stored value instead: 1.524 m gives
        // 152.4 cm and converts back to 4 ft 12 in, and 50 kg gives 110.25 lb and converts back to
        // 50.
        type(R.id.edt_in, "");
        click(R.id.btn_cm);
        assertEquals(152.4f, Float.parseFloat(text(screen, R.id.edt_cm)), 0.01f);
        type(R.id.edt_cm, "");
        click(R.id.btn_in);
        assertEquals("4 12", text(screen, R.id.edt_feet) + " " + text(screen, R.id.edt_in));
        type(R.id.edt_kg, "");
        click(R.id.btn_pound);
        assertEquals("110.25", text(screen, R.id.edt_weight));
        type(R.id.edt_weight, "");
        click(R.id.btn_kg);
        assertEquals("50", text(screen, R.id.edt_kg));
    }

    @Test
    public void inPoundsTheSliderAndOkPutThePoundsOnTheGauge() {
        // After calculating in pounds, the slider works in kilograms while the gauge shows pounds:
        // 100 × 2.205 = 220.5, and 60 × 2.205 = 132.3 once ok is pressed.
        click(R.id.btn_pound);
        click(R.id.btn_cal_bmi);
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(100);
        // The gauge's speed is read from its private field by reflection.
        assertEquals(220.5f, (float) ReflectionHelpers.getField(screen.findViewById(R.id.speedView), "speed"), 0.01f);
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(60);
        click(R.id.ok);
        assertEquals(132.3f, (float) ReflectionHelpers.getField(screen.findViewById(R.id.speedView), "speed"), 0.01f);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
