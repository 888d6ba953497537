package com.jaltato.jaltato.web;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Passes the screen's lifecycle on to its WebView. The WebView may be null when the screen
 * never got as far as creating it.
 */
public class WebViewLifecycleUtils {

    public static void onResume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void onPause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Takes the WebView out of its layout, stops it and frees it.
     */
    public static void onDestroy(WebView webView) {
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
