/*
 * Delete-confirm handler for the recorder screen. When a recorder binder is bound, it stops the
 * recorder, sets the result and deletes the record. It then dismisses the delete dialog and
 * finishes the activity.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GarvoTorDeleteClick implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public GarvoTorDeleteClick(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // With no bound binder, no result is set and nothing is deleted, but the dialog still
        // closes and the screen still finishes.
        if (activity.recorderBinder != null) {
            activity.recorderBinder.getRecorder().stop();
            // Local notes send back the note id with isDelete true on the launching intent, while
            // other notes return a bare RESULT_OK.
            if (GarvoTorActivity.isLocal(activity)) {
                activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("noteId", GarvoTorActivity.getNoteId(activity)).putExtra("isDelete", true));
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            GarvoTorActivity.deleteRecord(activity);
        }

        if (GarvoTorActivity.getDeleteDialog(activity) != null) {
            GarvoTorActivity.getDeleteDialog(activity).dismiss();
        }
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();

    }
}
