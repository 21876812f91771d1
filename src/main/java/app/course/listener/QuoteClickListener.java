/*
 * Runs FolderChildListActivity's quote action when the quote button is clicked, inside
 * NBSActionInstrumentation enter and exit calls.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 引用点击
 */
@NBSInstrumented
public class QuoteClickListener implements View.OnClickListener {
    public final FolderChildListActivity activity;

    public QuoteClickListener(FolderChildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The id check means clicks from any other view using this listener are ignored.
        if (v.getId() == R.id.btn_quote) {
            FolderChildListActivity.quoteSelected(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
