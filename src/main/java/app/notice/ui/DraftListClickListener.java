/*
 * Opens the notice draft list from the notice list fragment. The fragment's judgeNoticeList flag
 * is passed on as an extra.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeDraftListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DraftListClickListener implements View.OnClickListener {

    public final NoticeListFragment2 host;

    public DraftListClickListener(NoticeListFragment2 fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the whole handler. Any code added here
        // must stay between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(NoticeListFragment2.getHostContext(host), NoticeDraftListActivity.class);
        intent.putExtra("judgeNoticeList", host.judgeNoticeList);
        // Request code 23 returns the draft screen's result to this fragment.
        host.startActivityForResult(intent, 23);
        NBSActionInstrumentation.onClickEventExit();
    }
}
