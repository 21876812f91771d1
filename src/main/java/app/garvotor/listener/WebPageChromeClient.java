/*
 * Hooks the web page screen's WebView events. JavaScript alerts are also shown as a short toast,
 * and page load progress drives the activity's progress bar.
 */
package app.garvotor.listener;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.selnevio.garvotor.activity.WebPageActivity;

public class WebPageChromeClient extends WebChromeClient {
    public final WebPageActivity activity;

    public WebPageChromeClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // The base WebChromeClient returns false here, so the WebView still shows its default
        // alert dialog after the toast.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // The bar is hidden at 100 and shown for any lower value, so a new page load makes it
        // reappear. The progress value is set in both branches.
        if (newProgress == 100) {
            WebPageActivity.getProgressBar(activity).setVisibility(View.GONE);
            WebPageActivity.getProgressBar(activity).setProgress(newProgress);
        } else {
            WebPageActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
            WebPageActivity.getProgressBar(activity).setProgress(newProgress);
        }
    }
}
