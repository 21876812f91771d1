/*
 * On click, sets the comment activity's selected note item type to the doubt type through the
 * activity's type selector. The handler runs between instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  疑问
 */
@NBSInstrumented
public class DoubtTypeClickListener implements View.OnClickListener {
    public final CommentActivityBa commentActivity;

    public DoubtTypeClickListener(CommentActivityBa commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The selector is fetched on each click through a static accessor on the activity, so this
        // listener keeps no selection state of its own.
        CommentActivityBa.getTypeSelector(commentActivity).selectType(VoiceNoteItem.Type.DOUBT);
        NBSActionInstrumentation.onClickEventExit();
    }
}
