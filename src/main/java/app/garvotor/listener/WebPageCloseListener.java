/*
 * Closes the web page screen on click by finishing its activity, which returns to the screen that
 * opened it. The instrumentation calls wrap the click.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭网页界面的监听器
 *
 */
@NBSInstrumented
public class WebPageCloseListener implements View.OnClickListener {
    public final WebPageActivity activity;

    public WebPageCloseListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
