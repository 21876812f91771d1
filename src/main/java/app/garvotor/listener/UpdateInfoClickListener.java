/*
 * Opens the update details in the in-app web page screen: the update dialog is closed first, then
 * the web page activity is started with the stored URL and a localized title.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UpdateInfoClickListener implements View.OnClickListener {

    public final NoteListActivity activity;
    public final String url;

    public UpdateInfoClickListener(final NoteListActivity activity,
                                   final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing before starting the new screen means no dialog is left over the note list
        // when the user returns.
        if (NoteListActivity.getUpdateDialog(activity) != null) {
            NoteListActivity.getUpdateDialog(activity).dismiss();
        }
        final Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", activity.getString(R.string.fast_note_update_info));
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
