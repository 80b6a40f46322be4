package com.syriria.nl100.mychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of the trip screen: one group per DoubleBarEntity, its label under it and its five
 * values (numOne to numFive) side by side, group i drawn in the i-th of the three colours. The
 * value axis runs from 0 to the maximum set by setMaxSetChange.
 */
public class DoubleBarChart extends View {

    private List<DoubleBarEntity> data = new ArrayList<>();
    private int[] colors = {Color.GREEN, Color.YELLOW, Color.RED};
    private float max = 1.0f;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoubleBarChart(Context context) {
        this(context, null);
    }

    public DoubleBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setData(List<DoubleBarEntity> data, int color1, int color2, int color3) {
        this.data = new ArrayList<>(data);
        this.colors = new int[]{color1, color2, color3};
        invalidate();
    }

    public void setMaxSetChange(float max) {
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || max <= 0) {
            return;
        }
        float textHeight = textPaint.getTextSize() * 1.5f;
        float chartHeight = getHeight() - getPaddingTop() - getPaddingBottom() - textHeight;
        float bottom = getPaddingTop() + chartHeight;
        float groupWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / data.size();
        float barWidth = groupWidth / 7;
        for (int i = 0; i < data.size(); i++) {
            DoubleBarEntity entity = data.get(i);
            float[] values = {entity.getNumOne(), entity.getNumTwo(), entity.getNumThree(),
                    entity.getNumFour(), entity.getNumFive()};
            float left = getPaddingLeft() + i * groupWidth + barWidth;
            barPaint.setColor(colors[i % colors.length]);
            for (int j = 0; j < values.length; j++) {
                float h = Math.min(values[j], max) / max * chartHeight;
                if (h > 0) {
                    float x = left + j * barWidth;
                    canvas.drawRect(x + barWidth * 0.1f, bottom - h, x + barWidth * 0.9f, bottom, barPaint);
                }
            }
            canvas.drawText(entity.getxLabel(), getPaddingLeft() + (i + 0.5f) * groupWidth,
                    bottom + textPaint.getTextSize() * 1.2f, textPaint);
        }
    }
}
