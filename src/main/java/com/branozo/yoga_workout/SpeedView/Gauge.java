package com.branozo.yoga_workout.SpeedView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge's value (speed) out of its maximum, and the unit it is shown with, shared by all gauges.
 */
public abstract class Gauge extends View {
    public static String unit = "kg";
    float maxSpeed = 100;
    float speed;
    boolean unitUnderSpeedText = true;
    private ValueAnimator animator;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setUnitUnderSpeedText(boolean unitUnderSpeedText) {
        this.unitUnderSpeedText = unitUnderSpeedText;
        invalidate();
    }

    /**
     * Puts the needle at speed at once.
     */
    public void setSpeedAt(float speed) {
        if (animator != null) {
            animator.cancel();
        }
        this.speed = speed;
        invalidate();
    }

    /**
     * Moves the needle to speed.
     */
    public void speedTo(float speed) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.speed, speed);
        animator.addUpdateListener(animation -> {
            this.speed = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }
}
