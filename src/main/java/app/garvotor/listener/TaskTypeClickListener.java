/*
 * On click, selects the task type in the comment activity's type selector. The handler is wrapped
 * in instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  任务
 */
@NBSInstrumented
public class TaskTypeClickListener implements View.OnClickListener {
    public final CommentActivityBa commentActivity;

    public TaskTypeClickListener(CommentActivityBa commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The selector is fetched on each click through the activity's static accessor, so the
        // listener keeps no selection state.
        CommentActivityBa.getTypeSelector(commentActivity).selectType(VoiceNoteItem.Type.TASK);
        NBSActionInstrumentation.onClickEventExit();
    }
}
