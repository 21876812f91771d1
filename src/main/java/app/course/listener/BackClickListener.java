/*
 * Makes a view click act like the back key by calling onBackPressed on the held
 * FolderChildListActivity, bracketed by NBSActionInstrumentation enter and exit calls so the click
 * is recorded.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回箭头点击
 */
@NBSInstrumented
public class BackClickListener implements View.OnClickListener {
    public final FolderChildListActivity activity;

    public BackClickListener(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
