/*
 * Asks the user to confirm, in a ConfirmDialog on the owner's host activity, before a cancel
 * action runs. Rapid repeat clicks are dropped. The positive button gets a
 * MoveFolderConfirmListener built from this listener, which can read owner and resource through
 * the public fields.
 */
package app.notice.ui;

import android.view.View;

import app.common.dialog.ConfirmDialog;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CollectCancelClickListener implements View.OnClickListener {

    public final NoticeDetailActivity owner;
    public final Resource resource;

    public CollectCancelClickListener(NoticeDetailActivity owner, Resource resource) {

        this.owner = owner;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A fast repeat click returns early, but onClickEventExit must still run so the
        // instrumentation enter and exit calls stay paired.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(NoticeDetailActivity.getHostActivity(owner));
        dialog.setMessage("真的要取消收藏吗?")
              .setPositiveButton(R.string.ok, new MoveFolderConfirmListener(this))
              .setNegativeButton(R.string.cancel, null)
              .show();
        NBSActionInstrumentation.onClickEventExit();
    }

}
