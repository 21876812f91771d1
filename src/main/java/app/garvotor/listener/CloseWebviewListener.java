/*
 * Closes the help web view screen when the bound view is clicked, by finishing the activity passed
 * in at construction.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.HelperWebview;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 关闭webview按钮点击回调
 */
@NBSInstrumented
public class CloseWebviewListener implements View.OnClickListener {

    public final HelperWebview webview;

    public CloseWebviewListener(HelperWebview helperWebview) {
        webview = helperWebview;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the finish call, so the exit runs only
        // once finish returns normally.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        webview.finish();
        NBSActionInstrumentation.onClickEventExit();
    }

}
