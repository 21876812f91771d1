/*
 * Click handler in the notice list fragment that opens the browse screen for drafts and waits for
 * its result under request code 25. The NBSActionInstrumentation enter and exit calls wrap the
 * click body.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeToBeSendClickListener implements View.OnClickListener{

    public final NoticeListFragment2 fragment;

    public NoticeToBeSendClickListener(NoticeListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click body and must stay paired around it.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        Intent intent = new Intent(NoticeListFragment2.getHostContext(fragment), NoticeBrowseActivity.class);
        fragment.startActivityForResult(intent,25);
        NBSActionInstrumentation.onClickEventExit();
    }
}
