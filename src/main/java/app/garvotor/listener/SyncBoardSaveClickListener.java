/*
 * Click handler that saves the current drawing as the note cover through the presenter, then
 * closes the save dialog if it exists.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.DrawNoteActivity;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncBoardSaveClickListener implements View.OnClickListener {

    public final SyncDrawBoardActivity activity;

    public SyncBoardSaveClickListener(SyncDrawBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The cast requires the activity to be a DrawNoteActivity at run time; any other
        // SyncDrawBoardActivity makes it throw ClassCastException.
        DrawNoteActivity drawNoteActivity = (DrawNoteActivity) activity;
        // The drawing is taken from the board before the dialog closes.
        drawNoteActivity.presenter.saveNoteCover(drawNoteActivity, drawNoteActivity.drawBoard.getDrawing());
        if(SyncDrawBoardActivity.getSaveDialog(activity) != null) {
            SyncDrawBoardActivity.getSaveDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
