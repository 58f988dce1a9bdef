package com.branozo.yoga_workout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branozo.yoga_workout.adapters.AdapterMainCategory;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelMainCategory;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher. A first start goes to the tour; else the bottom navigation switches between the
 * home categories and the calendar.
 */
public class Main_activity extends AppCompatActivity implements AdapterMainCategory.clickInterfaces {
    RecyclerView recMain;
    View frameCalender;
    BottomNavigationView bottomNav;
    DataManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrefrenceData.getIsFirstTour(getApplicationContext())) {
            startActivity(new Intent(getApplicationContext(), ActivityTour.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        manager = DataManager.getInstance(getApplicationContext());
        recMain = findViewById(R.id.rec_main);
        frameCalender = findViewById(R.id.frame_calender);
        bottomNav = findViewById(R.id.bottom_nav);

        AdapterMainCategory adapterMainCategory = new AdapterMainCategory(manager.getAllMainCategory(), this);
        adapterMainCategory.setListeners(this);
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recMain.setAdapter(adapterMainCategory);

        bottomNav.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
    }

    private void showTab(int itemId) {
        recMain.setVisibility(itemId == R.id.nav_home ? View.VISIBLE : View.GONE);
        frameCalender.setVisibility(itemId == R.id.nav_calender ? View.VISIBLE : View.GONE);
        if (itemId == R.id.nav_calender && getSupportFragmentManager().findFragmentById(R.id.frame_calender) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_calender, new ActivityCalender()).commit();
        }
    }

    @Override
    public void onRecItemClick(int pos, ModelMainCategory category, TextView view1, ImageView view2) {
        startActivity(new Intent(getApplicationContext(), ActivityWorkoutList.class).putExtra(Constants.SEND_CAT_ID, category.id));
    }
}
