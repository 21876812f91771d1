/*
 * Handles the compliment button on the comment screen in two ways. In comment mode it appends a
 * compliment entry under the commenter's name, refreshes the count label and reports type 1 to the
 * activity. Otherwise it may send the comment, then returns a one-item list holding a FAVOUR entry
 * to the caller and closes the screen.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.ElnorenPair;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.base.json.JsonUtils;

@NBSInstrumented
public class ComplimentClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    public ComplimentClickListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (CommentActivity.isCommentMode(activity)) {
            // The entry text is the localized compliment string, so every compliment in the list
            // has the same wording.
            ElnorenPair pair = new ElnorenPair(CommentActivity.getCommenterName(activity), activity.getString(R.string.comment_compliment));
            CommentActivity.getCommentList(activity).add(pair);
            // The label shows the list size after the add, for example "3" once a third entry is
            // appended.
            CommentActivity.getCountView(activity).setText("" + CommentActivity.getCommentList(activity).size());
            CommentActivity.onCommentTypeAdded(activity, 1);
        } else {
            if (CommentActivity.shouldSendComment(activity)) {
                CommentActivity.sendComment(activity, null, 1);
            }
            // Reusing the launching intent sends its original extras back to the caller along with
            // the new entry.
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();
            VoiceNoteItem item = new VoiceNoteItem();
            item.setFileType(VoiceNoteItem.Type.FAVOUR);
            List list = new ArrayList();
            list.add(item);
            // The list is serialized to JSON and stored under key "1103", which the receiving
            // screen must read with the same key.
            bundle.putString("1103", JsonUtils.toJSONString(list));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();


        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
