/*
 * Handles the server response listing the user's saved phrases for the comment screen. Only when
 * the "statu" flag is true does it rebuild CommentActivity's phrase list and refresh the phrase
 * tags and the phrase adapter. A false or missing flag leaves the list as it is.
 */
package app.garvotor.listener;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.List;

import app.base.json.JsonUtils;

public class PhraseFetchCallback implements Callback.CommonCallback<String> {
    public final CommentActivity activity;

    public PhraseFetchCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        JSONObject res = JsonUtils.parseObject(result);
        JSONArray dataArray = res.getJSONArray("data");
        boolean statu = res.getBooleanValue("statu");
        if (statu) {
            // A missing or empty data array clears the list, so phrases no longer on the server
            // disappear; otherwise the list is cleared and refilled.
            if (dataArray != null && dataArray.size() > 0) {
                CommentActivity.getPhrases(activity).clear();
                List<PhraseBean> temp = JsonUtils.parseArray(dataArray.toJSONString(), PhraseBean.class);
                for (PhraseBean pb : temp) {
                    // Phrases with null or empty content are dropped, so a response of three items
                    // with one blank content yields two entries.
                    if (!TextUtils.isEmpty(pb.getContent())) {
                        CommentActivity.getPhrases(activity).add(pb);
                    }
                }
                activity.updatePhraseTags(CommentActivity.getPhrases(activity));
                CommentActivity.getPhraseAdapter(activity).notifyDataSetChanged();
            } else {
                CommentActivity.getPhrases(activity).clear();
                activity.updatePhraseTags(CommentActivity.getPhrases(activity));
                CommentActivity.getPhraseAdapter(activity).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failures are only logged, and the phrase list keeps its previous contents.
        Log.e("CommentActivity", ex.toString());
    }

    @Override
    public void onFinished() {
        Log.i("CommentActivity", "Get user's phrases end.");

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }
}
