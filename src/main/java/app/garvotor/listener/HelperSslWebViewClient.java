/*
 * WebView client for the helper screen that refuses to load pages with certificate errors, built
 * on a base class from the instrumentation library.
 */
package app.garvotor.listener;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.selnevio.garvotor.activity.HelperWebview;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class HelperSslWebViewClient extends NBSWebViewClient {

    public final HelperWebview webview;

    public HelperSslWebViewClient(HelperWebview webview) {
        super();
        this.webview = webview;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops the load instead of proceeding past the SSL error.
        handler.cancel();
    }
}
