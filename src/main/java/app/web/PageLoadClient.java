/*
 * WebView client for the owning fragment. When a page finishes loading, it switches the view to a
 * hardware layer, has the page send its stored user info to a JsUtils object through JavaScript,
 * and refreshes the fragment. Page start and load errors only call the base class.
 */
package app.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class PageLoadClient extends NBSWebViewClient {
    public final WebPageFragment owner;

    public PageLoadClient(WebPageFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        owner.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Defines judgeUserInfo in the page. It reads the stored user info from localStorage and
        // passes it to JsUtils.getUserInfo, so the page must expose an object named JsUtils.
        owner.getWebView().loadUrl("javascript:function judgeUserInfo() { var userName= window.localStorage.getItem('elnoren_user_infos');JsUtils.getUserInfo(userName);}");
        // Calls the function defined by the previous load, so the two loads must stay in this
        // order.
        owner.getWebView().loadUrl("javascript:judgeUserInfo();");
        // The fragment is refreshed after every finished page load.
        owner.refreshPage();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
