/*
 * RecyclerView adapter that shows each ModelExerciseDetail as a row with an image, a name and a
 * formatted detail text, and passes row taps to an optional listener. Rows are inflated in
 * onCreateViewHolder, filled from the list item at the bound position in onBindViewHolder, and
 * each holder sends its own clicks to clickInterface with the current adapter position. The
 * listener can be set or replaced at any time through setListeners; while it is null, taps are
 * ignored.
 */
package com.branozo.yoga_workout.adapters;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branozo.yoga_workout.Constants;
import com.branozo.yoga_workout.R;
import com.branozo.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

public class AdapterAllExerciseList extends RecyclerView.Adapter<AdapterAllExerciseList.MyViewHolder> {
    private List<ModelExerciseDetail> exerciseDetailList;
    private Activity activity;

    /**
     * Optional tap listener, read at click time by every holder, so setting it after rows exist
     * still takes effect.
     */
    private AdapterAllExerciseList.clickInterface anInterface;

    public void setListeners(AdapterAllExerciseList.clickInterface anInterface) {
        this.anInterface = anInterface;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgAllExercise;
        TextView tvAllExerciseName, tvAllExerciseDetail;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgAllExercise = itemView.findViewById(R.id.imgAllExercise);
            tvAllExerciseName = itemView.findViewById(R.id.tvAllExerciseName);
            tvAllExerciseDetail = itemView.findViewById(R.id.tvAllExerciseDetail);

            // The whole row is the click target, with the holder itself as the handler.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (anInterface != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an item is
                // being removed or laid out; that value reaches the callback unchanged.
                anInterface.onExerciseClick(v, getAdapterPosition());
            }
        }
    }

    public AdapterAllExerciseList(List<ModelExerciseDetail> exerciseDetailList, Activity activity) {
        this.exerciseDetailList = exerciseDetailList;
        this.activity = activity;
    }

    @Override
    public AdapterAllExerciseList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_all_exercise_list, parent, false);
        return new AdapterAllExerciseList.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterAllExerciseList.MyViewHolder holder, int position) {

        // An image is loaded only when a file name is set, else a reused row's image is cleared.
        // The path is Constants.ASSET_PATH followed by that name.
        if (!TextUtils.isEmpty(exerciseDetailList.get(position).exercise_img)) {
            Glide.with(activity)
                    .load(Uri.parse(Constants.ASSET_PATH + exerciseDetailList.get(position).exercise_img))
                    .into(holder.imgAllExercise);
        } else {
            Glide.with(activity).clear(holder.imgAllExercise);
        }
        holder.tvAllExerciseName.setText(exerciseDetailList.get(position).exercise_name);
        if (!TextUtils.isEmpty(exerciseDetailList.get(position).exercise_detail)) {
            // HTML drops plain line breaks, so both real newlines and the two-character sequence
            // backslash-n become <br/> before Html.fromHtml; for example a detail of
            // "Sit\nBreathe" shows on two lines.
            String string = exerciseDetailList.get(position).exercise_detail.replace("\n", "<br/>").replace("\\n", "<br/>");
            holder.tvAllExerciseDetail.setText(Html.fromHtml(string));
        } else {
            // A null or empty detail clears the text so a recycled row does not keep the previous
            // item's detail.
            holder.tvAllExerciseDetail.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed to the constructor, so that list must not
        // be null.
        return exerciseDetailList.size();
    }

    public interface clickInterface {
        void onExerciseClick(View view, int pos);
    }
}
