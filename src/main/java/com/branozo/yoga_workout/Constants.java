/*
 * Holds the app's shared constants and static helpers: intent extra keys, asset URL prefixes, the
 * reminder time format, the onboarding tour pages, metric and imperial conversions, and small UI
 * actions for going home, sharing and showing one exercise in a dialog. The helpers keep no state
 * of their own and take whatever Context or views they need as arguments.
 */
package com.branozo.yoga_workout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.branozo.yoga_workout.models.ModelExerciseDetail;
import com.branozo.yoga_workout.models.ModelTour;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Constants {
    public static final String SEND_CAT_ID = "cat_id";
    public static final String SEND_DURATION = "duration";
    public static final String SEND_EXERCISE = "exercise";
    public static final String SEND_POS = "pos";
    public static final String SEND_WORKOUT_ID = "workout_id";

    public static final String ASSET_PATH = "file:///android_asset/exercise/";
    /**
     * GIFs sit in the same asset folder as other exercise files, so an image file name is appended
     * straight to the exercise path.
     */
    public static final String ASSET_GIF_PATH = ASSET_PATH;
    public static final String ASSET_MAIN_CAT_PATH = "file:///android_asset/category/";

    /**
     * The duration_type of an exercise counted in repetitions; any other type is timed in seconds.
     */
    public static final String DURATION_REPS = "reps";

    /**
     * Reminder times are stored and matched in this form.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    /**
     * Builds one tour page per index across five parallel arrays, so they must all be as long as
     * images or the loop reads past an array's end. The button colour is resolved to a colour int
     * here, while the image and background stay resource ids.
     */
    public static List<ModelTour> getAllTourData(Context context) {
        int[] images = {R.drawable.tour_1, R.drawable.tour_2, R.drawable.tour_3};
        int[] backgrounds = {R.color.tour_bg_1, R.color.tour_bg_2, R.color.tour_bg_3};
        int[] buttonColors = {R.color.colorPrimary, R.color.tour_btn_2, R.color.tour_btn_3};
        int[] titles = {R.string.tour_title_1, R.string.tour_title_2, R.string.tour_title_3};
        int[] descriptions = {R.string.tour_desc_1, R.string.tour_desc_2, R.string.tour_desc_3};
        List<ModelTour> tours = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            ModelTour tour = new ModelTour();
            tour.tourimg = images[i];
            tour.tourBgimg = backgrounds[i];
            tour.tourBtnColor = ContextCompat.getColor(context, buttonColors[i]);
            tour.tourTitle = context.getString(titles[i]);
            tour.tourDesc = context.getString(descriptions[i]);
            tours.add(tour);
        }
        return tours;
    }

    /**
     * Integer division drops leftover seconds: 90 gives 1 and 59 gives 0.
     */
    public static int convertToMinutes(int seconds) {
        return seconds / 60;
    }

    /**
     * Turns both real newlines and literal backslash-n pairs into HTML breaks so Html.fromHtml
     * keeps the line breaks; "a\nb" becomes "a<br/>b".
     */
    public static String getHtmlFormattedTxts(String text) {
        return text.replace("\n", "<br/>").replace("\\n", "<br/>");
    }

    public static void sendToHomeExercise(Context context) {
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes the activities
        // above an existing Main_activity instead of stacking a new one.
        context.startActivity(new Intent(context, Main_activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Shows one exercise's name, image and description in the exercise dialog, without its
     * previous/next bar.
     */
    public static void showExerciseDialog(Activity activity, ModelExerciseDetail detail) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
        // The title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(detail.exercise_name);
        ((TextView) dialog.findViewById(R.id.tv_des)).setText(Html.fromHtml(getHtmlFormattedTxts(detail.exercise_detail)));
        // Loads the asset as an animated GIF from the joined asset URL.
        Glide.with(activity).asGif().load(ASSET_GIF_PATH + detail.exercise_img).into((ImageView) dialog.findViewById(R.id.img_exercise));
        dialog.findViewById(R.id.dialogBottomBg).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text));
        // The chooser lets the user pick any app that accepts plain text.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void meterToInchAndFeet(float meter, EditText edtFeet, EditText edtIn) {
        // For 1.8 m this gives 70.866 inches and 5.9055 feet; the feet box gets 5, and the
        // leftover 0.9055 ft is 10.866 in, which "##" rounds to 11.
        float inch = (float) (meter * 39.37);
        float feet = inch / 12;
        int intValue = (int) feet;
        edtFeet.setText(String.format("%d", intValue));
        // English symbols keep the digits in ASCII whatever the device locale is.
        DecimalFormat decimalFormat = new DecimalFormat("##", new DecimalFormatSymbols(Locale.ENGLISH));
        feet = feet - intValue;
        edtIn.setText(decimalFormat.format(feet * 12));
    }

    public static float meterToCm(float meter) {
        return meter * 100;
    }

    public static float cmToMeter(float cm) {
        return cm / 100;
    }

    public static float feetAndInchToMeter(int feet, int inch) {
        // The divisors are double literals, so integer inputs are not truncated; 5 ft 11 in gives
        // 1.524 + 0.279, about 1.803 m.
        return (float) (feet / 3.281) + (float) (inch / 39.37);
    }

    public static float poundToKg(float pound) {
        // There are 2.205 pounds to a kilogram, so 154 lb gives about 69.84 kg.
        return (float) (pound / 2.205);
    }

    public static float kgToPound(float kg) {
        return (float) (kg * 2.205);
    }

    /**
     * The number in a BMI box. Empty or unreadable text gives Float.MAX_VALUE, which every weight
     * and height range check rejects as too large.
     */
    public static float readNumber(EditText box) {
        try {
            // A decimal comma such as "1,5" fails to parse and falls into the MAX_VALUE case.
            return Float.parseFloat(box.getText().toString());
        } catch (NumberFormatException e) {
            return Float.MAX_VALUE;
        }
    }
}
