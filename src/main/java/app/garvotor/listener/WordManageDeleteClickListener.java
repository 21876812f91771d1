/*
 * Deletes every selected phrase. Their ids are collected while they are removed from the shared
 * list, the adapter redraws, and deletePhrases receives the keyword and the ids. If the list ends
 * up empty, the list views and delete button are hidden in favor of the empty view. The result is
 * then set to OK, the button turns grey and the delete dialog closes.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WordManageDeleteClickListener implements View.OnClickListener
{
    public final String keyword;
    public final WordManageActivity activity;

    public WordManageDeleteClickListener(WordManageActivity activity, String keyword)
    {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v)
    {
        List ids = new ArrayList();
        Iterator it = WordManageActivity.getPhraseList(activity).iterator();
        while(it.hasNext()) {
            PhraseBean model = (PhraseBean) it.next();
            if(model.isSelected())
            {
                ids.add(model.getPhraseid());
                // Removing through the iterator keeps the loop valid while the list shrinks.
                it.remove();
            }
        }
        WordManageActivity.getPhraseAdapter(activity).notifyDataSetChanged();
        // deletePhrases is called even when no phrase was selected, with an empty id list.
        WordManageActivity.deletePhrases(activity, keyword, ids);
        if(WordManageActivity.getPhraseList(activity).size() == 0)
        {
            WordManageActivity.getDeleteButton(activity).setVisibility(View.GONE);
            WordManageActivity.getPhraseListView(activity).setVisibility(View.GONE);
            WordManageActivity.getBottomLayout(activity).setVisibility(View.GONE);
            WordManageActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
        activity.setResult(Activity.RESULT_OK);
        WordManageActivity.getDeleteButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.circle_grey_corner));
        if(WordManageActivity.getDeleteDialog(activity) != null)
        {
            WordManageActivity.getDeleteDialog(activity).dismiss();
        }
    }
}
