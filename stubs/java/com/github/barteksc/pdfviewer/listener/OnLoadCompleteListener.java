/*
 * Small stand-in for android-pdf-viewer's OnLoadCompleteListener (the library is not served by
 * the Maven registry), with only the members this app calls.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    /**
     * Called once the document is open, with its number of pages.
     */
    void loadComplete(int nbPages);
}
