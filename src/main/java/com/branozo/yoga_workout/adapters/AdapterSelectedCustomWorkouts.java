/*
 * Shows one row per selected exercise id and looks up each id's details through the DataManager
 * singleton every time a row is bound. Each row shows the exercise name and an animated GIF loaded
 * from the asset path. Taps on a row's remove icon go to the clickInterface registered with
 * setlisteners, which receives the exercise id. The id list is kept by reference, so its order
 * sets the row order and its size sets the row count.
 */
package com.branozo.yoga_workout.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branozo.yoga_workout.Constants;
import com.branozo.yoga_workout.R;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

public class AdapterSelectedCustomWorkouts extends RecyclerView.Adapter<AdapterSelectedCustomWorkouts.MyViewHolder> {
    /**
     * Changes the owner makes to this list show up only after the adapter is notified, because
     * getItemCount and each bind read it directly.
     */
    private List<Integer> selectedIdsList;
    private Activity activity;
    private clickInterface anInterface;
    private DataManager dataManager;

    public AdapterSelectedCustomWorkouts(List<Integer> selectedIdsList,Activity activity)
    {
        this.selectedIdsList = selectedIdsList;
        this.activity = activity;
        // Fetched once with the activity as context; each bind reuses it for the detail lookup.
        dataManager = DataManager.getInstance(activity);
    }

    public void setlisteners(clickInterface listener){
        anInterface = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selected_custom_exercise,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       // Details are not cached, so every bind, including rebinds of recycled rows, runs a new
       // lookup for the id at this position.
       ModelExerciseDetail  details = dataManager.getExerciseDetail(selectedIdsList.get(position));

        holder.tvTitle.setText(details.exercise_name);
        // Rows with no image name skip the Glide load and clear the reused image.
        if (!TextUtils.isEmpty(details.exercise_img))
            Glide.with(activity).asGif().load(Constants.ASSET_PATH + details.exercise_img).into(holder.imgExercise);
        else
            Glide.with(activity).clear(holder.imgExercise);

        // A new listener is attached on each bind, replacing the one left from the row's earlier
        // contents.
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setlisteners are ignored. The callback receives the exercise id,
                // not the adapter position.
                if (anInterface != null)
                    anInterface.onRecDeleteClick(view,selectedIdsList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedIdsList.size();
    }

    /**
     * Static, so it keeps no link to the adapter; the three views are found once here and reused
     * on every bind.
     */
    public static  class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvTitle;
        ImageView imgExercise,imgRemove;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgExercise = itemView.findViewById(R.id.img_exercise);
            imgRemove = itemView.findViewById(R.id.imgRemove);
        }
    }

    /**
     * onRecDeleteClick gets the tapped remove view and the exercise id.
     */
    public interface clickInterface{
        public void onRecDeleteClick(View v, int exerciseId);
    }
}
