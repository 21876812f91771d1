/*
 * Handles a tap on the step control of CommentActivity through its static accessors. In mark mode
 * it adds a pair of the current position and the comment_step label to the marks list, updates the
 * count view and selects mark type 2. Otherwise it first saves a pending mark under the same type
 * 2 when needsSave says so, then sends back a one-item list whose item type is UNFAVOUR and
 * finishes the activity.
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

/**
 * CommentActivity  activity;步骤点击事件
 */
@NBSInstrumented
public class CommentStepClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentStepClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (CommentActivity.isMarkMode(activity)) {
            ElnorenPair pair = new ElnorenPair(CommentActivity.getCurrentPosition(activity), activity.getString(R.string.comment_step));
            CommentActivity.getMarks(activity).add(pair);
            // The count view always shows the list size after the new pair is added.
            CommentActivity.getMarkCountView(activity).setText(CommentActivity.getMarks(activity).size() + "");
            CommentActivity.selectMarkType(activity, 2);
        } else {
            if (CommentActivity.needsSave(activity)) {
                CommentActivity.saveMark(activity, null, 2);
            }
            // 获取意图对象
            Intent intent = activity.getIntent();
            Bundle extras = intent.getExtras();
            VoiceNoteItem item = new VoiceNoteItem();
            item.setFileType(VoiceNoteItem.Type.UNFAVOUR);
            List<VoiceNoteItem> result = new ArrayList<>();
            result.add(item);
            // The one-item list is serialized to JSON under "1103" inside the launching intent's
            // own extras, which are returned with RESULT_OK.
            extras.putString("1103", JSON.toJSONString(result));
            intent.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
