package com.syriria.nl100.RangeSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar over 0..16 (whole volts) with two thumbs, low and high. Dragging a thumb
 * reports its new value to the OnTextViewListen (11 low, 22 high).
 */
public class RangeSeekBar extends View {

    private static final int MIN = 0;
    private static final int MAX = 16;

    private int leftValue = MIN;
    private int rightValue = MAX;
    private boolean draggingLeft;
    private OnTextViewListen onTextListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftAndRightLimit(int left, int right) {
        leftValue = left;
        rightValue = right;
    }

    public void setOnTextListener(OnTextViewListen onTextListener) {
        this.onTextListener = onTextListener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(int value) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (value - MIN) / (MAX - MIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float r = radius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(MIN), y, xOf(MAX), y, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(xOf(leftValue), y, xOf(rightValue), y, paint);
        canvas.drawCircle(xOf(leftValue), y, r, paint);
        canvas.drawCircle(xOf(rightValue), y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        float fraction = (event.getX() - r) / (getWidth() - 2 * r);
        int value = Math.max(MIN, Math.min(MAX, Math.round(MIN + fraction * (MAX - MIN))));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingLeft = Math.abs(event.getX() - xOf(leftValue)) <= Math.abs(event.getX() - xOf(rightValue));
        }
        if (draggingLeft && value != leftValue && value <= rightValue) {
            leftValue = value;
            if (onTextListener != null) onTextListener.OnDrawListener(11, String.valueOf(value));
            invalidate();
        } else if (!draggingLeft && value != rightValue && value >= leftValue) {
            rightValue = value;
            if (onTextListener != null) onTextListener.OnDrawListener(22, String.valueOf(value));
            invalidate();
        }
        return true;
    }
}
