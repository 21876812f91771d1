/*
 * Opens the note editor from the note type screen unless a recording is in progress. While the
 * recorder service's static recording flag is set, the click only shows a tip. Otherwise the
 * editor activity is launched for a result with request code 2001.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.SelectNoteTypeActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StartRecorderClickListener implements View.OnClickListener {
    public final SelectNoteTypeActivity activity;

    public StartRecorderClickListener(SelectNoteTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The flag is read straight from the recorder service class, so the check reflects its
        // value at the moment of the click.
        if (RecorderService.recording) {//录音中不容许进入该界面
            Toast.makeText(activity, activity.getResources().getString(R.string.home_save_tips), Toast.LENGTH_SHORT).show();
        } else {
            Intent editor = new Intent(activity, GarvoTorActivity.class);
            activity.startActivityForResult(editor, 2001);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
