/*
 * Turns an HTTP string response into a FinishableCallback result. The body is parsed as JSON, and
 * its "statu" flag decides between success with the whole object and an error carrying the "msg"
 * text.
 */
package app.recorder.note.task;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.base.json.JsonUtils;

/**
 * JSON response callback
 */
public class JsonResponseCallback implements Callback.CommonCallback<String> {
    public final LeaveTypeColors presenter;
    public final RecordCallbacks.FinishableCallback callback;

    public JsonResponseCallback(LeaveTypeColors presenter, RecordCallbacks.FinishableCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject jsonObject = JsonUtils.parseObject(result);
        // fastjson's getBooleanValue yields false when the key is absent, so a body without
        // "statu" goes to onError.
        if (jsonObject.getBooleanValue("statu")) {
            callback.onSuccess(jsonObject);
        } else {
            callback.onError(jsonObject.getString("msg"));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Cancellation and finish events are ignored, so this class never calls the callback's
        // onFinish.
        callback.onError(ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
