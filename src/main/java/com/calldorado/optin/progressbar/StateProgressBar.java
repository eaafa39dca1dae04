package com.calldorado.optin.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Step indicator of the opt-in pages: one numbered circle per state, joined by a line. States up
 * to the current one are drawn in the foreground colour, the rest in the background colour.
 */
public class StateProgressBar extends View {

    public enum StateNumber {
        ONE(1), TWO(2), THREE(3), FOUR(4), FIVE(5);

        private final int value;

        StateNumber(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxStateNumber = StateNumber.FIVE.getValue();
    private int currentStateNumber = StateNumber.ONE.getValue();
    private int foregroundColor = Color.BLUE;
    private int backgroundColor = Color.LTGRAY;
    private int stateNumberForegroundColor = Color.WHITE;
    private boolean animateToCurrentState = false;
    private int animationDuration = 0;
    /** Fraction of the last step's line drawn, 1 when no animation runs. */
    private float lineFraction = 1f;

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateNumberForegroundColor(int color) {
        stateNumberForegroundColor = color;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setMaxStateNumber(StateNumber number) {
        maxStateNumber = number.getValue();
        currentStateNumber = Math.min(currentStateNumber, maxStateNumber);
        invalidate();
    }

    public int getMaxStateNumber() {
        return maxStateNumber;
    }

    public void setCurrentStateNumber(StateNumber number) {
        currentStateNumber = Math.min(number.getValue(), maxStateNumber);
        if (animateToCurrentState && animationDuration > 0 && currentStateNumber > 1) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animationDuration);
            animator.addUpdateListener(a -> {
                lineFraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    public int getCurrentStateNumber() {
        return currentStateNumber;
    }

    public void enableAnimationToCurrentState(boolean enable) {
        animateToCurrentState = enable;
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) maxStateNumber;
        float cy = getHeight() / 2f;
        float radius = Math.min(cellWidth, getHeight()) * 0.35f;
        paint.setStrokeWidth(radius / 3f);
        for (int i = 1; i < maxStateNumber; i++) {
            float start = cellWidth * (i - 0.5f);
            float end = cellWidth * (i + 0.5f);
            boolean done = i < currentStateNumber;
            paint.setColor(done ? foregroundColor : backgroundColor);
            canvas.drawLine(start, cy, done && i == currentStateNumber - 1 ? start + (end - start) * lineFraction : end, cy, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        for (int i = 1; i <= maxStateNumber; i++) {
            float cx = cellWidth * (i - 0.5f);
            paint.setColor(i <= currentStateNumber ? foregroundColor : backgroundColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(stateNumberForegroundColor);
            canvas.drawText(String.valueOf(i), cx, cy + radius / 3f, paint);
        }
    }
}
