/*
 * Launches the recording screen from the note list on a click, with request code 2001. It ignores
 * fast repeated clicks and shows a tip when a recording is already running. Unlike the start
 * listener, it uses a different tip string and slides the new screen in with left push animations.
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
  * 跳转录音界面
  * */
 public class NoteListRecordTipListener implements View.OnClickListener {
    public final NoteListActivity noteListActivity;

    public NoteListRecordTipListener(NoteListActivity noteListActivity) {
        this.noteListActivity = noteListActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!ClickUtils.isFastClick()) {
            // The static recording flag decides between the tip and the launch.
            if (RecorderService.isRecording) {
                Toast.makeText(noteListActivity, noteListActivity.getString(R.string.fast_note_recording_notes_tip), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(noteListActivity, GarvoTorActivity.class);
                noteListActivity.startActivityForResult(intent, 2001);
                // overridePendingTransition must follow the start call to apply to this launch.
                // The two anim resources set the enter and exit slides.
                noteListActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
