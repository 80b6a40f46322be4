package com.syriria.nl100.view;

/**
 * Gives the map (AMapWrapper) the web view it works in.
 */
public class MAWebViewWrapper {

    private final MyWebView webView;

    public MAWebViewWrapper(MyWebView webView) {
        this.webView = webView;
    }

    public MyWebView getWebView() {
        return webView;
    }
}
