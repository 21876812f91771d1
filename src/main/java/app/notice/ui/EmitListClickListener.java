/*
 * Click handler on the notice list fragment that opens NoticeEmitListActivity using the fragment's
 * app context. The activity is started for a result with request code 24 through the fragment, so
 * the result comes back to the fragment's onActivityResult rather than the activity's.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeEmitListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EmitListClickListener implements View.OnClickListener {
    public final NoticeListFragment2 owner;

    public EmitListClickListener(NoticeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(NoticeListFragment2.getAppContext(owner), NoticeEmitListActivity.class);
        owner.startActivityForResult(intent, 24);
        NBSActionInstrumentation.onClickEventExit();
    }
}
