package app.web.link;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.webkit.WebLink;

/**
 * Opens a web link in the app's web viewer, at the address the interceptor resolves it to, or
 * else at its own.
 */
public class WebLinkOpener {
    public final WebLinkRegistry registry;

    public WebLinkOpener(WebLinkRegistry registry) {
        this.registry = registry;
    }

    public void open(Context context, WebLink link) {
        String url = registry.getInterceptor() == null ? null : registry.getInterceptor().resolveLinkUrl(context, link);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url != null ? url : link.getUrl());
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
