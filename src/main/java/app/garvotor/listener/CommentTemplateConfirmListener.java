/*
 * Confirms the chosen comment template. With a selection, it saves the template through the note
 * sync API, returns it as JSON under "SELECTED_TEMPLATE" with RESULT_OK, and closes the activity.
 * Without a selection, it shows a toast and the activity stays open.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.CommentTemplateActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 评论模板确认监听,将选中的评论模板返回给上一个activity
 */
@NBSInstrumented
public class CommentTemplateConfirmListener implements View.OnClickListener {

    public final CommentTemplateActivity activity;

    public CommentTemplateConfirmListener(CommentTemplateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The adapter is asked for the selected item at each use, so the null check, the save and
        // the JSON all read whatever it holds at that moment.
        if (CommentTemplateActivity.getTemplateAdapter(activity).getSelectedItem() != null) {
            // The save happens before the result is set and the activity finishes.
            CommentTemplateActivity.getNoteSyncApi(activity).save(activity, CommentTemplateActivity.getTemplateAdapter(activity).getSelectedItem());
            Intent intent = new Intent();
            intent.putExtra("SELECTED_TEMPLATE", CommentTemplateActivity.getTemplateAdapter(activity).getSelectedItem().toJSONString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getString(R.string.comment_select_null), Toast.LENGTH_SHORT).show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
