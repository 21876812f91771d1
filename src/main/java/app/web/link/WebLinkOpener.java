package app.web.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.webkit.WebLink;

/**
 * Opens a web link in the app's web viewer, at the address the interceptor resolves it to, or
 * else at its own, with the link's data as the query.
 */
public class WebLinkOpener {
    public final WebLinkRegistry registry;

    public WebLinkOpener(WebLinkRegistry registry) {
        this.registry = registry;
    }

    public void open(Context context, WebLink link) {
        String url = registry.getInterceptor() == null ? null : registry.getInterceptor().resolveLinkUrl(context, link);
        url = url != null ? url : link.getUrl();
        if (!TextUtils.isEmpty(link.getData())) {
            url += (url.contains("?") ? "&" : "?") + link.getData();
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
