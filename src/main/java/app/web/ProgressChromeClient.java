/*
 * Chrome client that drives the owning fragment's progress bar from page load progress and shows
 * JavaScript alerts as short toasts.
 */
package app.web;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class ProgressChromeClient extends WebChromeClient {
    public final WebPageFragment owner;

    public ProgressChromeClient(WebPageFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
        // The base class returns false, so besides the toast the WebView also shows its default
        // alert dialog.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the bar is hidden and onProgressComplete is called. Any lower value shows the bar
        // again, so it reappears on the next load.
        if (newProgress == 100) {
            owner.getProgressBar().setVisibility(View.GONE);
            owner.getProgressBar().setProgress(newProgress);
            owner.onProgressComplete();
        } else {
            owner.getProgressBar().setVisibility(View.VISIBLE);
            owner.getProgressBar().setProgress(newProgress);
        }
    }
}
