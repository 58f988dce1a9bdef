/*
 * Runs a swipeable intro tour: Constants.getAllTourData supplies the pages, and CustomPagerAdapter
 * builds one view per page with an image, a title, a description and a tinted button. The activity
 * and the adapter share one modelTours list, so a pager position indexes the same entry in both.
 * Selecting a page swaps the root layout's background to that entry's image. Both the top button
 * and the last page's button call sendToHome, which ends the tour. init must run before the pager
 * is set up, because the view fields stay null until then.
 */
package com.branozo.yoga_workout;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branozo.yoga_workout.models.ModelTour;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.List;

public class ActivityTour extends AppCompatActivity {

    Button btnNext;
    ViewPager pagerMain;
    DotsIndicator dotsIndicator;
    LinearLayout lnrMain;
    CustomPagerAdapter customPagerAdapter;
    /**
     * The same list instance is handed to the adapter, so onPageSelected can index it with the
     * pager's position.
     */
    List<ModelTour> modelTours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        // Binds the view fields; everything below dereferences them.
        init();
        modelTours = Constants.getAllTourData(getApplicationContext());

        customPagerAdapter = new CustomPagerAdapter(getApplicationContext(), modelTours);
        pagerMain.setAdapter(customPagerAdapter);
        pagerMain.setCurrentItem(0);
        dotsIndicator.setViewPager(pagerMain);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToHome();
            }
        });

        // The listener is added after setCurrentItem(0), so page 0 keeps the layout's own
        // background until the user changes page.
        pagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lnrMain.setBackgroundResource(modelTours.get(position).tourBgimg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void init() {
        lnrMain = findViewById(R.id.lnrMain);
        pagerMain = findViewById(R.id.pagerMain);
        dotsIndicator = findViewById(R.id.dotsIndicator);
        btnNext = findViewById(R.id.btnNext);
    }

    /**
     * Stores false for the first-tour preference, opens Main_activity and finishes this activity
     * so Back does not return to the tour.
     */
    private void sendToHome() {
        PrefrenceData.setIsFirstTour(getApplicationContext(), false);
        startActivity(new Intent(getApplicationContext(), Main_activity.class));
        finish();
    }


    /**
     * Inner (non-static) class, so the page buttons can reach pagerMain, getResources and
     * sendToHome of the enclosing activity.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;
        List<ModelTour> modelTours;

        public CustomPagerAdapter(Context context, List<ModelTour> modelTours) {
            mContext = context;
            this.modelTours = modelTours;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated without attaching and then added by hand; the returned view doubles as the
            // page key that isViewFromObject compares.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_tour_pager, collection, false);
            collection.addView(layout);

            ImageView imgTour = layout.findViewById(R.id.imgTour);
            TextView tvTitle = layout.findViewById(R.id.tvTourTitle);
            TextView tvDesc = layout.findViewById(R.id.tvTourDesc);
            final TextView tvBtn = layout.findViewById(R.id.tvTourBtn);

            Drawable drawableSelected = ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_bg_red);
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the page's
            // tourBtnColor.
            drawableSelected.setColorFilter(modelTours.get(position).tourBtnColor, PorterDuff.Mode.SRC_IN);
            tvBtn.setBackground(drawableSelected);

            imgTour.setImageResource(modelTours.get(position).tourimg);

            // Every page but the last gets a "next" button, and the last gets "get started"; with
            // three pages, positions 0 and 1 show next and 2 shows get started.
            if (position < modelTours.size() - 1) {
                tvBtn.setText(getResources().getString(R.string.next));
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the pager's live position, not the captured one, and the bound
                        // check keeps it from moving past the last index.
                        int currentPos = pagerMain.getCurrentItem();
                        if (currentPos < modelTours.size() - 1) {
                            currentPos += 1;
                            pagerMain.setCurrentItem(currentPos);
                        }
                    }
                });
            } else {
                tvBtn.setText(getResources().getString(R.string.get_started));
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendToHome();
                    }
                });
            }

            tvTitle.setText(modelTours.get(position).tourTitle);
            tvDesc.setText(modelTours.get(position).tourDesc);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the same view that instantiateItem added for this position.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return modelTours.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }
}
