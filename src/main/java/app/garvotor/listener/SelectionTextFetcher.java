/*
 * When run, asks the web page's WebView for the current text selection through a JavaScript
 * snippet. The result is handed to a SelectionValueCallback that keeps this fetcher as its owner.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.WebPageActivity;

public class SelectionTextFetcher implements Runnable {
    public final WebPageTouchListener owner;

    public SelectionTextFetcher(WebPageTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WebPageActivity.getWebView(owner.activity).evaluateJavascript("(function(){return window.getSelection().toString()})()", new SelectionValueCallback(this));
    }
}
