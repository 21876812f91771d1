package com.fanzhou.ui;

import android.webkit.WebView;

/**
 * The web page host that bridge clients work through.
 */
public interface WebClient {
    String USER_AGENT_SUFFIX = " mobile_android";

    WebView getWebView();

    void showLoading(String message, boolean cancelable);

    void hideLoading();

    /** Hands a client's answer to the page. */
    void sendToPage(String client, String data);
}
