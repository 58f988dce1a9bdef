/*
 * Exercise picker for a single custom workout, identified by workoutId. Each row shows an
 * exercise's name, a reps or seconds marker, an animated image, a checkbox and a duration counter
 * with plus and minus buttons. Whether a row is selected is read from the static
 * ActivitySelectExercise.selectedIdslist. A selected row shows its stored rest value from
 * DataManager, and the plus and minus buttons write changes straight to DataManager and then
 * rebind every row. Checking or unchecking the box does not write anything here: it sends
 * onAddClick with the counter value, or onDeleteClick, to the listener, which handles the change.
 */
package com.branozo.yoga_workout.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branozo.yoga_workout.ActivitySelectExercise;
import com.branozo.yoga_workout.Constants;
import com.branozo.yoga_workout.R;
import com.branozo.yoga_workout.databasehelper.DataManager;
import com.branozo.yoga_workout.models.ModelCustomExerciseRest;
import com.branozo.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

public class AdapterPagerCat extends RecyclerView.Adapter<AdapterPagerCat.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_exercise, btnAddRest, btnRemoveRest;
        TextView tv_name, tv_duration, tvDurationType;
        CheckBox checkExercise;

        public MyViewHolder(View view) {
            super(view);
            tvDurationType = view.findViewById(R.id.tvDurationType);
            checkExercise = view.findViewById(R.id.checkExercise);
            btnAddRest = view.findViewById(R.id.btnAddRest);
            btnRemoveRest = view.findViewById(R.id.btnRemoveRest);
            img_exercise = view.findViewById(R.id.img_exercise);
            tv_name = view.findViewById(R.id.tv_name);
            tv_duration = view.findViewById(R.id.tv_duration);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (objClick != null) {
                // Row tap reports the exercise id at the holder's current adapter position.
                objClick.onItemClick(v, exerciseList.get(getAdapterPosition()).id);
            }
        }
    }

    /**
     * onAddClick carries the counter value as the duration; onDeleteClick carries only the
     * exercise id.
     */
    public interface clickInterfaces {
        void onAddClick(View view, int exerciseId, int duration);

        void onItemClick(View view, int exerciseId);

        void onDeleteClick(int exerciseId);
    }

    private clickInterfaces objClick;
    private List<ModelExerciseDetail> exerciseList;
    /**
     * Key used with the exercise id to read and update the stored rest rows for this workout.
     */
    private int workoutId;
    private Context context;
    private DataManager dataManager;

    public AdapterPagerCat(List<ModelExerciseDetail> exerciseList, Context context, int workoutId) {
        this.exerciseList = exerciseList;
        this.workoutId = workoutId;
        this.context = context;
        dataManager = DataManager.getInstance(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cat_pager_select, parent, false);
        return new MyViewHolder(view);
    }

    public void setListeners(clickInterfaces objClick) {
        this.objClick = objClick;
    }

    @Override
    public void onBindViewHolder(final AdapterPagerCat.MyViewHolder myViewHolder, final int position) {

        ModelExerciseDetail exerciseDetail = exerciseList.get(position);
        // Newlines and literal backslash-n in the name become <br/> so Html.fromHtml shows them as
        // line breaks.
        String exercise_name = exerciseDetail.exercise_name.replace("\n", "<br/>").replace("\\n", "<br/>");
        myViewHolder.tv_name.setText(Html.fromHtml(exercise_name));

        // Only an exact match with Constants.DURATION_REPS shows the reps marker; any other value
        // shows the seconds marker, and duration_type must be non-null.
        if (exerciseDetail.duration_type.equals(Constants.DURATION_REPS)) {
            myViewHolder.tvDurationType.setText(context.getResources().getString(R.string.txt_r));
        } else {
            myViewHolder.tvDurationType.setText(context.getResources().getString(R.string.txt_s));
        }

        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
            // asGif makes Glide decode the asset as an animated GIF; unlike the other adapters,
            // the path is passed as a plain string rather than a Uri.
            Glide.with(context)
                    .asGif()
                    .load(Constants.ASSET_PATH + exerciseDetail.exercise_img)
                    .into(myViewHolder.img_exercise);
        } else {
            Glide.with(context).clear(myViewHolder.img_exercise);
        }

        // A click listener is used instead of a checked-change listener, so the setChecked calls
        // at the end of binding do not fire add or delete; by the time it runs, the box has
        // already toggled, so isChecked is the new state.
        myViewHolder.checkExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    if (myViewHolder.checkExercise.isChecked()) {

                        // Add is reported only with a listener, a non-empty counter and a parsed
                        // value above 0; otherwise the box stays checked without a callback, and
                        // non-numeric text is caught below.
                        if (objClick != null && !TextUtils.isEmpty(myViewHolder.tv_duration.getText().toString())) {
                            int duration = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                            if (duration > 0) {
                                objClick.onAddClick(myViewHolder.itemView, exerciseList.get(position).id, duration);
                            }
                        }
                    } else {
                        // Unchecking always reports a delete when a listener is set, whatever the
                        // counter shows.
                        if (objClick != null) {
                            objClick.onDeleteClick(exerciseList.get(position).id);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        myViewHolder.btnAddRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds 5 to the counter, e.g. 10 becomes 15; the counter must hold an
                // integer, because this parse is not guarded.
                int duration = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                duration += 5;
                myViewHolder.tv_duration.setText(String.valueOf(duration));

                // Only a selected exercise is saved and redrawn; for an unselected one the new
                // value stays in the text and is sent later through onAddClick when the box is
                // checked.
                if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
                    /*exercise already selected: store the new rest duration*/
                    dataManager.updateWorkoutRestData(duration,
                            exerciseList.get(position).id,
                            workoutId);
                    // Rebinding makes the selected row read its stored rest back from DataManager.
                    notifyDataSetChanged();
                }
            }
        });

        myViewHolder.btnRemoveRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int duration = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                // The counter only drops when it is above 5, so it stays positive: 10 becomes 5, 5
                // stays 5, and 7 becomes 2.
                if (duration > 5) {
                    duration -= 5;
                    myViewHolder.tv_duration.setText(String.valueOf(duration));

                    if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
                    /*exercise already selected: store the new rest duration*/
                        dataManager.updateWorkoutRestData(duration,
                                exerciseList.get(position).id,
                                workoutId);
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Rows in the selection list show their stored rest for this workout and a checked box,
        // which overwrites any unsaved counter text.
        if (ActivitySelectExercise.selectedIdslist != null &&
                ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
            /*selected exercise: show its stored rest duration*/
            ModelCustomExerciseRest modelCustomExerciseRest = dataManager.getRestByExercise(exerciseList.get(position).id, workoutId);
            myViewHolder.tv_duration.setText(modelCustomExerciseRest.duration);
            myViewHolder.checkExercise.setChecked(true);
        } else {
            // The counter is not reset here, so an unselected row keeps whatever text its view
            // last held.
            myViewHolder.checkExercise.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the list given to the constructor, which must not be null.
        return exerciseList.size();
    }
}
