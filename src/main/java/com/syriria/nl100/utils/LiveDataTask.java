/*
 * Drives one live line on an MPAndroidChart LineChart. The constructor styles the chart and seeds
 * a single data set with the bean's current value at x 0, addEntry appends points and scrolls, and
 * clearEntry rebuilds the data. The chart, its LineData and the single LineDataSet are held as
 * fields, so every update goes to data set index 0. The bean's colour index picks both the line
 * colour from mColor and a matching gradient for the fill.
 */
package com.syriria.nl100.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.syriria.nl100.R;
import com.syriria.nl100.bean.LiveDataBean;

import java.util.ArrayList;
import java.util.List;

public class LiveDataTask {


    private LineChart mLineChart;
    private LineData mLineData;
    private LineDataSet mLineDataSet;
    /**
     * Line colours indexed by the bean's colour value; only indices 0 to 7 exist, and each lines
     * up with a gradient in setFillDrawableColor.
     */
    private int[] mColor = new int[]{R.color.live_color2, R.color.live_color3, R.color.live_color4,
            R.color.live_color5, R.color.live_color6, R.color.live_color7, R.color.live_color8, R.color.live_color9};


    public LiveDataTask(LineChart v, LiveDataBean liveDataBean) {
        mLineChart = v;
        initChart(liveDataBean);
    }

    /**
     * 初始化图表
     */
    private void initChart(LiveDataBean liveDataBean) {
        //是否绘制边框
        mLineChart.setDrawBorders(true);

        //X轴
        final XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置位置在底部
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10, true);
        xAxis.setGridColor(Color.GRAY);//设置网格线颜色

        //右边Y轴
        final YAxis yAxisRight = mLineChart.getAxisRight();
        yAxisRight.setEnabled(false);//禁用右侧Y轴

        //左边Y轴
        final YAxis yLAxis = mLineChart.getAxisLeft();
        yLAxis.setGridColor(Color.GRAY);//设置网格线颜色

        //图例折线名字
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);

        //禁用图表描述
        Description description = mLineChart.getDescription();
        description.setEnabled(false);

        List<Entry> entries = new ArrayList<>();
        // The chart starts with one point, the bean's current value at x 0, so later entries
        // continue from there.
        entries.add(new Entry(0, liveDataBean.getValue()));

        mLineDataSet = new LineDataSet(entries, "");
        // 设置折线上坐标的显示隐藏
        mLineDataSet.setDrawCircles(false);
        // 设置是否显示折线上的数据
        mLineDataSet.setDrawValues(false);
        // 设置折线显示样式，直线
        mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        //设置折线的颜色
        mLineDataSet.setColor(ResUtil.getColor(mColor[liveDataBean.getColor()]));
        LogUtil.dt("LiveDataTask","mColor[bean.getColor()]" + liveDataBean.getColor());
        //设置折线的粗细
        mLineDataSet.setLineWidth(1f);
        //是否绘制以折线下面的颜色
        isDrawFilled(false);
        //设置填充区域的下边界为左侧Y轴的最小值
        mLineDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The minimum is read on each call, so the lower edge of the fill follows the
                // current left-axis minimum.
                return yLAxis.getAxisMinimum();
            }
        });

        // The gradient is set even though filling stays off until isDrawFilled(true) is called, so
        // turning fill on later needs no further setup.
        setFillDrawableColor(liveDataBean.getColor());

        mLineData = new LineData(mLineDataSet);

        //填充数据
        mLineChart.setData(mLineData);
    }

    public void addEntry(LineChart v, float x, float y) {
        Entry entry = new Entry(x, y);
        mLineData.addEntry(entry, 0);
        mLineData.notifyDataChanged();
        // 通知数据已经改变
        v.notifyDataSetChanged();
        // The view scrolls to the entry count, not to x. After the first point and four additions
        // the count is 5 and the view moves to x 5, which matches x only when callers add x values
        // 1, 2, 3 and so on in order.
        v.moveViewToX(mLineData.getEntryCount());
    }

    //清除曲线
    public void clearEntry(LineChart v, LiveDataBean liveDataBean) {
        // Entries are removed from the old data before initChart builds a new data set and
        // LineData and sets them on the chart, so the notifications below go to the new data.
        mLineData.removeAllEntry(0);
        initChart(liveDataBean);
        // 通知数据已经改变
        mLineData.notifyDataChanged();
        v.notifyDataSetChanged();
    }

    /**
     * 得到数据集,给外部提供数据集,以便外部对数据进行相关操作
     *
     * @return 数据集
     */
    public LineData getLineData() {
        return mLineData;
    }

    public void isDrawFilled(boolean isfilled) {
        //是否填充折线下面
        if (isfilled) {
            mLineDataSet.setDrawFilled(true);  //是否填充折线底部区域
        }
    }

    public void setFillDrawableColor(int color) {
        // Colour indices 0 to 7 each pick a gradient; any other value leaves the fill drawable
        // unchanged.
        if (color == 0) {
            mLineDataSet.setFillDrawable(ResUtil.getResources().getDrawable(R.drawable.shape_live_color2_gradient));
        } else if (color == 1) {
            mLineDataSet.setFillDrawable(ResUtil.getResources().getDrawable(R.drawable.shape_live_color3_gradient));
        } else if (color == 2) {
            mLineDataSet.setFillDrawable(ResUtil.getResources().getDrawable(R.drawable.shape_live_color4_gradient));
        } else if (color == 3) {
            mLineDataSet.setFillDrawable(ResUtil.getResources().getDrawable(R.drawable.shape_battery_green_gradient));
        } else if (color == 4) {
            mLineDataSet.setFillDrawable(ResUtil.getResources().getDrawable(R.drawable.shape_live_color6_gradient));
        } else if (color == 5) {
            mLineDataSet.setFillDrawable(ResUtil.getResources().getDrawable(R.drawable.shape_live_color7_gradient));
        } else if (color == 6) {
            mLineDataSet.setFillDrawable(ResUtil.getResources().getDrawable(R.drawable.shape_live_color8_gradient));
        } else if (color == 7) {
            mLineDataSet.setFillDrawable(ResUtil.getResources().getDrawable(R.drawable.shape_live_color9_gradient));
        }
    }
}
