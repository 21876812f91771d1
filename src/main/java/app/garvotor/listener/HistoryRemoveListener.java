/*
 * Click handler for the history manager's remove action. It drops the selected tags' texts from
 * the history string set kept in SharedPreferences under history_datas, removes those tags from
 * the tag container, and writes the trimmed set back. Selected positions index the activity's
 * history list, so that list must be in the same order as the tags shown. The remove dialog, if
 * any, is dismissed even when nothing was removed.
 */
package app.garvotor.listener;

import android.content.SharedPreferences;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@NBSInstrumented
public class HistoryRemoveListener implements View.OnClickListener {
    private final HistoryManagementActivity activity;

    public HistoryRemoveListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Positions are read before any tag is removed, so they still match indices in the history
        // list.
        List<Integer> positions = HistoryManagementActivity.getTagContainer(activity).getSelectedTagViewPositions();
        // A missing key yields an empty set, so nothing is removed. A copy: the stored set stays as
        // the manager shows it until the removal is written.
        Set<String> historySet = new HashSet<String>(HistoryManagementActivity.getHistoryPrefs(activity).getStringSet("history_datas", new HashSet<String>()));
        if (positions != null && HistoryManagementActivity.getHistoryList(activity) != null && historySet != null) {
            for (int i = 0; i < positions.size(); i++) {
                int position = positions.get(i);
                // A position past the end of the history list is skipped rather than throwing. For
                // example, with 3 entries, position 3 is ignored.
                if (position < HistoryManagementActivity.getHistoryList(activity).size())
                    historySet.remove(HistoryManagementActivity.getHistoryList(activity).get(position));
            }
            // The selection is read again after each removal, because removing a tag can renumber
            // the ones after it. The loop ends once no tag is selected.
            while (HistoryManagementActivity.getTagContainer(activity).getSelectedTagViewPositions().size()>0) {
                HistoryManagementActivity.getTagContainer(activity).removeTag(HistoryManagementActivity.getTagContainer(activity).getSelectedTagViewPositions().get(0));
            }
            SharedPreferences.Editor editor = HistoryManagementActivity.getHistoryPrefs(activity).edit();
            // commit writes synchronously and returns whether the write succeeded.
            editor.putStringSet("history_datas", historySet);
            editor.commit();
            // Grey marks the button as having nothing selected, the same state HistoryTagListener
            // sets when the last selection is cleared.
            activity.findViewById(R.id.remove_btn).setBackground(activity.getResources().getDrawable(R.drawable.circle_grey_corner));
        }
        if (HistoryManagementActivity.getRemoveDialog(activity) != null) {
            HistoryManagementActivity.getRemoveDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
