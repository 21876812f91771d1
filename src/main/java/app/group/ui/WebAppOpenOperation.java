/*
 * Opens WebAppViewerActivity from the host activity, passing a WebViewerParams built from the
 * constructor's title and url under the "webViewerParams" extra.
 */
package app.group.ui;

import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import app.action.core.Operation;
import app.common.util.StringUtils;

public class WebAppOpenOperation implements Operation {
    public final MineFragment fragment;
    public final String title;
    public final String url;

    public WebAppOpenOperation(MineFragment fragment, String title, String url) {
        this.fragment = fragment;
        this.title = title;
        this.url = url;
    }

    @Override
    public void operate() {
        WebViewerParams params = new WebViewerParams();
        // An empty title leaves the params' title untouched.
        if (!StringUtils.isEmpty(title)) {
            params.setTitle(title);
        }
        params.setToolbarType(2);
        // The url is set without any check, unlike the title, and the toolbar type is always 2.
        params.setUrl(url);
        Intent intent = new Intent(MineFragment.getHostActivity(fragment), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        MineFragment.getHostActivity(fragment).startActivity(intent);
    }
}
