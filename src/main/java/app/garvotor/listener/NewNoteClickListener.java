/*
 * Opens NewNoteActivity from the note type screen with showTitle set, for a result under request
 * code 2001. PlayerEditClickListener and SyncDrawBoardClickListener use the same request code.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.selnevio.garvotor.activity.SelectNoteTypeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewNoteClickListener implements View.OnClickListener {

    public final SelectNoteTypeActivity activity;

    public NewNoteClickListener(SelectNoteTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(activity, NewNoteActivity.class);
        intent.putExtra("showTitle", true);
        activity.startActivityForResult(intent, 2001);
        NBSActionInstrumentation.onClickEventExit();
    }
}
