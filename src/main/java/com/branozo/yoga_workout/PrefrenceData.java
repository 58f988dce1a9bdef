/*
 * Stores and reads the app's settings in one private SharedPreferences file named by MY_PREF. The
 * settings are the rest and countdown times, weight, height, BMI, the unit choices, the sound and
 * mute flags, and the first-tour and voice-language flags. Each getter reopens that file and
 * returns a fixed default when its key has never been written. Each setter writes one key with
 * apply(), which updates the in-memory copy at once and saves to disk in the background, so a
 * getter called right after sees the new value. The class keeps no state besides the key names.
 */
package com.branozo.yoga_workout;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceData {
    /**
     * Package-visible so other classes can open the same file; renaming it would leave values
     * stored under the old name unreadable.
     */
    static String MY_PREF = "myAppPref";
    /**
     * These strings are the stored key names; changing any character makes the matching getter
     * return its default for values saved earlier.
     */
    private static String REST_TIME = "restTime";
    private static String COUNT_DOWN_TIME = "coutdDownTime";
    private static String KG = "kg";
    private static String IS_FIRST = "ISFIRSTTOUR";
    private static String METER = "meter";
    private static String isSound = "soundOn";
    private static String ISKG = "isKgWeight";
    private static String ISIN = "isInHeight";
    private static String BMI = "BMI";
    private static String IS_DEFAULT_VLANG = "is_default_voice_language";
    private static String isMute = "isMute";


    /**
     * Every setter follows this pattern: a fresh editor per call, one key written, then apply(),
     * which, unlike commit(), reports no success or failure.
     */
    static void setIsDefaultVlang(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_DEFAULT_VLANG, value);
        editor.apply();

    }

    /**
     * Reads true until setIsFirstTour stores false, so a fresh install counts as the first run.
     */
    public static boolean getIsFirstTour(Context context) {
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getBoolean(IS_FIRST, true);
    }


    static void setIsFirstTour(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_FIRST, value);
        editor.apply();

    }

    /**
     * Reads 30 when unset; the unit is whatever callers of setRestTime store.
     */
    static int getRestTime(Context context) {
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getInt(REST_TIME, 30);
    }

    /**
     * Reads 15 when unset.
     */
    static int getCountDownTime(Context context) {
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getInt(COUNT_DOWN_TIME, 15);
    }

    static float getWeight(Context context) {
        // Weight is stored under the "kg" key and reads 50 when unset.
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getFloat(KG, 50);
    }
    static float getBmi(Context context) {
        // Reads 0 when no BMI has been stored.
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getFloat(BMI, 0f);
    }
    public static  float getHeight(Context context) {
        // Height is stored under the "meter" key; the default 1.524 equals 60 inches, that is 5
        // feet.
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getFloat(METER, 1.524f);
    }

    static boolean getIsSOund(Context context) {
        // Sound reads as on when unset.
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getBoolean(isSound, true);
    }


    static boolean checkIsKg(Context context) {
        // Both unit flags read true when unset.
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getBoolean(ISKG, true);
    }

    static boolean checkIsInch(Context context) {
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getBoolean(ISIN, true);
    }

    static boolean getIsMute(Context context) {
        // Mute also reads true when unset, independent of the sound flag.
        return context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).getBoolean(isMute, true);
    }

    static void setSoundOn(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(isSound, value);
        editor.apply();
    }

    static void setIsKg(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ISKG, value);
        editor.apply();

    }

    static void setIsInch(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ISIN, value);
        editor.apply();

    }

    static void setIsMute(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putBoolean(isMute, value);
        editor.apply();
    }

    static void setCountDownTime(Context context, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putInt(COUNT_DOWN_TIME, value);
        editor.apply();
    }

    /**
     * Only the height is written here; the BMI key keeps its old value until setBmi is called.
     */
    static void setHeight(Context context, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putFloat(METER, value);
        editor.apply();
    }
    static void setBmi(Context context, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putFloat(BMI, value);
        editor.apply();
    }

    static void setWeight(Context context, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putFloat(KG, value);
        editor.apply();
    }

    static void setRestTime(Context context, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
        editor.putInt(REST_TIME, value);
        editor.apply();
    }
}
