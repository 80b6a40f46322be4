package com.syriria.nl100.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical thermometer over 0..120: the column shows the value, a red tick marks the alarm
 * limit.
 */
public class ThermometerView extends View {

    private static final int MAX = 120;

    private int value;
    private int midPanKe;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThermometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValueAndStartAnim(int value) {
        this.value = value;
        invalidate();
    }

    public void setMidPanKe(int midPanKe) {
        this.midPanKe = midPanKe;
        invalidate();
    }

    private float yOf(int v) {
        return getHeight() - getHeight() * Math.min(v, MAX) / (float) MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float w = getWidth() / 6f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(cx - w, 0, cx + w, getHeight(), paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawRect(cx - w, yOf(value), cx + w, getHeight(), paint);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(w / 2);
        canvas.drawLine(cx - 2 * w, yOf(midPanKe), cx + 2 * w, yOf(midPanKe), paint);
    }
}
