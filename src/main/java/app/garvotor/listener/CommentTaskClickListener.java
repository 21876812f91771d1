/*
 * Handles a tap on the task control of CommentActivity, using the same two paths as the question
 * and step listeners. In mark mode the current position and the comment_task label become a new
 * pair in the marks list, the count view is refreshed and mark type 5 is selected. Outside mark
 * mode a pending mark is saved with type 5 when needed, and a JSON list with one TASK item is
 * returned to the caller before the activity finishes.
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

import com.alibaba.fastjson.JSON;

/*
 * CommentActivity  activity;任务点击事件
 * */
@NBSInstrumented
public class CommentTaskClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentTaskClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (CommentActivity.isMarkMode(activity)) {
            ElnorenPair pair = new ElnorenPair(CommentActivity.getCurrentPosition(activity), activity.getString(R.string.comment_task));
            CommentActivity.getMarks(activity).add(pair);
            // Example: with 4 marks already present, the add makes 5 and "5" is shown.
            CommentActivity.getMarkCountView(activity).setText(CommentActivity.getMarks(activity).size() + "");
            CommentActivity.selectMarkType(activity, 5);
        } else {
            if (CommentActivity.needsSave(activity)) {
                CommentActivity.saveMark(activity, null, 5);
            }
            // 获取意图对象
            Intent intent = activity.getIntent();
            Bundle extras = intent.getExtras();
            VoiceNoteItem item = new VoiceNoteItem();
            item.setFileType(VoiceNoteItem.Type.TASK);
            List<VoiceNoteItem> result = new ArrayList<>();
            result.add(item);
            // The result is stored under "1103" in the launching intent's extras, so the caller
            // gets the original extras back as well.
            extras.putString("1103", JSON.toJSONString(result));
            intent.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
