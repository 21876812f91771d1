/*
 * Opens the synchronized draw board from the note type screen unless a recording is still being
 * saved. While RecorderService.isSaving is true, only the home_save_tips toast appears. Otherwise
 * SyncDrawBoardActivity starts for a result under request code 2001 with IS_DEBUG set to true.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SelectNoteTypeActivity;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;
import com.selnevio.garvotor.service.RecorderService;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SyncDrawBoardClickListener implements View.OnClickListener {

    public final SelectNoteTypeActivity activity;

    public SyncDrawBoardClickListener(SelectNoteTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // isSaving is a static flag read at click time, and its value at that moment picks the
        // branch.
        if(RecorderService.isSaving) {//正在保存录音
            Toast.makeText(activity, activity.getResources().getString(R.string.home_save_tips), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, SyncDrawBoardActivity.class);
            intent.putExtra("IS_DEBUG", true);
            activity.startActivityForResult(intent, 2001);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
