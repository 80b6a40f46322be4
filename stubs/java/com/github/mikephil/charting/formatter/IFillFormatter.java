/*
 * Small stand-in for MPAndroidChart's IFillFormatter (the library is not served by the Maven
 * registry), with only the members this app calls.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {

    /**
     * The y value (in the data set's axis) down to which the area under the line is filled.
     */
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
