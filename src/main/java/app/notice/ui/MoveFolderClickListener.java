/*
 * Handles the confirm click on the move-folder screen. It ignores rapid repeat clicks, then either
 * refuses the move or starts it through the activity.
 */
package app.notice.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.base.util.ToastUtils;

@NBSInstrumented
public class MoveFolderClickListener implements View.OnClickListener {

    public final MoveNoticeFolderActivity activity;

    public MoveFolderClickListener(MoveNoticeFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A click within 300 ms of the last one is dropped. The instrumentation exit is called
        // before returning so that enter and exit stay paired.
        if (CommonUtils.isFastClick(300L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A move into the folder the notices are in is refused with a toast. Otherwise the move
        // starts.
        if (MoveNoticeFolderActivity.getSelectedFolder(activity) != null && MoveNoticeFolderActivity.getSelectedFolder(activity).getId() == MoveNoticeFolderActivity.getCurrentFolderId(activity)) {
            ToastUtils.show(activity, "同一目录下不能移动");
        } else {
            MoveNoticeFolderActivity.moveToFolder(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
