package app.garvotor.listener;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.activity.DrawNoteActivity;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Finishes the drawing and closes the board with RESULT_OK.
 */
@NBSInstrumented
public class SyncBoardConfirmClickListener implements View.OnClickListener {

    public final SyncDrawBoardActivity activity;

    public SyncBoardConfirmClickListener(SyncDrawBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final DrawNoteActivity drawNoteActivity = (DrawNoteActivity) activity;
        // The presenter's finish (startSyncLogin: the note is kept, the recording ended) runs
        // first, while the activity is still alive and before its dialog and window close.
        drawNoteActivity.presenter.startSyncLogin(drawNoteActivity);
        if(SyncDrawBoardActivity.getSaveDialog(activity) != null) {
            SyncDrawBoardActivity.getSaveDialog(activity).dismiss();
        }
        // setResult must come before finish() for the caller to get RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }

}
