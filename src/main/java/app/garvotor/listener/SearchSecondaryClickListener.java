/*
 * Runs the search screen's second-level search on click. It delegates to the activity's static
 * searchSecondary between the instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 二级搜索按钮监听器
 *
 */
@NBSInstrumented
public class SearchSecondaryClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchSecondaryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SearchActivity.searchSecondary(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
