/*
 * Stops the recorder by broadcasting its stop-service action, then closes the note list with
 * result code 101 for the screen that opened it.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StopServiceClickListener implements View.OnClickListener {
    private final NoteListActivity activity;
    public StopServiceClickListener(NoteListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent();
        intent.setAction(RecorderService.ACTION_STOP_SERVICE);
        // The stop request goes out as a broadcast, so it reaches whichever receiver registers
        // that action; 101 is a custom code, not RESULT_OK.
        activity.sendBroadcast(intent);
        activity.setResult(101);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
