/*
 * Resets the search filter on click. The count text and the activity's filter value are both set
 * back to "100", and the bottom sheet dialog is dismissed when one was given.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.ui.dialog.BottomSheetDialog;

/**
 * 重置点击事件
 */
@NBSInstrumented
public class SearchResetClickListener implements View.OnClickListener {

    public final SearchActivity searchActivity;
    public final BottomSheetDialog dialog;

    public SearchResetClickListener(SearchActivity searchActivity, BottomSheetDialog dialog) {
        this.searchActivity = searchActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The shown text and the stored filter value are set to the same string, so the label and
        // the filter stay in step.
        SearchActivity.getCountView(searchActivity).setText("100");
        SearchActivity.setFilterValue(searchActivity, "100");
        // A null dialog is allowed. In that case only the text and the filter value are reset.
        if (dialog != null) {
            dialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
