/*
 * Dismisses the web page activity's popup on click, if one exists. Without the null check, a click
 * with no popup would throw.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 弹窗关闭监听
 */
@NBSInstrumented
public class WebPageDismissListener implements View.OnClickListener {

    public final WebPageActivity activity;

    public WebPageDismissListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (WebPageActivity.getPopup(activity) != null) {
            WebPageActivity.getPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
