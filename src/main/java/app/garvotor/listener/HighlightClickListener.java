/*
 * Handles the highlight button on the comment screen, in the same way as the compliment button but
 * with type 3. In comment mode it appends a highlight entry under the commenter's name, refreshes
 * the count label and reports the type. Otherwise it may send the comment, then returns a one-item
 * list holding a KEYPOINT entry to the caller under key "1103" and finishes the activity.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
public class HighlightClickListener implements View.OnClickListener {
    private final CommentActivity activity;

    public HighlightClickListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (CommentActivity.isCommentMode(activity)) {
            // The entry text is the localized highlight string, and the count label then shows the
            // new list size.
            ElnorenPair pair = new ElnorenPair(CommentActivity.getCommenterName(activity), activity.getString(R.string.comment_highlight));
            CommentActivity.getCommentList(activity).add(pair);
            CommentActivity.getCountView(activity).setText("" + CommentActivity.getCommentList(activity).size());
            CommentActivity.onCommentTypeAdded(activity, 3);
        } else {
            if (CommentActivity.shouldSendComment(activity)) {
                CommentActivity.sendComment(activity, null, 3);
            }
            // The launching intent is reused so the caller gets its own extras back plus the new
            // list.
            Intent intent = activity.getIntent();
            Bundle bundle = intent.getExtras();
            VoiceNoteItem item = new VoiceNoteItem();
            item.setFileType(VoiceNoteItem.Type.KEYPOINT);
            List list = new ArrayList();
            list.add(item);
            // Logs the same JSON that is stored in the bundle on the next line.
            Log.i("dianzan", JsonUtils.toJSONString(list));
            bundle.putString("1103", JsonUtils.toJSONString(list));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
