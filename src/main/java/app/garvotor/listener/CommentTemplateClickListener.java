/*
 * Opens the comment template screen from a comment activity when a view is clicked. The screen is
 * started for a result, so its outcome comes back to the comment activity. The handler is wrapped
 * in instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.activity.CommentTemplateActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  评论模板点击监听
 */
@NBSInstrumented
public class CommentTemplateClickListener implements View.OnClickListener {
    public final CommentActivityBa commentActivity;

    public CommentTemplateClickListener(CommentActivityBa commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(commentActivity, CommentTemplateActivity.class);
        // Request code 3002 is passed back to the comment activity's result handler, which uses it
        // to tell this launch apart from others.
        commentActivity.startActivityForResult(intent, 3002);
        NBSActionInstrumentation.onClickEventExit();
    }
}
