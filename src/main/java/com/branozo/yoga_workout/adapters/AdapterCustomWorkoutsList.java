/*
 * Lists the user's custom workouts, one row each, with a badge holding the title's first letter, a
 * numbered title, an exercise count, a description and an options button. The exercise count comes
 * from parsing the model's exercise field as a JSON array of integers with Gson and counting its
 * entries. Row taps and options-button taps both report the workout's id, not its position,
 * through the optionClick listener, which may be null. Binding runs inside a try that catches
 * missing resources and malformed JSON; when one occurs, the stack trace is printed and the row
 * stays partly bound.
 */
package com.branozo.yoga_workout.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.branozo.yoga_workout.R;
import com.branozo.yoga_workout.models.ModelCustomExercise;

import java.lang.reflect.Type;
import java.util.List;

public class AdapterCustomWorkoutsList extends RecyclerView.Adapter<AdapterCustomWorkoutsList.MyViewHolder> {
    private List<ModelCustomExercise> dailyExercises;
    /**
     * Optional listener for both row and options taps; null means taps do nothing.
     */
    private optionClick clickObj;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvNo, tvTitle, tvRest, tvExerciseCounts, tvDesc;
        ImageView moreOpt;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvNo = itemView.findViewById(R.id.tv_no);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvRest = itemView.findViewById(R.id.tv_rest);
            tvExerciseCounts = itemView.findViewById(R.id.tv_exercise_counts);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            moreOpt = itemView.findViewById(R.id.more_opt);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickObj != null) {
                // The id is looked up at click time from the holder's current adapter position, so
                // it follows the item even after earlier rows move.
                clickObj.onRecItemClick(v, dailyExercises.get(getAdapterPosition()).id);
            }
        }
    }

    /**
     * Both callbacks receive the tapped view and the id of the workout in that row.
     */
    public interface optionClick {
        void onOptionClick(View view, int workoutId);

        void onRecItemClick(View view, int workoutId);
    }

    public AdapterCustomWorkoutsList(List<ModelCustomExercise> dailyExercises, Context context) {
        this.dailyExercises = dailyExercises;
        this.context = context;
    }

    public void setListeners(optionClick clickObj) {
        this.clickObj = clickObj;
    }

    @Override
    public AdapterCustomWorkoutsList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_workout, parent, false);
        return new AdapterCustomWorkoutsList.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterCustomWorkoutsList.MyViewHolder holder, final int position) {
        try {
            // The badge is the title's first character, so this requires a non-null, non-empty
            // title.
            holder.tvNo.setText(String.valueOf(dailyExercises.get(position).title.charAt(0)));

            // The number is the row position plus one, e.g. row 0 titled "Morning" shows the
            // workout label, then "1 : Morning"; no space is added between the label and the
            // number.
            holder.tvTitle.setText(context.getResources().getString(R.string.workout) + (position + 1) + " : " + dailyExercises.get(position).title);
            if (dailyExercises.get(position).exercise != null) {

                Gson gson = new Gson();
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                // The exercise field is read as a JSON list of integers, e.g. "[3,7,12]" yields
                // three entries and shows "3 " plus the exercise label; malformed JSON throws
                // JsonSyntaxException, which the catch below handles.
                List<Integer> integerList = gson.fromJson(dailyExercises.get(position).exercise, type);

                holder.tvExerciseCounts.setText(integerList.size() + " " + context.getResources().getString(R.string.exercise));

            } else {
                // A null exercise field is shown as zero exercises rather than parsed.
                holder.tvExerciseCounts.setText("0 " + context.getResources().getString(R.string.exercise));
            }

            holder.tvExerciseCounts.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_dumbell), null, null, null);
            holder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp), null, null, null);

            // setCompoundDrawablePadding takes pixels, so the icon-to-text gap is 15 px whatever
            // the screen density.
            holder.tvDesc.setCompoundDrawablePadding(15);
            holder.tvExerciseCounts.setCompoundDrawablePadding(15);

            // The description must be non-null; newlines and literal backslash-n are turned into
            // <br/> so Html.fromHtml keeps the line breaks.
            String string = dailyExercises.get(position).description.replace("\n", "<br/>").replace("\\n", "<br/>");
            holder.tvDesc.setText(Html.fromHtml(string));

            // A new listener replaces the old one on every bind, so a recycled holder's button
            // uses the position captured in its latest bind.
            holder.moreOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickObj != null) {
                        clickObj.onOptionClick(v, dailyExercises.get(position).id);
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            // Failures are only logged, so views set before the failing step keep their new values
            // and the rest keep what they showed last.
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return dailyExercises.size();
    }
}
