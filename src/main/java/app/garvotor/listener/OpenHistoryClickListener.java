/*
 * Opens the browsing history management screen from the search screen when the attached view is
 * clicked. The history activity is launched for a result with request code 1009, so the search
 * activity's onActivityResult can tell this launch's result apart from others.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 打开浏览历史界面监听器
 *
 */
@NBSInstrumented
public class OpenHistoryClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public OpenHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent history = new Intent(activity, HistoryManagementActivity.class);
        activity.startActivityForResult(history, 1009);
        NBSActionInstrumentation.onClickEventExit();
    }
}
