/*
 * Select-all toggle for the word manage screen, driven by the button's own label. When the label
 * reads the select-all string, every phrase is selected, the label switches to cancel and the
 * delete button turns red. When it reads the cancel string, every phrase is deselected and the
 * button goes back to grey.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WordManageSelectAllClick implements View.OnClickListener {

    public final WordManageActivity activity;

    public WordManageSelectAllClick(WordManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        String select_all = WordManageActivity.getSelectAllView(activity).getText().toString();
        // Labels are compared case-insensitively with the current localised strings. A label that
        // matches neither leaves everything unchanged.
        if (select_all.equalsIgnoreCase(activity.getString(R.string.search_all_select))) {
            for (int i = 0; i < WordManageActivity.getPhraseList(activity).size(); i++) {
                WordManageActivity.getPhraseList(activity).get(i).setSelected(true);
            }
            // notifyDataSetChanged is needed because the selected flags were changed on the list
            // items directly, not through the adapter.
            WordManageActivity.getAdapter(activity).notifyDataSetChanged();
            WordManageActivity.getSelectAllView(activity).setText(activity.getString(R.string.search_all_select_cancel));
            WordManageActivity.getDeleteButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.circle_red_corner));
        } else if (select_all.equalsIgnoreCase(activity.getString(R.string.search_all_select_cancel))) {
            for (int i = 0; i < WordManageActivity.getPhraseList(activity).size(); i++) {
                WordManageActivity.getPhraseList(activity).get(i).setSelected(false);
            }
            WordManageActivity.getAdapter(activity).notifyDataSetChanged();
            WordManageActivity.getSelectAllView(activity).setText(activity.getString(R.string.search_all_select));
            WordManageActivity.getDeleteButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.circle_grey_corner));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
