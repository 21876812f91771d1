/*
 * Fills the word management screen from a reply that lists the user's custom phrases. The reply's
 * "data" array is parsed into phrase objects and appended to the activity's list. The list, bottom
 * bar and edit button are then shown and the empty view is hidden; a missing or empty array does
 * the reverse. Errors and completion are only logged.
 */
package app.garvotor.listener;

import android.util.Log;
import android.view.View;

import app.base.json.JsonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.List;

/**
 * 加载用户自定义讨论语回调
 */
public class LoadPhrasesCallback implements Callback.CommonCallback<String> {

    public final WordManageActivity activity;

    public LoadPhrasesCallback(WordManageActivity wordManageActivity) {
        activity = wordManageActivity;
    }

    @Override
    public void onSuccess(String phraseStr) {
        JSONObject phraseResult = JsonUtils.parseObject(phraseStr);
        JSONArray phrasesJsonArray = phraseResult.getJSONArray("data");
        // When "data" is absent, the log line prints null instead of failing.
        Log.i("WordManageActivity", "Get Phrases by userid:" + (phrasesJsonArray != null ? phrasesJsonArray.toJSONString() : null));
        if (phrasesJsonArray != null && phrasesJsonArray.size() > 0) {
            // The array is serialized back to text and parsed again to get typed PhraseBean
            // objects.
            List<PhraseBean> phrasesList = JsonUtils.parseArray(phrasesJsonArray.toJSONString(), PhraseBean.class);
            for (PhraseBean phraseBean : phrasesList) {
                // Items are added to whatever the list already holds; the list is not cleared
                // here.
                WordManageActivity.getPhraseList(activity).add(phraseBean);
            }
            WordManageActivity.getPhraseListView(activity).setVisibility(View.VISIBLE);
            // The adapter is notified after the additions so that the list view redraws with the
            // new rows.
            WordManageActivity.getPhraseAdapter(activity).notifyDataSetChanged();
            WordManageActivity.getEmptyView(activity).setVisibility(View.GONE);
            WordManageActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
            WordManageActivity.getEditButton(activity).setVisibility(View.VISIBLE);
        } else {
            WordManageActivity.getPhraseListView(activity).setVisibility(View.GONE);
            WordManageActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            WordManageActivity.getBottomBar(activity).setVisibility(View.GONE);
            WordManageActivity.getEditButton(activity).setVisibility(View.GONE);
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
        Log.i("WordManageActivity", "Get user's phrases end.");
    }

}
