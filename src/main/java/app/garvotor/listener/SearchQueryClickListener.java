/*
 * Runs a search on click. It reads the current text from the search activity and hands it to the
 * activity's search helper, so the query is whatever getSearchText returns at the moment of the
 * click.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 执行搜索按钮监听器
 *
 */
@NBSInstrumented
public class SearchQueryClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchQueryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        //执行搜索动作
        SearchActivity.getSearchHelper(activity).search(SearchActivity.getSearchText(activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
