/*
 * Opens the recording screen from the note list when a view is clicked. Nothing happens if
 * ClickUtils reports the click as too fast. If a recording is already in progress, a tip is shown
 * instead. The screen is started for a result with request code 2001. The handler is wrapped in
 * instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.util.ClickUtils;

@NBSInstrumented
 /*
  * 笔记页面 ,跳转到录音页面
  * */
 public class NoteListRecordStartListener implements View.OnClickListener {

    public final NoteListActivity noteListActivity;

    public NoteListRecordStartListener(NoteListActivity noteListActivity) {
        this.noteListActivity = noteListActivity;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click that ClickUtils reports as fast is dropped without any message, but the exit
        // call still runs.
        if (!ClickUtils.isFastClick()) {
            // Reads the service's static recording flag, so a recording already running blocks a
            // second launch from this button.
            if (RecorderService.isRecording) {
                Toast.makeText(noteListActivity, noteListActivity.getString(R.string.fast_note_recording_tip), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(noteListActivity, GarvoTorActivity.class);
                noteListActivity.startActivityForResult(intent, 2001);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
