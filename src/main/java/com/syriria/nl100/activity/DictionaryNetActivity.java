/*
 * Hosts a public web translation page in a WebView for the dictionary screen. The stored query
 * type picks the site: 0 loads the Google translation page and any other value loads the Baidu
 * one. A loading dialog from the base class is shown when a page starts and hidden when it
 * finishes, fails or reaches full progress, and Back walks the WebView history before leaving the
 * screen.
 */
package com.syriria.nl100.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syriria.nl100.R;
import com.syriria.nl100.config.CommCache;
import com.syriria.nl100.dialog.CustomDialog;

public class DictionaryNetActivity extends BaseActivity {

    WebView mContentWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_home);

        mContentWv = (WebView) findViewById(R.id.web_dic_content);
        mTitle.tvTitle.setText(R.string.dictionary);

        initWebView();

        if(CommCache.getQueryType(mContext) == 0) {
            mContentWv.loadUrl("https://translate.google.com/#auto/en");
        }else {
            mContentWv.loadUrl("http://fanyi.baidu.com/translate");
        }

    }

    private void initWebView() {
        WebSettings settings = mContentWv.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        mContentWv.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The load is always cancelled on a certificate error, and the dialog only offers
                // to close itself, so the page cannot be opened past the error.
                handler.cancel();
                final CustomDialog dialog = new CustomDialog(mContext);
                dialog.show();
                dialog.setHintText(getString(R.string.notification_error_ssl_cert_invalid));
                dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // No dialog is shown once the activity is finishing, since it could no longer be
                // attached to a live window.
                if(!isFinishing()){
                    showDialog();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                dismissDialog();
            }

        });
        mContentWv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Full progress also hides the dialog, so it is dismissed even if onPageFinished
                // is not reached.
                if(newProgress == 100){
                    dismissDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismissDialog();
        //使得mWebView上周期外的函数不再被回调
        mContentWv.pauseTimers();
        mContentWv.stopLoading();
        // pauseTimers pauses timers for every WebView in the process, so they are resumed before
        // going back; on the final Back they stay paused while the activity closes.
        if (mContentWv.canGoBack()) {
            mContentWv.resumeTimers();
            mContentWv.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // All views are removed from the decor view before destroy, so the WebView is detached
        // from the window first.
        removeWebViewMemMissLeak();
        mContentWv.destroy();
        super.onDestroy();
    }

    //移除DecorView中的所有子视图
    private void removeWebViewMemMissLeak() {
        ViewGroup mWebViewContainer = (ViewGroup) getWindow().getDecorView();
        mWebViewContainer.removeAllViews();
    }
}
