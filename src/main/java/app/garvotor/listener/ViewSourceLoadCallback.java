/*
 * Chooses the address the source web view loads after a status request. Only a "success" status
 * whose response has an "http" key and no "pdf" key loads that address. Every other outcome,
 * including errors, loads the activity's source URL. Cancellation and completion do nothing.
 */
package app.garvotor.listener;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.ViewSourceWebActivity;

import app.base.json.JsonUtils;

public class ViewSourceLoadCallback implements Callback.CommonCallback<String> {
    public final ViewSourceWebActivity activity;

    public ViewSourceLoadCallback(ViewSourceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject response = JsonUtils.parseObject(result);
        if ("success".equals(response.getString("status"))) {
            // The pdf key is checked first, so a response carrying both keys still loads the
            // source URL.
            if (response.containsKey("pdf")) {
                ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getSourceUrl(activity));
            } else if (response.containsKey("http")) {
                ViewSourceWebActivity.getWebView(activity).loadUrl(response.getString("http"));
            } else {
                ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getSourceUrl(activity));
            }
        } else {
            ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getSourceUrl(activity));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request still loads the source URL, so the page is shown even without a status.
        ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getSourceUrl(activity));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        //do nothing
    }

    @Override
    public void onFinished() {
        //do nothing
    }
}
