package app.recorder.note.task;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;

import app.base.json.JsonUtils;

/**
 * The level-comment server's reply ({result, data:[{id, key_info, value}]}) for
 * {@link CommentPageModelImpl#loadLevelComments}: each entry gets its value rendered as HTML
 * ("html") and the list goes to the caller; a refused or broken reply is an error.
 */
public class LevelCommentCallback implements Callback.CommonCallback<String> {
    private final CommentPageModelImpl model;
    private final RecordCallbacks.ResultCallback callback;

    public LevelCommentCallback(CommentPageModelImpl model, RecordCallbacks.ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String result) {
        JSONObject reply;
        try {
            reply = JsonUtils.parseObject(result);
        } catch (RuntimeException e) {
            reply = null;
        }
        if (reply == null || reply.getIntValue("result") != 1 || reply.getJSONArray("data") == null) {
            callback.onError(reply == null ? result : reply.getString("msg"));
            return;
        }
        JSONArray comments = reply.getJSONArray("data");
        for (int i = 0; i < comments.size(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            comment.put("html", CommentPageModelImpl.renderHtml(model, comment.getJSONObject("value")));
        }
        callback.onSuccess(comments);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onError(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
