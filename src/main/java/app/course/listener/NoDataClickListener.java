/*
 * Serves as click listener for two views of a TopicController: the no-data text reloads data
 * unless select mode is on, and the controller's action view runs its action handler.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 无数据的时候的页面文本点击
 */
@NBSInstrumented
public class NoDataClickListener implements View.OnClickListener {
    public final TopicController owner;

    public NoDataClickListener(TopicController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.noDataTv) {
            if (!owner.isSelectMode()) {
                owner.reload();
            }
        } else if (v == TopicController.getActionView(owner)) {
            TopicController.onActionViewClick(owner);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
