/*
 * Keeps the app's one SQLite database and the reads and writes below. The database is built on
 * first open by running each statement of the schema asset. Reads go through query, which fills
 * one model object per row by reflection, or through count for a single number; both pass their
 * arguments as strings for the ? placeholders. Writes bind their values through execSQL, or use
 * insert with ContentValues where the new row id is returned. A custom workout keeps its exercise
 * ids as a JSON list in one text column, and its rest durations in custom_exercise_rest rows keyed
 * by exercise id and workout id.
 */
package com.branozo.yoga_workout.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branozo.yoga_workout.models.ModelCategoryData;
import com.branozo.yoga_workout.models.ModelCustomExercise;
import com.branozo.yoga_workout.models.ModelExerciseDetail;
import com.branozo.yoga_workout.models.ModelHistory;
import com.branozo.yoga_workout.models.ModelMainCategory;
import com.branozo.yoga_workout.models.ReminderModel;
import com.branozo.yoga_workout.models.ModelCustomExerciseRest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's SQLite database. Its tables and seed rows come from the schema file in assets; each
 * table's columns carry the names of its model's fields.
 */
public class DataManager extends SQLiteOpenHelper {
    /**
     * AppTest deletes the file of this name after each test, so the next open runs onCreate again.
     */
    private static final String DATABASE_NAME = "yoga_workout.db";
    private static final String SCHEMA = "yoga_workout.sql";
    /**
     * The one shared helper, created lazily by getInstance.
     */
    private static DataManager instance;
    /**
     * Used only by onCreate, to open the schema asset.
     */
    private final Context context;

