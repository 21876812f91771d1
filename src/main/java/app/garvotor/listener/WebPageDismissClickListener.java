package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the quote dialog on the web page when it is set. A null dialog leaves the click a
 * no-op between the instrumentation calls.
 */
@NBSInstrumented
public class WebPageDismissClickListener implements View.OnClickListener {
    private final WebPageActivity activity;

    public WebPageDismissClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (WebPageActivity.getQuoteDialog(activity) != null){
            WebPageActivity.getQuoteDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
