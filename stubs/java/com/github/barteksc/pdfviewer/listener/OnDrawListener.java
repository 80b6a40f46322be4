/*
 * Small stand-in for android-pdf-viewer's OnDrawListener (the library is not served by the Maven
 * registry), with only the members this app calls.
 */
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    /**
     * Called after the shown page is drawn; the size is that of the rendered page in pixels.
     */
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
