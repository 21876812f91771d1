/*
 * Resets the search filter on click. The filter label and the activity's filter type both become
 * "1", and the filter dialog, when one was given, is dismissed, all between the instrumentation
 * enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.note.ui.widget.dialog.FilterBottomDialog;

@NBSInstrumented
public class SearchResetClickListener2 implements View.OnClickListener {
    public final SearchActivity activity;
    public final FilterBottomDialog dialog;

    public SearchResetClickListener2(SearchActivity activity, FilterBottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SearchActivity.getFilterTextView(activity).setText("1");
        SearchActivity.setFilterType(activity, "1");
        // A null dialog is allowed; in that case only the filter values are reset.
        if (dialog != null) {
            dialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
