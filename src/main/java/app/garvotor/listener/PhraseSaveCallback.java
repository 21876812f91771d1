/*
 * Handles the reply to saving one short phrase. The reply is parsed as JSON and its statu flag
 * decides the path: false shows a toast naming the phrase, and true puts the phrase first in the
 * tag layout and the phrase list, clears the input and selects it. Errors are only logged.
 */
package app.garvotor.listener;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;

public class PhraseSaveCallback implements Callback.CommonCallback<String> {

    public final CommentActivity activity;
    public final PhraseBean phrase;

    public PhraseSaveCallback(CommentActivity activity, PhraseBean bean) {
        this.activity = activity;
        this.phrase = bean;
    }

    @Override
    public void onSuccess(String response) {
        Log.i("CommentActivity", "Add phrases by userid:" + response);
        // getBooleanValue yields false when the key is missing, so a reply without statu is
        // treated as a failure.
        boolean statuSuccess = JSON.parseObject(response).getBooleanValue("statu");
        if (!statuSuccess) {
            Toast.makeText(activity, activity.getString(R.string.comment_short_phrases) + "：[" + phrase.getContent() + "] "
                            + activity.getString(R.string.comment_save_failed)
                    , Toast.LENGTH_SHORT).show();
        }
        else {
            // Every insert uses index 0 so the tag layout, the list and the adapter stay aligned;
            // the tag is added before getTagView(0) selects it.
            CommentActivity.getPhraseTagLayout(activity).addTag(phrase.getContent(), 0);
            CommentActivity.getPhraseInput(activity).setText("");
            CommentActivity.getPhraseList(activity).add(0, phrase);
            CommentActivity.getPhraseAdapter(activity).notifyItemInserted(0);
            CommentActivity.getPhraseTagLayout(activity).getTagView(0).select();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Log.e("CommentActivity", throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        Log.i("CommentActivity", "Add one phrases request end.");
    }
}
