/*
 * Closes the search screen when the bound view is clicked, by finishing the SearchActivity between
 * instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
 /*
  * 搜索页,关闭搜索页
  * */
 public class SearchCloseClickListener implements View.OnClickListener {

    public final  SearchActivity searchActivity;

    public SearchCloseClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // finish only asks the activity to close, so the exit call below still runs in this
        // handler.
        searchActivity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
