/*
 * Chrome client for the helper WebView screen that shows JavaScript alerts as short toasts and
 * drives the screen's progress bar from page load progress.
 */
package app.garvotor.listener;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnevio.garvotor.activity.HelperWebview;

public class HelperChromeClient extends WebChromeClient {
    public final HelperWebview webview;

    public HelperChromeClient(HelperWebview webview) {
        super();
        this.webview = webview;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        // The toast uses the helper activity as its context, while the super result still decides
        // how the WebView treats the alert.
        Toast.makeText(webview, message, Toast.LENGTH_SHORT).show();
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden; any lower value shows it again, so a new load brings the bar
        // back.
        if (newProgress == 100) {
            HelperWebview.getProgressBar(webview).setVisibility(View.GONE);
            HelperWebview.getProgressBar(webview).setProgress(newProgress);
        } else {
            HelperWebview.getProgressBar(webview).setVisibility(View.VISIBLE);
            HelperWebview.getProgressBar(webview).setProgress(newProgress);
        }
    }
}
