/*
 * Lists a workout's exercises with each one's name, description and still image. Each row also
 * shows a rest duration, fetched per exercise and workout from the DataManager singleton. The unit
 * label shown after the duration depends on the exercise's duration type. Tapping a row calls
 * onDialogShow on the registered clickInterface with that row's adapter position.
 */
package com.branozo.yoga_workout.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.branozo.yoga_workout.models.ModelCustomExerciseRest;
import com.branozo.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

/**
 * exerciseList and exerciseIdList are parallel. The same index gives the exercise shown and the
 * id used with workoutId for its rest lookup. The row count comes from exerciseList alone, so
 * exerciseIdList needs at least as many entries.
 */
public class AdapterSelectedReclist extends RecyclerView.Adapter<AdapterSelectedReclist.MyViewHolder> {

    private List<ModelExerciseDetail> exerciseList;
    private List<Integer> exerciseIdList;
    private Context context;
    private clickInterface anInterface;
    private DataManager manager;
    /**
     * Paired with each exercise id to choose the rest record, so one exercise can carry different
     * durations in different workouts.
     */
    private int workoutId;

    public AdapterSelectedReclist(List<ModelExerciseDetail> exerciseList, List<Integer> exerciseIdList, int workoutId, Context context) {
        this.exerciseList = exerciseList;
        this.exerciseIdList = exerciseIdList;
        this.context = context;
        this.workoutId = workoutId;
        manager = DataManager.getInstance(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_rec_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ModelExerciseDetail details = exerciseList.get(position);
        // The rest record is read from storage on every bind and is not cached.
        ModelCustomExerciseRest restObject = manager.getRestByExercise(exerciseIdList.get(position), workoutId);

        // Reps-type exercises get the reps label and every other type gets the sec label; for
        // example, duration 30 on a timed exercise shows 30 followed by the sec string. The
        // replace calls chain on getString, so they only convert newlines in the unit label to br
        // tags, which Html.fromHtml then shows as line breaks.
        if (details.duration_type.equals(Constants.DURATION_REPS))
            holder.tvRestTime.setText(Html.fromHtml(restObject.duration+ " "+context.getResources().getString(R.string.reps)
                    .replace("\n", "<br/>")
                    .replace("\\n", "<br/>")));
        else
            holder.tvRestTime.setText(Html.fromHtml(restObject.duration+ " "+context.getResources().getString(R.string.sec)
                    .replace("\n", "<br/>")
                    .replace("\\n", "<br/>")));
        // Name and description both pass through Constants.getHtmlFormattedTxts and are then
        // rendered as HTML, so markup in the stored text takes effect.
        holder.tvExercise.setText(Html.fromHtml(Constants.getHtmlFormattedTxts(details.exercise_name)));
        holder.tvDes.setText(Html.fromHtml(Constants.getHtmlFormattedTxts(details.exercise_detail)));
        Log.e("img==", "--" + details.exercise_img);
        // asBitmap decodes the asset as a single still image, while AdapterSelectedCustomWorkouts
        // uses asGif to animate it.
        if (!TextUtils.isEmpty(details.exercise_img))
            Glide.with(context).asBitmap().load(Constants.ASSET_PATH + details.exercise_img).into(holder.imgExercise);
        else
            Glide.with(context).clear(holder.imgExercise);

    }

    public void setListeners(clickInterface listen) {
        anInterface = listen;
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    /**
     * Not static, so onClick can read the adapter's anInterface. The listener is set once when the
     * holder is created, so the position is read at click time rather than fixed at bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvExercise, tvRestTime, tvDes;
        ImageView imgExercise;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgExercise = itemView.findViewById(R.id.img_exercise);
            tvExercise = itemView.findViewById(R.id.tv_exercise);
            tvRestTime = itemView.findViewById(R.id.tv_rest_time);
            tvDes = itemView.findViewById(R.id.tv_des);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's position is
            // unknown, and that value is passed on unchanged.
            if (anInterface != null)
                anInterface.onDialogShow(view,   getAdapterPosition());
        }
    }

    /**
     * onDialogShow receives the tapped row view and its adapter position, which indexes
     * exerciseList.
     */
    public interface clickInterface {
        public void onDialogShow(View v, int position);
        public void onRecItemClick(View v, int position,int value);
    }
}
