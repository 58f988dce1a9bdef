/*
 * Each bind looks up the row's exercise detail through DataManager by exercise_id. It then fills
 * in the name, the duration with its unit, and the GIF that Glide loads from the asset path.
 * Clicks go to the one listener set by setListeners; with none set, clicks are ignored.
 */
package com.branozo.yoga_workout.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branozo.yoga_workout.Constants;
import com.branozo.yoga_workout.R;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelCategoryData;
import com.branozo.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

/**
 * Lists a category's exercises with name, image and duration. A row click reports the adapter
 * position.
 */
public class AdapterSelecteWorkoutList extends RecyclerView.Adapter<AdapterSelecteWorkoutList.MyViewHolder> {
    private List<ModelCategoryData> categoryDataList;
    private Activity activity;
    /**
     * Kept so every bind can look up the exercise's name, image and duration type.
     */
    private DataManager dataManager;
    private clickInterface anInterface;

    public AdapterSelecteWorkoutList(List<ModelCategoryData> categoryDataList, Activity activity) {
        this.categoryDataList = categoryDataList;
        this.activity = activity;
        dataManager = DataManager.getInstance(activity);
    }

    public void setListeners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgExercise;
        TextView tvExercise, tvDuration;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgExercise = itemView.findViewById(R.id.img_exercise);
            tvExercise = itemView.findViewById(R.id.tv_exercise);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            // The holder is its own click listener, set once per view rather than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (anInterface != null) {
                // getAdapterPosition can be NO_POSITION (-1) while a row is being removed; the
                // listener receives the value as is.
                anInterface.onDialogShow(v, getAdapterPosition());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_workout_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelCategoryData data = categoryDataList.get(position);
        ModelExerciseDetail detail = dataManager.getExerciseDetail(data.exercise_id);
        holder.tvExercise.setText(detail.exercise_name);
        // Any duration_type other than reps is labelled in seconds. Example: duration "12" on a
        // reps exercise reads "12 " followed by the reps string.
        int unit = detail.duration_type.equals(Constants.DURATION_REPS) ? R.string.reps : R.string.sec;
        holder.tvDuration.setText(data.duration + " " + activity.getString(unit));
        // Glide.with(activity) ties the load to the activity's lifecycle, so it stops when the
        // activity is destroyed.
        Glide.with(activity).asGif().load(Constants.ASSET_GIF_PATH + detail.exercise_img).into(holder.imgExercise);
    }

    @Override
    public int getItemCount() {
        return categoryDataList.size();
    }

    public interface clickInterface {
        void onDialogShow(View view, int pos);
    }
}
