/*
 * Opens a resource described by the page's JSON. A fast repeat call is dropped. Otherwise the JSON
 * is parsed into a Resource, tagged with the WebView's current URL as referer, and handed to the
 * shared ResourceOpener with the client's lifecycle owner.
 */
package app.jsbridge.client;

import android.app.Activity;

import app.jsbridge.JsClient;
import app.resource.ui.ResourceOpener;
import app.resource.ui.ResourceParser;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 打开资源
 *
 */

@JsClient(name = "CLIENT_OPEN_RES")
@NBSInstrumented
public class OpenResClient extends ClientBase {
    public ResourceOpener opener = new ResourceOpener();

    public OpenResClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    @Override
    public void execute(String data) {
        // Drops a call that comes right after another one, as judged by CommonUtils.isFastClick,
        // so a double tap does not open the resource twice.
        if (CommonUtils.isFastClick()) {
            return;
        }

        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(data);
            Resource resource = ResourceParser.parse(object);
            // The referer is the URL loaded in the host WebView at the time of the call.
            resource.setReferer(this.host.getWebView().getUrl());
            opener.open(getLifecycleOwner().getContext(), getLifecycleOwner(), resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
