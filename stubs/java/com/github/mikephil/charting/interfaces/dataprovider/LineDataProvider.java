/*
 * Small stand-in for MPAndroidChart's LineDataProvider (the library is not served by the Maven
 * registry), with only the members this app calls: the chart passes itself as one to an
 * IFillFormatter.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
