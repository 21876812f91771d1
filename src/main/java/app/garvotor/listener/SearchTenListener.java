/*
 * Sets the search result count to 10 from the bottom sheet: the count label shows 10, a search
 * runs with that count, and the sheet is closed.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import app.ui.dialog.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchTenListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final BottomSheetDialog dialog;

    public SearchTenListener(final SearchActivity activity,
                             final BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The same string goes to the label and to the search, so the two cannot disagree.
        SearchActivity.getCountView(activity).setText("10");
        SearchActivity.searchWithCount(activity, "10");
        // A null dialog is skipped; the count and the search still take effect.
        if (dialog != null) {
            dialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
