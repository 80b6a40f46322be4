/*
 * Small stand-in for android-pdf-viewer's OnPageChangeListener (the library is not served by the
 * Maven registry), with only the members this app calls.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /**
     * Called when a page is shown; page is its 0-based index.
     */
    void onPageChanged(int page, int pageCount);
}
