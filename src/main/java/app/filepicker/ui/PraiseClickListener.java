/*
 * Opens the screen listing users who praised a note when its view is clicked, passing the note's
 * id and praise count as intent extras, between instrumentation enter and exit calls.
 */
package app.filepicker.ui;

import android.os.Bundle;
import android.view.View;

import android.content.Intent;
import com.elnoren.mobile.note.ui.NotePraiseUserActivity;

import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseClickListener implements View.OnClickListener {
    public final TopicReplyClickListener owner;

    public final NoteInfo note;

    public PraiseClickListener(TopicReplyClickListener owner, NoteInfo note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The extras are placed under the keys noteId and praiseCount, which the started activity
        // receives through the intent.
        Bundle args = new Bundle();
        args.putString("noteId", note.getCid());
        args.putInt("praiseCount", note.getPraise_count());
        // The activity is started from the context held by the owner's adapter, so that adapter
        // must still hold a context when the click arrives.
        owner.adapter.context.startActivity(new Intent(owner.adapter.context, NotePraiseUserActivity.class).putExtras(args));
        NBSActionInstrumentation.onClickEventExit();
    }
}
