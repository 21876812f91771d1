/*
 * Wraps another click listener so that each click first runs the wrapped listener and then
 * dismisses the activity's menu popup if one exists.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 先执行原点击事件，再关闭弹窗
 */
@NBSInstrumented
public class ChainedPopupClickListener implements View.OnClickListener {
    private final GarvoTorActivity activity;
    private final View.OnClickListener listener;

    /**
     * @param activity 所在页面
     * @param listener 原点击事件
     */
    public ChainedPopupClickListener(GarvoTorActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null wrapped listener is allowed; the click then only closes the menu popup.
        if(listener!=null) {
            listener.onClick(v);
        }

        // Dismissal comes after the wrapped action, and it is skipped when getMenuPopup returns
        // null.
        if (GarvoTorActivity.getMenuPopup(activity) != null) {
            GarvoTorActivity.getMenuPopup(activity).dismiss();
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
