/*
 * Small stand-in for android-pdf-viewer's PDFView (the library is not served by the Maven
 * registry), with only the members this app calls. The document is opened and rendered by
 * Android's own android.graphics.pdf.PdfRenderer, one page at a time into a Bitmap shown in an
 * ImageView child; with swipe enabled, a horizontal fling shows the next or previous page.
 * If the document cannot be opened, the error is logged and no listener is called, as no page
 * count is known; if only a page cannot be rendered, the page count and page change are still
 * reported.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    private final ImageView mPageView;
    private final GestureDetector mGestureDetector;
    private Configurator mConfig;
    private ParcelFileDescriptor mFile;
    private PdfRenderer mRenderer;
    private int mCurrentPage;
    private float mPageWidth;
    private float mPageHeight;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPageView = new ImageView(context);
        addView(mPageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int page = mCurrentPage + (velocityX < 0 ? 1 : -1);
                if (page < 0 || page >= mRenderer.getPageCount()) {
                    return false;
                }
                showPage(page);
                return true;
            }
        });
    }

    public Configurator fromAsset(String assetFileName) {
        return new Configurator(assetFileName, null);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(null, uri);
    }

    public class Configurator {

        private final String mAssetFileName;
        private final Uri mUri;
        private int mDefaultPage;
        private boolean mEnableSwipe = true;
        private OnPageChangeListener mOnPageChange;
        private OnLoadCompleteListener mOnLoad;
        private OnDrawListener mOnDraw;

        private Configurator(String assetFileName, Uri uri) {
            mAssetFileName = assetFileName;
            mUri = uri;
        }

        /**
         * The 0-based index of the page shown first (the last page if the document is shorter).
         */
        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            mEnableSwipe = enable;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            mOnDraw = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator config) {
        close();
        mConfig = config;
        try {
            mFile = config.mUri != null
                    ? getContext().getContentResolver().openFileDescriptor(config.mUri, "r")
                    : ParcelFileDescriptor.open(copyAsset(config.mAssetFileName), ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mFile);
        } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
            Log.e(TAG, "cannot open the document", e);
            close();
            return;
        }
        int pageCount = mRenderer.getPageCount();
        if (config.mOnLoad != null) {
            config.mOnLoad.loadComplete(pageCount);
        }
        if (pageCount > 0) {
            showPage(Math.max(0, Math.min(config.mDefaultPage, pageCount - 1)));
        }
    }

    /**
     * PdfRenderer needs a seekable file, so the asset is copied into the cache directory.
     */
    private File copyAsset(String assetFileName) throws IOException {
        File file = new File(getContext().getCacheDir(), new File(assetFileName).getName());
        try (InputStream in = getContext().getAssets().open(assetFileName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    private void showPage(int index) {
        mCurrentPage = index;
        try (PdfRenderer.Page page = mRenderer.openPage(index)) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = Math.round(width * (float) page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            mPageView.setImageBitmap(bitmap);
            mPageWidth = width;
            mPageHeight = height;
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            Log.e(TAG, "cannot render page " + index, e);
            mPageView.setImageDrawable(null);
            mPageWidth = 0;
            mPageHeight = 0;
        }
        if (mConfig.mOnPageChange != null) {
            mConfig.mOnPageChange.onPageChanged(index, mRenderer.getPageCount());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRenderer != null && mConfig.mOnDraw != null) {
            mConfig.mOnDraw.onLayerDrawn(canvas, mPageWidth, mPageHeight, mCurrentPage);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRenderer != null && mConfig.mEnableSwipe) {
            return mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }

    private void close() {
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
        if (mFile != null) {
            try {
                mFile.close();
            } catch (IOException e) {
                Log.e(TAG, "cannot close the document", e);
            }
            mFile = null;
        }
    }
}
