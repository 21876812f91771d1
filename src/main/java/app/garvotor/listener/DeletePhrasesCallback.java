/*
 * Handles the reply to a request that deletes the user's common phrases for the word management
 * screen. The reply text is parsed as JSON, and a failure toast is shown when its status flag is
 * not true. Errors and completion are only logged.
 */
package app.garvotor.listener;

import android.util.Log;
import android.widget.Toast;

import app.base.json.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.WordManageActivity;

/**
 * 删除常用语回调
 */
public class DeletePhrasesCallback implements Callback.CommonCallback<String> {

    public final WordManageActivity activity;

    public DeletePhrasesCallback(WordManageActivity wordManageActivity) {
        activity = wordManageActivity;
    }

    @Override
    public void onSuccess(String phrasesDeleteResultStr) {
        Log.i("WordManageActivity", "Delete Phrases by userid:" + phrasesDeleteResultStr);
        JSONObject phrasesDeleteResult = JsonUtils.parseObject(phrasesDeleteResultStr);
        // fastjson's getBooleanValue yields false for a missing key, so a reply without "statu"
        // also shows the failure toast. A true value shows nothing.
        boolean isSuccess = phrasesDeleteResult.getBooleanValue("statu");
        if (!isSuccess) {
            Toast.makeText(activity, activity.getString(R.string.word_delete_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Log.e("WordManageActivity", throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        Log.i("WordManageActivity", "Delete phrases request end.");
    }

}
