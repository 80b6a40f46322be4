/*
 * Shows a WebView in one of two modes chosen by the UI_TYPE extra: a web search for a trouble
 * code, or a report file stored on the device. onCreate installs the WebView callbacks first and
 * only then reads the extras and loads one URL, so the callbacks see the very first load. During a
 * load, a progress dialog opens when the page starts. Whichever comes first of a 1500 ms timer,
 * page finish, a load error or progress reaching 100 closes it. Back presses walk the WebView
 * history before leaving.
 */
package com.syriria.nl100.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.syriria.nl100.R;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.dialog.CustomDialog;
import com.syriria.nl100.utils.LogUtil;

import java.io.File;

public class DTCWebQueryActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate and initData; UI_TYPE carries one of the TYPE_ values
     * below.
     */
    public static String DTC_QUERY_HTML_VEHICLE = "dtc_html_vehicle";
    public static String DTC_QUERY_HTML_ID = "dtc_html_id";
    public static String UI_TYPE = "ui_type";
    public static String REPORT_PATH="report_path";
    /**
     * onCreate handles only TYPE_DTC and TYPE_REPORT; any other value, TYPE_NIANJIAN included,
     * leaves the title unset and loads nothing.
     */
    public static int TYPE_DTC = 0;
    public static int TYPE_REPORT = 1;
    public static int TYPE_NIANJIAN = 2;

    private String htmlPath;
    private String dtcID;
    private String filePath;
    private String dtcVehicle;
    WebView mContentWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dtc_query_web);
        mContentWv = (WebView) findViewById(R.id.web_dtc_content);
        initWebView();
        // A missing UI_TYPE extra falls back to the trouble-code search.
        int type = getIntent().getIntExtra(UI_TYPE,TYPE_DTC);
        if(type == TYPE_DTC){
            mTitle.tvTitle.setText(R.string.dtc_query);
            initData();
            if (CommCache.getQueryType(mContext) == 0)//google querying
            {
                htmlPath = "https://www.google.com/search?q=" + "trouble code " + dtcID;
                mContentWv.loadUrl(htmlPath);
            } else {//百度querying
                htmlPath = "https://www.baidu.com/s?wd=故障码" + dtcID;
                mContentWv.loadUrl(htmlPath);
            }
        }else if(type == TYPE_REPORT){
            mTitle.tvTitle.setText(R.string.report_pdf_title);
            // The report loads only when the path is non-empty and the file exists; otherwise the
            // WebView stays blank.
            filePath = getIntent().getStringExtra(REPORT_PATH);
            htmlPath = "file://"+filePath;
            if(!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);

                LogUtil.dt("dong", "filePath: " +filePath);
                if (file.exists()){
                    //采用FileProvider方式来获取安全的URI
                    Uri contentUri = FileProvider.getUriForFile(this, "com.nexzgroup.nexzscan.fileprovider", file);
                    mContentWv.loadUrl(contentUri.toString());
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        int version = Build.VERSION.SDK_INT;
    }


    private void initData() {
        dtcID = getIntent().getStringExtra(DTC_QUERY_HTML_ID);
        dtcVehicle = getIntent().getStringExtra(DTC_QUERY_HTML_VEHICLE);
    }

    /**
     * Must run before the loadUrl calls in onCreate. It turns on JavaScript, zoom and overview
     * layout, then installs the callbacks that drive the loading dialog.
     */
    private void initWebView() {
        WebSettings settings = mContentWv.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        mContentWv.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslHandler, SslError error) {
                final CustomDialog dialog = new CustomDialog(mContext);
                dialog.show();
                dialog.setHintText(getString(R.string.notification_error_ssl_cert_invalid));
                dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        sslHandler.cancel();

                    }
                });
                dialog.setRightButton(R.string.continue1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sslHandler.proceed();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e( "kevin: onPageStarted");
                showDialog();
                // The timer closes the dialog even if no finish, error or full-progress callback
                // arrives, so dismissDialog can run several times for one load.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                },1500);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.e( "kevin: onPageFinished");
                dismissDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.e( "kevin: onReceivedError");
                dismissDialog();
            }
        });
        mContentWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can reach 100 before onPageFinished fires, so the dialog is closed here
                // as well.
                if(newProgress == 100){
                    dismissDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismissDialog();
        // pauseTimers acts on all WebViews in the process, and it runs on every back press;
        // plain history steps resume the timers again.
        mContentWv.pauseTimers();//暂时停止webview
        // Halts the current load so that neither going back nor leaving keeps fetching the page.
        mContentWv.stopLoading();
        if (mContentWv.canGoBack()) {
            mContentWv.goBack();
            mContentWv.resumeTimers();
        } else {
            super.onBackPressed();

        }
    }


    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // The window content was just removed, so the WebView is off the view tree before destroy
        // releases it; super.onDestroy runs last.
        mContentWv.destroy();
        super.onDestroy();
    }
}
