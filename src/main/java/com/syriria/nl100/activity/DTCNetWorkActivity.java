/*
 * Hosts a WebView that either runs a web search for a fault code or shows a saved report file,
 * depending on the UI_TYPE extra. initWebView runs before any loadUrl, so every page start shows
 * the loading dialog and several callbacks dismiss it. The DTC path builds a Google or Baidu
 * search URL from the code in the intent. The report path enables sharing and loads the file
 * through a FileProvider content URI. onResume matches the WebView's forced dark mode to the
 * system night setting, back walks the WebView history first, and onDestroy detaches views before
 * destroying the WebView.
 */
package com.syriria.nl100.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.syriria.nl100.utils.ShareUtil;

import java.io.File;

public class DTCNetWorkActivity extends BaseActivity {
    /**
     * Intent extra keys read by initData.
     */
    public static String DTC_HTML_ID = "dtc_html_id";
    public static String DTC_HTML_VEHICLE = "dtc_html_vehicle";

    /**
     * These are the values for the UI_TYPE extra. A missing extra defaults to TYPE_DTC, and any
     * other value leaves the WebView empty.
     */
    public static int TYPE_DTC = 0;
    public static int TYPE_REPORT = 1;
    public static String UI_TYPE = "ui_type";
    public static String REPORT_PATH = "report_path";

    WebView mContentWv;
    private String dtcID;
    private String dtcVehicle;

    private String htmlPath;
    private String filePath;
    private View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_dtc_web);
        view = findViewById(R.id.view);
        view.setVisibility(View.GONE);

        mContentWv = findViewById(R.id.web_dia_content_dtc);
        initWebView();
        int type = getIntent().getIntExtra(UI_TYPE, TYPE_DTC);
        if (type == TYPE_DTC) {
            initData();
            // Query type 0 builds a Google search and any other value builds a Baidu search. dtcID
            // is concatenated as is, so a missing extra becomes the text "null" in the URL.
            if (CommCache.getQueryType(mContext) == 0) {
                htmlPath = "https://www.google.com/search?q=trouble code " + dtcID;
            } else {
                htmlPath = "https://www.baidu.com/s?wd=故障码" + dtcID;
            }
            mContentWv.loadUrl(htmlPath);

        } else if (type == TYPE_REPORT) {
            filePath = getIntent().getStringExtra(REPORT_PATH);
            htmlPath = "file://" + filePath;
            // The share bar is shown and its click handler set as soon as the report type is
            // chosen, before checking that the file exists.
            findViewById(R.id.ll_share).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtil.shareReport(mContext, filePath);
                }
            });
            // Nothing is loaded for a null, empty or nonexistent path. An existing file is wrapped
            // in a content URI from FileProvider under the given authority instead of being loaded
            // as a file URL.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    Uri uri = FileProvider.getUriForFile(this, "com.nexzgroup.nexzscan.fileprovider", file);
                    mContentWv.loadUrl(uri.toString());
                }
            }

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // 跟随系统深色模式设置
        int currentMode = Build.VERSION.SDK_INT;
        // This follows the system night mode only on API 29 (Q) and above, where setForceDark
        // exists; older releases return early and keep the default. For example, a uiMode whose
        // night bits equal UI_MODE_NIGHT_YES gives FORCE_DARK_ON, and anything else gives
        // FORCE_DARK_OFF. Running in onResume re-applies the choice each time the activity comes
        // back to the foreground.
        if (currentMode < Build.VERSION_CODES.Q) {
            return;
        }
        int currentMode1 = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentMode1 == Configuration.UI_MODE_NIGHT_YES) {
            mContentWv.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        } else {
            mContentWv.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
        }
    }

    private void initData() {
        dtcID = getIntent().getStringExtra(DTC_HTML_ID);
        dtcVehicle = getIntent().getStringExtra(DTC_HTML_VEHICLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mContentWv.getSettings();
        settings.setBuiltInZoomControls(true);// 显示放大缩小 controler
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        mContentWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                final CustomDialog dialog = new CustomDialog(DTCNetWorkActivity.this.mContext);
                dialog.show();
                dialog.setHintText(getString(R.string.notification_error_ssl_cert_invalid));
                dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        handler.cancel();
                    }
                });
                dialog.setRightButton(R.string.continue1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.proceed();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // showDialog on each page start is paired with dismissDialog on finish, on error,
                // at progress 100 and from a one-second timer; whichever fires first closes it.
                showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                dismissDialog();
            }

        });

        mContentWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    dismissDialog();
                }
            }
        });


        // This fires one second after setup, independent of load state, so the first page's dialog
        // is dismissed even if no finish, error or full-progress callback arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 1000);
    }


    @Override
    public void onBackPressed() {
        dismissDialog();
        // Loading is stopped before the history check. With history, the WebView goes back and
        // timers resume; without it, the activity closes.
        mContentWv.pauseTimers();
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
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        // The decor view's children are removed first so the WebView is detached from the window
        // before destroy runs on it.
        view.removeAllViews();
        mContentWv.destroy();
        super.onDestroy();
    }
}
