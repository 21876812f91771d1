/*
 * Shows a native toast with the "message" field of the page's JSON payload.
 */
package app.jsbridge.client;

import android.app.Activity;
import android.text.TextUtils;

import app.base.util.ToastUtils;
import app.jsbridge.JsClient;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

/**
 * 原生页面显示消息
 *
 */
@JsClient(name = "CLIENT_DISPLAY_MESSAGE")
@NBSInstrumented
public class DisplayMessageClient extends ClientBase {

    public DisplayMessageClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    @Override
    public void execute(String data) {
        showMessage(data);
    }

    public void showMessage(String data) {
        // A null or empty payload shows nothing and is not parsed.
        if (TextUtils.isEmpty(data))
            return;
        try {
            // Example: {"message":"Saved"} toasts "Saved". Both {} and {"message":""} show
            // nothing, because optString returns "" for them. Malformed JSON is only logged.
            String message = NBSJSONObjectInstrumentation.init(data).optString("message");
            if (!TextUtils.isEmpty(message))
                ToastUtils.show(getActivity(), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
