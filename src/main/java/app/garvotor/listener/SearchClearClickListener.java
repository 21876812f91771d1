/*
 * Click handler that clears the current search by calling SearchActivity.clearSearch, wrapped in
 * NBS click instrumentation.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClearClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All clearing logic sits in the activity, so this listener holds no state apart from its
        // activity.
        SearchActivity.clearSearch(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
