/*
 * Opens NoticeEmitSearchActivity from the notice list. It passes the fragment's arguments plus the
 * show mode and a batch-forbidding flag, and awaits a result under request code 18.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeEmitSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener2 implements View.OnClickListener {

    public final NoticeListFragment2 fragment;

    public SearchClickListener2(NoticeListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(NoticeListFragment2.getHostContext(fragment), NoticeEmitSearchActivity.class);
        // When arguments exist, the puts below write into the fragment's own Bundle, so the added
        // keys stay on the fragment afterwards.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("isShow", fragment.showMode);
        args.putBoolean("forbidBatch", true);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, 18);
        NBSActionInstrumentation.onClickEventExit();
    }
}
