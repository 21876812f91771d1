/*
 * Acts on the result of a note query for a class and a person. A found note and a missing note
 * each send a different action, both as explicit broadcasts to ElnorenRecorderReceiver that carry
 * classId and personId as extras. A failed query shows a short toast.
 */
package app.service;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import app.listeners.ResultCallback;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.broadcast.ElnorenRecorderReceiver;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.CheckJudgeClassIntentService;

public class CheckClassCallback implements ResultCallback<NoteInfo> {
    public final CheckJudgeClassIntentService service;

    public final String personId;
    public final String classId;

    public CheckClassCallback(CheckJudgeClassIntentService service, String classId, String personId) {
        this.service = service;
        this.classId = classId;
        this.personId = personId;
    }

    @Override
    public void onSuccess(NoteInfo data) {
        // A non-null result selects the action ending in view_recorder_service, and null selects
        // the one ending in add_recorder_activity.
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtra("classId", classId);
            intent.putExtra("personId", personId);
            // The explicit component means only ElnorenRecorderReceiver gets the broadcast,
            // whatever the action.
            intent.setComponent(new ComponentName(service, ElnorenRecorderReceiver.class));
            intent.setAction("com.elnoren.lubo.view_recorder_service");
            service.sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("classId", classId);
            intent.putExtra("personId", personId);
            intent.setComponent(new ComponentName(service, ElnorenRecorderReceiver.class));
            intent.setAction("com.elnoren.lubo.add_recorder_activity");
            service.sendBroadcast(intent);
        }
    }

    @Override
    public void onError(String msg) {
        IntentService service = this.service;
        // The service serves as the Context that the toast and the string lookup need.
        Toast.makeText(service,service.getString(R.string.query_data_error), Toast.LENGTH_SHORT).show();
    }
}
