package com.branozo.yoga_workout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BmiTest extends AppTest {
    private View screen;

    @Before
    public void openCalendarTab() {
        screen = tab(home(), R.id.nav_calender).getWindow().getDecorView();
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
        assertEquals(22, ((SeekBar) screen.findViewById(R.id.seekBar_bmi)).getProgress());
        assertEquals(70, ((SeekBar) screen.findViewById(R.id.seekBar)).getProgress());
        assertEquals(1.75f, PrefrenceData.getHeight(context), 0.001f);
    }

    @Test
    public void poundAndFeetInch() {
        screen.findViewById(R.id.btn_pound).performClick();
        assertEquals("110.25", text(screen, R.id.edt_weight));
        type(R.id.edt_weight, "220");
        type(R.id.edt_feet, "5");
        type(R.id.edt_in, "9");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        // 220 lb = 99.77 kg, 5 ft 9 in = 1.75 m: BMI 32.6
        assertEquals(context.getString(R.string.obese), text(screen, R.id.tv_bmi_type));
        assertEquals(32, ((SeekBar) screen.findViewById(R.id.seekBar_bmi)).getProgress());
        assertEquals(false, PrefrenceData.checkIsKg(context));
    }

    @Test
    public void aBadFeetOrInchShowsValidHeight() {
        type(R.id.edt_in, "13");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals(context.getString(R.string.valid_height), ShadowToast.getTextOfLatestToast());
        type(R.id.edt_in, "0");
        type(R.id.edt_feet, "14");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals(context.getString(R.string.valid_height), ShadowToast.getTextOfLatestToast());
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
