/*
 * Callback for uploading a subscribed resource's info on behalf of a SubscribeResClient. Progress
 * messages show the host's loading indicator. The final result hides it and replies to the page
 * with a JSON status: 1 with the key and cataid on success, or 0 plus a toast of the server
 * message on failure.
 */
package app.jsbridge.client;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.resource.ui.ResourceOperations;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 上传资源信息回调。
 *
 */
@NBSInstrumented
public class ResourceSaveCallback implements ResourceOperations.LoadCallback {
    public final SubscribeResClient client;

    public ResourceSaveCallback(SubscribeResClient client) {
        this.client = client;
    }

    @Override
    public void onMessage(String taskId, String message) {
        // Empty progress messages are skipped, so the indicator keeps the text it last showed.
        if (!StringUtils.isEmpty(message)) {
            client.host.showLoading(message, true);
        }
    }

    @Override
    public void onResultData(String taskId, Result result) {
        // A result arriving after the page or activity is gone is dropped. No loading is hidden
        // and no reply is sent.
        if (client.host == null || client.getActivity() == null || client.getActivity().isFinishing()) {
            return;
        }

        client.host.hideLoading();
        // Status 1 is success. The result data must then be a Resource, or the cast fails and the
        // error is only logged, with no reply to the page.
        if (result.getStatus() == 1) {
            try {
                Resource resource = (Resource) result.getData();
                // 返回订阅网页信息
                JSONObject object = new JSONObject();
                // Example success reply: {"key":"k1","cataid":"c2","status":1} for a resource with
                // key "k1" and cataid "c2".
                object.put("key", resource.getKey()).
                        put("cataid", resource.getCataid()).
                        put("status", 1);
                String data = object.toString();
                client.sendResult(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject object = new JSONObject();
                // Any status other than 1 replies {"status":0} and shows the result's own message
                // as a toast.
                object.put("status", 0);
                String data = object.toString();
                client.sendResult(data);
                ToastUtils.show(client.getActivity(), result.getMessage(),true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
