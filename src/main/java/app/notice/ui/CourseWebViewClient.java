/*
 * Web view client for notice detail content. After each page finishes loading, it schedules a
 * content refresh 100 ms later on the host activity's handler. It also sends phone links and web
 * links out of the web view instead of loading them in place.
 */
package app.notice.ui;

import app.helper.ExternalLinkOpener;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class CourseWebViewClient extends NBSWebViewClient
{
    public final NoticeDetailActivity host;

    public CourseWebViewClient(NoticeDetailActivity host)
    {
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url){
        super.onPageFinished(view, url);
        Handler handler = NoticeDetailActivity.getHandler(host);
        handler.postDelayed(new PageFinishedRunnable(this), 100L);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url){
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        String schema = Uri.parse(url).getScheme();
        // tel links go to host.callPhone. http, https and ftp links, matched case-insensitively,
        // open through ExternalLinkOpener. Returning true marks the URL as handled; mailto and
        // other schemes fall through to the default behavior.
        if (url.startsWith("tel:")) {
            host.callPhone(url);
            return true;
        } else if (!url.startsWith("mailto:") && ("http".equalsIgnoreCase(schema) ||
                "https".equalsIgnoreCase(schema) ||
                "ftp".equalsIgnoreCase(schema))
        ) {
            ExternalLinkOpener.open(NoticeDetailActivity.getHostActivity(host), url);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
