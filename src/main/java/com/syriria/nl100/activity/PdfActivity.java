/*
 * Displays a PDF with the PDFView library, taking its location, title and source type from Intent
 * extras. It shows the current page and the page count in two text views. The activity registers
 * itself as the page-change, load-complete and draw listener for each load.
 */
package com.syriria.nl100.activity;

import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.syriria.nl100.R;

import java.io.File;

public class PdfActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnDrawListener {

    private PDFView pdfView;
    private String uri, title, type;
    private TextView tv_page, tv_page_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        pdfView = findViewById(R.id.pdfView);
        uri = getIntent().getStringExtra("uri");
        title = getIntent().getStringExtra("title");
        tv_page = findViewById(R.id.tv_page);
        tv_page_all = findViewById(R.id.tv_page_all);
        mTitle.tvTitle.setText(title);

        type=getIntent().getStringExtra("type");

        // Only one exact type value makes uri be read as a file path; any other or missing type
        // treats uri as an asset name.
        if (!TextUtils.isEmpty(type)){

            if (type.equals("nianjian")){

                // FileProvider turns the file path into a content Uri under the given authority,
                // and it throws IllegalArgumentException if the file lies outside the provider's
                // configured paths.
                Uri  uri2 = FileProvider.getUriForFile(this,"com.nexzgroup.nexzscan.fileprovider",new File (uri));

                displayFromLocalFile(uri2);
            }else {
                displayFromAssets(uri);
            }

        }else {
            displayFromAssets(uri);
        }


    }

    private void displayFromAssets(String assetFileName) {
        pdfView.fromAsset(assetFileName)
                .defaultPage(0)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .enableSwipe(true)
                .load();
    }


    /**
     * Same setup as displayFromAssets, except that page swiping is turned off.
     */
    private void displayFromLocalFile(Uri uri) {
        pdfView.fromUri(uri)
                .defaultPage(0)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .enableSwipe(false)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Pages are 0-based, so page 0 shows "1/"; loadComplete writes the total into tv_page_all,
        // so the two views together read, for example, 1/12.
        tv_page.setText((page + 1) + "/");

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void loadComplete(int nbPages) {
        tv_page_all.setText(nbPages + "");
    }
}
