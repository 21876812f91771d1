/*
 * Toggles the selection of every history tag, using the select-all button's own label as the
 * state. When the label reads the select-all text, all tags are selected; otherwise all are
 * unselected. The label and the remove button's background switch with it: red once everything is
 * selected, grey once nothing is.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HistorySelectAllClickListener implements View.OnClickListener {

    public final HistoryManagementActivity activity;

    public HistorySelectAllClickListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The label comparison is the only state kept; any other label, such as the cancel text,
        // takes the unselect branch.
        if(HistoryManagementActivity.getSelectAllButton(activity).getText().equals(activity.getString(R.string.search_all_select))) {
            // The label and background are set inside the loop, so with zero tags neither changes.
            for (int i = 0; i < HistoryManagementActivity.getTagLayout(activity).getTags().size(); i++) {
                HistoryManagementActivity.getTagLayout(activity).selectTag(i);
                HistoryManagementActivity.getSelectAllButton(activity).setText(activity.getString(R.string.search_all_select_cancel));
                View	deleteBtn =	activity.findViewById(R.id.remove_btn);
                deleteBtn.setBackground(activity.getResources().getDrawable(R.drawable.circle_red_corner));
            }
        }
        else {
            for (int i = 0; i < HistoryManagementActivity.getTagLayout(activity).getTags().size(); i++) {
                HistoryManagementActivity.getTagLayout(activity).unselectTag(i);
                HistoryManagementActivity.getSelectAllButton(activity).setText(activity.getString(R.string.search_all_select));
                View deleteBtn =	activity.findViewById(R.id.remove_btn);
                deleteBtn.setBackground(activity.getResources().getDrawable(R.drawable.circle_grey_corner));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
