/*
 * Draws the whole bar itself rather than calling super.onDraw. The bands are laid left to right
 * from the items given to initData, then the thumb is placed from getProgress and getMax. initData
 * must be called before the first draw, and labels needs at least as many entries as there are
 * items.
 */
package com.branozo.yoga_workout.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.branozo.yoga_workout.R;

import java.util.ArrayList;

/**
 * A SeekBar drawn as coloured bands, one per ProgressItem, with a label at each band's right edge
 * and its thumb at the progress.
 */
public class CustomSeekBar extends SeekBar {
    private ArrayList<ProgressItem> mProgressItemsList;
    private String[] labels;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(ArrayList<ProgressItem> progressItemsList, String[] labels) {
        this.mProgressItemsList = progressItemsList;
        this.labels = labels;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        float bandTop = height / 2, bandBottom = height * 3 / 4;
        paint.setTextSize(height / 3);
        float left = 0;
        // Each band's width is its percent of the view width, starting where the previous band
        // ended. Example: 20, 30 and 50 on 400 px put the edges at 80, 200 and 400.
        for (int i = 0; i < mProgressItemsList.size(); i++) {
            ProgressItem item = mProgressItemsList.get(i);
            float right = left + width * item.progressItemPercentage / 100;
            paint.setColor(ContextCompat.getColor(getContext(), item.color));
            canvas.drawRect(left, bandTop, right, bandBottom, paint);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.txt_light_color));
            // Each label is right-aligned to its band's right edge by subtracting its measured
            // width, and sits just above the band.
            canvas.drawText(labels[i], right - paint.measureText(labels[i]), bandTop - height / 12, paint);
            left = right;
        }
        // The thumb's x is the progress as a share of the maximum, so progress 25 of 100 on 400 px
        // sits at x 100. It takes the label colour set last in the loop.
        canvas.drawCircle(width * getProgress() / getMax(), (bandTop + bandBottom) / 2, height / 6, paint);
    }
}
