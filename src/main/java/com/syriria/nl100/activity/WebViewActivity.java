/*
 * Shows a web page in a WebView with a progress bar and a caller-given title. actStart passes the
 * "url" and "title" extras. initWebView reads them, sets caching, zoom and JavaScript, installs
 * the chrome and page clients, and then loads the URL. Links open inside the same WebView, and
 * Back walks back through its history before leaving the screen.
 */
package com.syriria.nl100.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.syriria.nl100.R;
import com.syriria.nl100.dialog.CustomDialog;

public class WebViewActivity extends BaseActivity {
    private WebView mWebView;
    private ProgressBar mPb;

    public static void actStart(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.wv);
        mPb = (ProgressBar) findViewById(R.id.pb);
        initWebView();
    }

    private void initWebView() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        mTitle.tvTitle.setText(title);

        if (Build.VERSION.SDK_INT >= 19) {
            // Uses a cached copy whenever one exists, even if stale, and goes to the network only
            // when nothing is cached.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the bar once loading reaches 100; any other value shows it with the
                // current progress.
                if (newProgress == 100) {
                    mPb.setVisibility(View.GONE);
                } else {
                    mPb.setVisibility(View.VISIBLE);
                    mPb.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        mWebView.setWebViewClient(new GameWebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Together with setLoadWithOverviewMode, the wide viewport makes pages start zoomed out to
        // fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);

        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the WebView has history; with no history left, the default
        // handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class GameWebViewClient extends WebViewClient {
        public GameWebViewClient() {
        }

        /**
         * Loading every URL in the same view and returning true keeps all navigation inside this
         * WebView instead of handing it to another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView view, String url) {
        }

        /**
         * On a certificate error the load is held until the user answers a dialog. Cancel calls
         * handler.cancel and stops the load, while the right button calls handler.proceed and
         * continues.
         */
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final CustomDialog dialog = new CustomDialog(mContext);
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
    }
}
