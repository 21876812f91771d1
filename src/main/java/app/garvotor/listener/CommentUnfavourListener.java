/*
 * Appends one UNFAVOUR item to the comment activity's note editor on each click; every tap adds a
 * further item, even one identical to the last.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentUnfavourListener implements View.OnClickListener {

    public final CommentActivityBa activity;

    public CommentUnfavourListener(final CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The editor is taken from the activity at click time, not stored here.
        CommentActivityBa.getNoteEditor(activity).addItem(VoiceNoteItem.Type.UNFAVOUR);
        NBSActionInstrumentation.onClickEventExit();
    }
}
