/*
 * Web view client for the web page screen that adds work after each page finishes loading, while
 * page start and load errors pass straight to the instrumented base class. After a page finishes,
 * it switches the web view to a hardware layer, uses injected JavaScript to read a stored user
 * info value from the page's local storage, and then refreshes the screen.
 */
package app.garvotor.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class WebPageViewClient extends NBSWebViewClient {

    private final WebPageActivity activity;

    public WebPageViewClient(WebPageActivity webPageActivity) {
        this.activity = webPageActivity;
    }

    /**
     * 页面加载
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 页面加载结束
     * @param view
     * @param url
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebPageActivity.getWebView(activity).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The first load only defines judgeUserInfo, which reads the 'elnoren_user_infos' storage
        // entry and passes it to JsUtils.getUserInfo; the second load calls that function, so the
        // definition has to come first.
        WebPageActivity.getWebView(activity).loadUrl(
                "javascript:function judgeUserInfo() { "
                        + "var userName= window.localStorage.getItem('elnoren_user_infos');"
                        + "JsUtils.getUserInfo(userName);}");
        WebPageActivity.getWebView(activity).loadUrl("javascript:judgeUserInfo();");

        WebPageActivity.refreshView(activity);
    }

    /**
     * 页面加载错误
     * @param view
     * @param request
     * @param error
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
