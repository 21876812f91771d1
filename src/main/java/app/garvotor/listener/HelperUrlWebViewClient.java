/*
 * WebView client for the helper screen that keeps every link navigation inside the same WebView.
 */
package app.garvotor.listener;

import android.webkit.WebView;

import com.selnevio.garvotor.activity.HelperWebview;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class HelperUrlWebViewClient extends NBSWebViewClient {

    public final HelperWebview webview;

    public HelperUrlWebViewClient(HelperWebview webview) {
        super();
        this.webview = webview;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true tells the WebView that the host has handled the
        // navigation itself.
        view.loadUrl(url);
        return true;
    }
}
