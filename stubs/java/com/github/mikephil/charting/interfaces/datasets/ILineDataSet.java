/*
 * Small stand-in for MPAndroidChart's ILineDataSet (the library is not served by the Maven
 * registry), with only the members this app calls: it is the type LineData hands out.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
