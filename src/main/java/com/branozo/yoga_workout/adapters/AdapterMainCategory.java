/*
 * Home-screen adapter that shows one row per main category with its title, its workout count, its
 * total duration in minutes and its image. The count and the duration are fetched from the
 * DataManager singleton on every bind, keyed by the category id. A tap sends the position, the
 * category model and the row's title and image views to the optional clickInterfaces listener. The
 * click handler is attached in onBindViewHolder, not in the holder constructor.
 */
package com.branozo.yoga_workout.adapters;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.comix.rounded.RoundedCornerImageView;
import com.branozo.yoga_workout.Constants;
import com.branozo.yoga_workout.R;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelMainCategory;

import java.util.List;

public class AdapterMainCategory extends RecyclerView.Adapter<AdapterMainCategory.MyViewHolder> {
    List<ModelMainCategory> mainCategoryList;
    private clickInterfaces interfaces;
    Activity activity;
    /**
     * Obtained once in the constructor through DataManager.getInstance and used for the per-row
     * queries at bind time.
     */
    DataManager dataManager;

    public void setListeners(clickInterfaces interfaces) {
        this.interfaces = interfaces;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTotalDuration, tvTotalWorkout, tvWorkout;
        RoundedCornerImageView imgWorkout;

        public MyViewHolder(View view) {
            super(view);
            tvTotalDuration = view.findViewById(R.id.tvTotalDuration);
            tvTotalWorkout = view.findViewById(R.id.tvTotalWorkout);
            imgWorkout = view.findViewById(R.id.imgWorkout);
            tvWorkout = view.findViewById(R.id.tvWorkout);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface clickInterfaces {
        /**
         * Along with the position and model, the callback receives the tapped row's title TextView
         * and image view.
         */
        void onRecItemClick(int pos, ModelMainCategory category, TextView tvTitle, ImageView imgCategory);
    }

    public AdapterMainCategory(List<ModelMainCategory> mainCategoryList, Activity activity) {
        this.mainCategoryList = mainCategoryList;
        this.activity = activity;
        dataManager = DataManager.getInstance(activity);
    }

    @Override
    public AdapterMainCategory.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterMainCategory.MyViewHolder holder, final int position) {
        holder.tvWorkout.setText(mainCategoryList.get(position).title);

        // Database query per bind; scrolling repeats it each time a row is rebound.
        int workoutCounts = dataManager.getTotalWorkoutCount(mainCategoryList.get(position).id);

        int catDuration = dataManager.getAllCategoryDuration(mainCategoryList.get(position).id);
        // The raw duration total from DataManager goes through Constants.convertToMinutes before
        // it is shown with the minutes label.
        int min = Constants.convertToMinutes(catDuration);

        holder.tvTotalDuration.setText(min + " " + activity.getResources().getString(R.string.minutes));
        holder.tvTotalWorkout.setText(workoutCounts + " " + activity.getResources().getString(R.string.workouts));

        // Category images use Constants.ASSET_MAIN_CAT_PATH, not the exercise asset path. An empty
        // name clears the reused row's image.
        if (!TextUtils.isEmpty(mainCategoryList.get(position).image)) {
            Glide.with(activity)
                    .load(Uri.parse(Constants.ASSET_MAIN_CAT_PATH + mainCategoryList.get(position).image))
                    .into(holder.imgWorkout);
        } else {
            Glide.with(activity).clear(holder.imgWorkout);
        }

        // The handler is replaced on every bind and captures that bind's position and holder, so a
        // recycled row reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While no listener is set, taps are ignored.
                if (interfaces != null) {
                    interfaces.onRecItemClick(position, mainCategoryList.get(position), holder.tvWorkout, holder.imgWorkout);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count is the size of the list given to the constructor, which must not be null.
        return mainCategoryList.size();
    }
}
