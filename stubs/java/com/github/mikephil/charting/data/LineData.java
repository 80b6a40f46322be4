/*
 * Small stand-in for MPAndroidChart's LineData (the library is not served by the Maven
 * registry), with only the members this app calls, including removeAllEntry(int). It keeps the
 * data sets it is given; the x range and each axis's y range are recomputed on construction and
 * on notifyDataChanged(), which callers call after changing entries.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> mDataSets = new ArrayList<>();
    private float mXMin;
    private float mXMax;
    private final float[] mYMin = new float[YAxis.AxisDependency.values().length];
    private final float[] mYMax = new float[YAxis.AxisDependency.values().length];

    public LineData(ILineDataSet... dataSets) {
        mDataSets.addAll(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        ((LineDataSet) mDataSets.get(dataSetIndex)).getEntries().add(entry);
    }

    /**
     * Empties the entry list of one data set; the data set itself stays.
     */
    public void removeAllEntry(int dataSetIndex) {
        ((LineDataSet) mDataSets.get(dataSetIndex)).getEntries().clear();
    }

    /**
     * Drops all data sets.
     */
    public void clearValues() {
        mDataSets.clear();
    }

    /**
     * The number of entries over all data sets.
     */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += ((LineDataSet) set).getEntries().size();
        }
        return count;
    }

    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        Arrays.fill(mYMin, Float.MAX_VALUE);
        Arrays.fill(mYMax, -Float.MAX_VALUE);
        for (ILineDataSet set : mDataSets) {
            LineDataSet lineSet = (LineDataSet) set;
            int axis = lineSet.getAxisDependency().ordinal();
            for (Entry entry : lineSet.getEntries()) {
                mXMin = Math.min(mXMin, entry.getX());
                mXMax = Math.max(mXMax, entry.getX());
                mYMin[axis] = Math.min(mYMin[axis], entry.getY());
                mYMax[axis] = Math.max(mYMax[axis], entry.getY());
            }
        }
    }

    /**
     * Greater than getXMax() while there are no entries.
     */
    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /**
     * Greater than getYMax(axis) while no entry depends on the axis.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        return mYMin[axis.ordinal()];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return mYMax[axis.ordinal()];
    }
}
