/*
 * Decides what happens to each link the owner's WebView would follow: bridge, phone, mail,
 * image-click and non-web links are swallowed, and http, https or ftp links open in a new
 * WebPageActivity.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class UrlOverrideClient extends NBSWebViewClient {
    public final WebPageFragment owner;

    public UrlOverrideClient(WebPageFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A URL with no scheme gives null here, which matches none of the three web schemes, so it
        // is swallowed. For example, "about:blank" yields "about" and also returns true below.
        String scheme = Uri.parse(url).getScheme();
        if (url.startsWith("jsbridge://")) {
            // jsbridge URLs never load. A page's ready notice is answered by telling it the device
            // is android.
            if (url.contains("NotificationReady")) {
                owner.getWebView().loadUrl("javascript:jsBridge.setDevice('android')");
            }
            return true;
        } else if (url.startsWith("tel:")) {
            //电话
            return true;
        } else if (url.startsWith("mailto:")) {
            //邮件
            return true;
        } else if (url.startsWith("imgclick")) {
            return true;
        } else if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) && !"ftp".equalsIgnoreCase(scheme)) {
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            // Web URLs open in a new WebPageActivity instead of this view.
            Intent intent = new Intent(owner.getActivity(), WebPageActivity.class);
            intent.putExtra("url", url);
            owner.startActivity(intent);
            // Returning true keeps this WebView on its current page while the new activity shows
            // the link.
            return true;
        }
        return false;
    }
}
