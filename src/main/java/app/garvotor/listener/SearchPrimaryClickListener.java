/*
 * Runs the search screen's first-level search on click. It delegates to the activity's static
 * searchPrimary between the instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 一级搜索按钮监听器
 *
 */
@NBSInstrumented
public class SearchPrimaryClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchPrimaryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SearchActivity.searchPrimary(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
