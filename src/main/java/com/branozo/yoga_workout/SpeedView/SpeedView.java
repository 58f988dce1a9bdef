/*
 * Redraws the whole dial from the inherited speed and maxSpeed on every onDraw, which Gauge's
 * setters and animator trigger through invalidate. Arc, needle and text sizes all scale with the
 * radius, so the dial fits any view size.
 */
package com.branozo.yoga_workout.SpeedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.branozo.yoga_workout.R;

import java.util.Locale;

/**
 * A Gauge drawn as a dial of 270 degrees, its needle at speed / max speed, with the speed and
 * Gauge.unit below it.
 */
public class SpeedView extends Gauge {
    /**
     * One Paint is shared by the arc, needle and text; each block resets the style, width and
     * colour it needs.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 90% of half the shorter side, leaving room inside the view for the thick
        // arc stroke.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 8);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Canvas angles run clockwise from 3 o'clock. 135 is lower left, and sweeping 270 ends at
        // 405, the same as 45, lower right, leaving a gap at the bottom.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, 135, 270, false, paint);

        // Example: speed 50 of 100 gives 135 + 135 = 270 degrees, straight up. Math.min keeps the
        // needle at the arc's end for speeds above the maximum.
        double angle = Math.toRadians(135 + 270 * Math.min(speed / maxSpeed, 1));
        paint.setStrokeWidth(radius / 20);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color44));
        canvas.drawLine(cx, cy, cx + (float) (radius * 0.8 * Math.cos(angle)), cy + (float) (radius * 0.8 * Math.sin(angle)), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 4);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.txt_light_color));
        // Locale.ENGLISH keeps a dot as the decimal sign.
        String text = String.format(Locale.ENGLISH, "%.1f", speed);
        if (unitUnderSpeedText) {
            // Both lines sit below the centre, in the gap the arc leaves at the bottom.
            canvas.drawText(text, cx, cy + radius / 2, paint);
            canvas.drawText(unit, cx, cy + radius * 0.8f, paint);
        } else {
            canvas.drawText(text + " " + unit, cx, cy + radius * 0.7f, paint);
        }
    }
}
