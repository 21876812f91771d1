/*
 * Sets the search result count to 5 from the bottom sheet: the count label shows 5, a search runs
 * with that count, and the sheet is closed.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import app.ui.dialog.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchFiveListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final BottomSheetDialog dialog;

    public SearchFiveListener(final SearchActivity activity, final BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Label and search use the same string, so what is shown matches what was searched with.
        SearchActivity.getCountView(activity).setText("5");
        SearchActivity.searchWithCount(activity, "5");
        // With a null dialog only the label and the search change.
        if (dialog != null) {
            dialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