    private DataManager(Context context) {
        // Version 1 with no cursor factory; SQLiteOpenHelper calls onCreate only when the database
        // file does not exist yet.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two helpers.
     */
    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold on to an activity.
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open(SCHEMA)) {
            // The asset is split at each semicolon because execSQL runs a single statement per
            // call; the empty piece after the last semicolon trims to nothing and is skipped
            // below.
            Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";");
            while (statements.hasNext()) {
                String statement = statements.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the opening call fails rather than
            // returning a database without tables.
            throw new SQLException("cannot read " + SCHEMA, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads each row into a new instance of type, setting every public field from the column of
     * the same name.
     */
    private <T> List<T> query(Class<T> type, String sql, Object... args) {
        // Columns are matched to public fields by exact name, so a ReminderModel gets its time
        // field from the column "time". Columns with no matching field are ignored, and fields
        // with no matching column keep their default values.
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, toStrings(args))) {
            while (cursor.moveToNext()) {
                // newInstance needs an accessible no-argument constructor; if it fails, the
                // exception is wrapped in the IllegalStateException below.
                T row = type.newInstance();
                for (Field field : type.getFields()) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column < 0) {
                        continue;
                    }
                    // Only int fields are read as numbers. Every other public field is handed the
                    // column's text, so such fields must accept a String.
                    if (field.getType() == int.class) {
                        field.setInt(row, cursor.getInt(column));
                    } else {
                        field.set(row, cursor.getString(column));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private int count(String sql, Object... args) {
        // The first column of the first row is read as a long and narrowed to int.
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(), sql, toStrings(args));
    }

    private static String[] toStrings(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each value becomes its text form, so the int 3 is bound as "3".
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }

    public List<ModelMainCategory> getAllMainCategory() {
        return query(ModelMainCategory.class, "SELECT * FROM main_category ORDER BY id");
    }

    public ModelMainCategory getMainCategoryDataById(int id) {
        // get(0) throws IndexOutOfBoundsException when no category has this id.
        return query(ModelMainCategory.class, "SELECT * FROM main_category WHERE id = ?", id).get(0);
    }

    public List<ModelCategoryData> getAllCategoryData(int catId) {
        return query(ModelCategoryData.class, "SELECT * FROM category_data WHERE cat_id = ? ORDER BY id", catId);
    }

    /**
     * The sum of the category's exercise durations.
     */
    public int getAllCategoryDuration(int catId) {
        // CAST keeps a text duration's leading number, and IFNULL turns the NULL that SUM gives
        // for no rows into 0. Durations "30" and "45" give 75.
        return count("SELECT IFNULL(SUM(CAST(duration AS INTEGER)), 0) FROM category_data WHERE cat_id = ?", catId);
    }

    public int getTotalWorkoutCount(int catId) {
        return count("SELECT COUNT(*) FROM category_data WHERE cat_id = ?", catId);
    }

    public List<ModelExerciseDetail> getAllExercise() {
        return query(ModelExerciseDetail.class, "SELECT * FROM exercise ORDER BY id");
    }

    public ModelExerciseDetail getExerciseDetail(int id) {
        // As with the category lookup, an unknown id throws at get(0).
        return query(ModelExerciseDetail.class, "SELECT * FROM exercise WHERE id = ?", id).get(0);
    }

    public List<ModelHistory> getAllHistory(String date) {
        return query(ModelHistory.class, "SELECT * FROM history WHERE date = ?", date);
    }

    public void addHistory(int exerciseId, String date) {
        // Each call adds a new row, even for an exercise and date that are already stored.
        getWritableDatabase().execSQL("INSERT INTO history (exercise_id, date) VALUES (?, ?)", new Object[]{exerciseId, date});
    }

    public List<ReminderModel> getReminderData() {
        return query(ReminderModel.class, "SELECT * FROM reminder ORDER BY id");
    }

    /**
     * Saves a reminder switched on and returns its id.
     */
    public int addReminder(String time, String repeat) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("repeat", repeat);
        // The reminder is stored switched on, with the text "1".
        values.put("ison", "1");
        // insert returns -1 when the row cannot be added, and that value is returned unchanged.
        return (int) getWritableDatabase().insert("reminder", null, values);
    }

    public void updateReminderOn(int id, String ison) {
        getWritableDatabase().execSQL("UPDATE reminder SET ison = ? WHERE id = ?", new Object[]{ison, id});
    }

    /**
     * The reminders' times, in the order of getReminderData.
     */
    public List<String> getReminderTimeList() {
        List<String> times = new ArrayList<>();
        for (ReminderModel reminder : getReminderData()) {
            times.add(reminder.time);
        }
        return times;
    }

    public ModelCustomExerciseRest getRestByExercise(int exerciseId, int workoutId) {
        // Only the first matching row is returned; if no row matches, the call throws at get(0).
        return query(ModelCustomExerciseRest.class,
                "SELECT * FROM custom_exercise_rest WHERE exercise_id = ? AND workout_id = ?", exerciseId, workoutId).get(0);
    }

    public void addWorkoutRest(int exerciseId, int workoutId, int duration) {
        // duration is bound as text, the same form updateWorkoutRestData writes. A second call for
        // the same pair adds another row.
        getWritableDatabase().execSQL("INSERT INTO custom_exercise_rest (exercise_id, workout_id, duration) VALUES (?, ?, ?)",
                new Object[]{exerciseId, workoutId, String.valueOf(duration)});
    }

    public void deleteWorkoutRest(int exerciseId, int workoutId) {
        getWritableDatabase().execSQL("DELETE FROM custom_exercise_rest WHERE exercise_id = ? AND workout_id = ?",
                new Object[]{exerciseId, workoutId});
    }

    public void updateWorkoutRestData(int duration, int exerciseId, int workoutId) {
        getWritableDatabase().execSQL("UPDATE custom_exercise_rest SET duration = ? WHERE exercise_id = ? AND workout_id = ?",
                new Object[]{String.valueOf(duration), exerciseId, workoutId});
    }

    public List<ModelCustomExercise> getAllCustomWorkouts() {
        return query(ModelCustomExercise.class, "SELECT * FROM custom_workout ORDER BY id");
    }

    /**
     * Saves a custom workout with no exercises and returns its id.
     */
    public int addCustomWorkout(String title, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        // "[]" makes getCustomWorkoutExercises return an empty list for a workout that has no
        // exercises yet.
        values.put("exercise", "[]");
        return (int) getWritableDatabase().insert("custom_workout", null, values);
    }

    /**
     * The ids in the workout's exercise JSON list.
     */
    public List<Integer> getCustomWorkoutExercises(int workoutId) {
        // A missing workout throws at get(0). Stored text such as "[4,2]" is parsed by Gson into a
        // list of Integer.
        String exercise = query(ModelCustomExercise.class, "SELECT * FROM custom_workout WHERE id = ?", workoutId).get(0).exercise;
        return new Gson().fromJson(exercise, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public void updateCustomWorkoutExercises(int workoutId, List<Integer> exerciseIds) {
        // The whole stored list is replaced: Gson writes [1, 4] as "[1,4]".
        getWritableDatabase().execSQL("UPDATE custom_workout SET exercise = ? WHERE id = ?",
                new Object[]{new Gson().toJson(exerciseIds), workoutId});
    }

    /**
     * Deletes the workout and its rest rows.
     */
    public void deleteCustomWorkout(int workoutId) {
        // The rest rows are deleted first, by workout id alone. The two deletes run as separate
        // statements with no transaction around them.
        getWritableDatabase().execSQL("DELETE FROM custom_exercise_rest WHERE workout_id = ?", new Object[]{workoutId});
        getWritableDatabase().execSQL("DELETE FROM custom_workout WHERE id = ?", new Object[]{workoutId});
    }
}
