/*
 * Small stand-in for MPAndroidChart's LineChart (the library is not served by the Maven
 * registry), with only the members this app calls, including the second left and right axes.
 * It keeps the LineData it is given and draws each data set as a plain line (optionally filled),
 * scaled to the visible x range and to its axis's y range: the data's range on that axis, or the
 * range fixed with setVisibleYRange. Axis labels, grid lines, borders and the legend are drawn
 * plainly; there is no touch, zoom or animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;
import java.util.Locale;

public class LineChart extends View implements LineDataProvider {

    private static final int Y_LABEL_COUNT = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis[] mAxes = new YAxis[YAxis.AxisDependency.values().length];
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();
    private final float mDensity;
    private LineData mData;
    private boolean mDrawBorders;
    private float mVisibleXRangeMaximum;
    private float mViewX = -Float.MAX_VALUE;
    private float mLeft;
    private float mRight;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mAxes.length; i++) {
            mAxes[i] = new YAxis();
        }
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxes[YAxis.AxisDependency.LEFT.ordinal()];
    }

    public YAxis getAxisRight() {
        return mAxes[YAxis.AxisDependency.RIGHT.ordinal()];
    }

    public YAxis getAxisLeft2() {
        return mAxes[YAxis.AxisDependency.LEFT2.ordinal()];
    }

    public YAxis getAxisRight2() {
        return mAxes[YAxis.AxisDependency.RIGHT2.ordinal()];
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        postInvalidate();
    }

    /**
     * Removes the data: the chart is empty and getData() returns null.
     */
    public void clear() {
        mData = null;
        postInvalidate();
    }

    /**
     * Drops the data sets of the current data.
     */
    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
            mData.notifyDataChanged();
        }
        postInvalidate();
    }

    public void setDrawBorders(boolean drawBorders) {
        mDrawBorders = drawBorders;
        postInvalidate();
    }

    public void notifyDataSetChanged() {
        postInvalidate();
    }

    /**
     * At most this much of the x range is shown at once; which part is set by moveViewToX.
     */
    public void setVisibleXRangeMaximum(float visibleXRangeMaximum) {
        mVisibleXRangeMaximum = visibleXRangeMaximum;
        postInvalidate();
    }

    /**
     * Puts x at the left edge of the shown range, as far as the data reaches.
     */
    public void moveViewToX(float xValue) {
        mViewX = xValue;
        postInvalidate();
    }

    /**
     * The given axis then shows minYRange to maxYRange, whatever the data's range.
     */
    public void setVisibleYRange(float minYRange, float maxYRange, YAxis.AxisDependency axis) {
        mAxes[axis.ordinal()].setVisibleRange(minYRange, maxYRange);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        List<ILineDataSet> sets = mData.getDataSets();
        float pad = 4 * mDensity;
        float textSize = 10 * mDensity;
        mPaint.setTextSize(textSize);
        float labelWidth = mPaint.measureText("-0000.0") + pad;

        // Visible x range.
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 1f;
        }
        mLeft = xMin;
        mRight = xMax;
        if (mVisibleXRangeMaximum > 0 && xMax - xMin > mVisibleXRangeMaximum) {
            mLeft = Math.max(xMin, Math.min(mViewX, xMax - mVisibleXRangeMaximum));
            mRight = mLeft + mVisibleXRangeMaximum;
        }
        if (mRight <= mLeft) {
            mLeft -= 0.5f;
            mRight += 0.5f;
        }

        // Axes that are enabled and have data are drawn; left ones stack leftwards, right ones
        // rightwards.
        boolean[] shown = new boolean[mAxes.length];
        int leftCount = 0;
        int rightCount = 0;
        for (YAxis.AxisDependency dependency : YAxis.AxisDependency.values()) {
            int i = dependency.ordinal();
            float min = mData.getYMin(dependency);
            float max = mData.getYMax(dependency);
            if (min <= max) {
                mAxes[i].calculate(min, max);
                shown[i] = mAxes[i].isEnabled();
            } else {
                mAxes[i].calculate(0f, 1f);
            }
            if (shown[i]) {
                if (isLeft(dependency)) {
                    leftCount++;
                } else {
                    rightCount++;
                }
            }
        }

        float legendHeight = drawLegend(null, 0f);
        mContent.set(getPaddingLeft() + pad + leftCount * labelWidth, getPaddingTop() + textSize,
                getWidth() - getPaddingRight() - pad - rightCount * labelWidth,
                getHeight() - getPaddingBottom() - 2 * pad - textSize - legendHeight);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        drawXAxis(canvas, textSize, pad);
        int leftIndex = 0;
        int rightIndex = 0;
        for (YAxis.AxisDependency dependency : YAxis.AxisDependency.values()) {
            if (shown[dependency.ordinal()]) {
                float column = isLeft(dependency) ? mContent.left - pad - leftIndex++ * labelWidth
                        : mContent.right + pad + rightIndex++ * labelWidth;
                drawYAxis(canvas, mAxes[dependency.ordinal()], column, isLeft(dependency), textSize);
            }
        }
        for (ILineDataSet set : sets) {
            drawDataSet(canvas, (LineDataSet) set, textSize);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(mXAxis.getGridColor());
            canvas.drawRect(mContent, mPaint);
        }
        drawLegend(canvas, getHeight() - getPaddingBottom() - legendHeight);
    }

    private static boolean isLeft(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT || dependency == YAxis.AxisDependency.LEFT2;
    }

    private float toX(float x) {
        return mContent.left + (x - mLeft) / (mRight - mLeft) * mContent.width();
    }

    private float toY(float y, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        if (range == 0f) {
            range = 1f;
        }
        return mContent.bottom - (y - axis.getAxisMinimum()) / range * mContent.height();
    }

    private void drawXAxis(Canvas canvas, float textSize, float pad) {
        float span = mRight - mLeft;
        int count = Math.max(2, mXAxis.getLabelCount());
        float step = span / (count - 1);
        float first = mLeft;
        if (!mXAxis.isForceLabels()) {
            float granularity = mXAxis.getGranularity();
            if (granularity > 0) {
                step = (float) Math.ceil(step / granularity) * granularity;
            }
            first = (float) Math.ceil(mLeft / step) * step;
        }
        mPaint.setStrokeWidth(mDensity / 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; first + i * step <= mRight + span / 1000f; i++) {
            float value = first + i * step;
            float x = toX(value);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getGridColor());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(format(value), x, mContent.bottom + pad + textSize, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float column, boolean left, float textSize) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float step = (max - min) / (Y_LABEL_COUNT - 1);
        float first = min;
        if (axis.isGranularityEnabled()) {
            step = Math.max(1f, (float) Math.ceil(step));
            first = (float) Math.ceil(min);
        }
        mPaint.setStrokeWidth(mDensity / 2);
        mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; step > 0 && first + i * step <= max + (max - min) / 1000f; i++) {
            float value = first + i * step;
            float y = toY(value, axis);
            if (axis.isDrawGridLines()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(format(value), column, y + textSize / 3, mPaint);
        }
        if (axis.isDrawZeroLine() && min <= 0f && max >= 0f) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(axis.getGridColor());
            float y = toY(0f, axis);
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float textSize) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        YAxis axis = mAxes[set.getAxisDependency().ordinal()];
        mPath.reset();
        float lastY = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float x = toX(entries.get(i).getX());
            float y = toY(entries.get(i).getY(), axis);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    mPath.lineTo(x, lastY);
                }
                mPath.lineTo(x, y);
            }
            lastY = y;
        }
        canvas.save();
        canvas.clipRect(mContent);
        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilled() && fill != null) {
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : axis.getAxisMinimum();
            float fillY = toY(fillValue, axis);
            Path area = new Path(mPath);
            area.lineTo(toX(entries.get(entries.size() - 1).getX()), fillY);
            area.lineTo(toX(entries.get(0).getX()), fillY);
            area.close();
            canvas.save();
            canvas.clipPath(area);
            Rect bounds = new Rect();
            mContent.roundOut(bounds);
            fill.setBounds(bounds);
            fill.draw(canvas);
            canvas.restore();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
        mPaint.setColor(set.getColor());
        canvas.drawPath(mPath, mPaint);
        if (set.isDrawCircles() || set.isDrawValues()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry entry : entries) {
                float x = toX(entry.getX());
                float y = toY(entry.getY(), axis);
                if (set.isDrawCircles()) {
                    canvas.drawCircle(x, y, 3 * mDensity, mPaint);
                }
                if (set.isDrawValues()) {
                    canvas.drawText(format(entry.getY()), x, y - textSize / 2, mPaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * Lays out one legend entry per labelled data set, wrapping rows when word wrap is on, and
     * draws them from top when canvas is not null. Returns the height the legend takes.
     */
    private float drawLegend(Canvas canvas, float top) {
        if (!mLegend.isEnabled() || mData == null) {
            return 0f;
        }
        mPaint.setTextSize(mLegend.getTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = mPaint.getFontSpacing();
        float formWidth = 16 * mDensity;
        float gap = 6 * mDensity;
        float x = getPaddingLeft() + gap;
        int rows = 0;
        for (ILineDataSet set : mData.getDataSets()) {
            LineDataSet lineSet = (LineDataSet) set;
            String label = lineSet.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            float width = formWidth + gap / 2 + mPaint.measureText(label) + gap;
            if (rows == 0) {
                rows = 1;
            } else if (mLegend.isWordWrapEnabled() && x + width > getWidth() - getPaddingRight()) {
                rows++;
                x = getPaddingLeft() + gap;
            }
            if (canvas != null) {
                float baseline = top + rows * lineHeight - mPaint.descent();
                float middle = baseline + (mPaint.ascent() + mPaint.descent()) / 2;
                mPaint.setColor(lineSet.getColor());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(2 * mDensity);
                canvas.drawLine(x, middle, x + formWidth, middle, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(label, x + formWidth + gap / 2, baseline, mPaint);
            }
            x += width;
        }
        mPaint.setTextSize(10 * mDensity);
        return rows * lineHeight;
    }

    private static String format(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
