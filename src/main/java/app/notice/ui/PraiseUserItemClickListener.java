/*
 * Item click listener for the praise-user list. It looks up the NotePraiseUser at the tapped
 * position through the activity's adapter and passes that user's uid and puid to the activity's
 * static openUser.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.note.NotePraiseUser;
import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseUserItemClickListener implements AdapterView.OnItemClickListener {

    public final NoticePraiseUserActivity activity;

    public PraiseUserItemClickListener(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        NotePraiseUser data =
                NoticePraiseUserActivity.getAdapter(activity).getItemAtPosition(position);
        // A position with no item is skipped; the instrumentation exit call below still runs, so
        // enter and exit stay paired.
        if (data != null){
            NoticePraiseUserActivity.openUser(activity, data.getUid(), data.getPuid());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
