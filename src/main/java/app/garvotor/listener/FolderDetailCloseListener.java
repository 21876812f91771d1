/*
 * Closes the folder detail screen when the attached view is clicked. It does this by finishing the
 * activity it was built with, between the instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.FolderDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 文件内容界面，关闭界面的监听器
 *
 */
@NBSInstrumented
public class FolderDetailCloseListener implements View.OnClickListener {
    public final FolderDetailActivity activity;

    public FolderDetailCloseListener(FolderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // finish() ends this screen and returns to whichever screen started it.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
