/*
 * Click handler that empties the gps info input and also sets the activity's stored gps info to
 * null.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.EditText;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClearInputClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchClearInputClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ((EditText) activity.findViewById(R.id.gps_info)).setText(null);
        // The stored value is cleared as well, so that it cannot disagree with the now-empty
        // field.
        SearchActivity.setGpsInfo(activity, null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
