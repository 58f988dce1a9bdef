package com.branozo.yoga_workout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branozo.yoga_workout.databasehelper.DataManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts on a new app: the DataManager singleton and its database are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();

    @After
    public void dropDatabase() {
        DataManager.getInstance(context).close();
        ReflectionHelpers.setStaticField(DataManager.class, "instance", null);
        context.deleteDatabase("yoga_workout.db");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that from opened last, checked to be of type. */
    protected static Intent opened(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The launcher as the app starts it, past the first-run tour. */
    protected Main_activity home() {
        PrefrenceData.setIsFirstTour(context, false);
        Main_activity main = start(Main_activity.class, null);
        idle();
        return main;
    }

    /** main with the bottom navigation's item picked. */
    protected static Main_activity tab(Main_activity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        idle();
        return main;
    }
}
