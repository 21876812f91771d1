/*
 * Toggles the selection of a phrase in the word management list when its view is clicked. It then
 * paints the delete button red if any phrase is selected and grey otherwise. The add, long-click
 * and phrase-click callbacks do nothing.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.selnevio.garvotor.entity.PhraseBean;

import app.note.adapter.WordListAdapter;

public class WordItemClickListener implements WordListAdapter.CommentPhraseCallback
{
    public final WordManageActivity activity;
    public WordItemClickListener(WordManageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAddClick(){}

    @Override
    public void onPhraseLongClick(String phrase){

    }

    @Override
    public void onPhraseClick(String phrase){}

    @Override
    public void onClick(View v){
        // The view's tag must hold the phrase's list position as an Integer.
        int position = (Integer) v.getTag();
        PhraseBean model = WordManageActivity.getPhraseList(activity).get(position);
        if (model.isSelected()) {
            model.setSelected(false);
        } else {
            model.setSelected(true);
        }

        // The button is reset to grey first and turned red by the scan below; for example,
        // deselecting one of two selected phrases keeps it red.
        WordManageActivity.getDeleteButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.circle_grey_corner));
        WordManageActivity.getPhraseList(activity).set(position, model);
        for (int i = 0; i < WordManageActivity.getPhraseList(activity).size(); i++) {
            if (WordManageActivity.getPhraseList(activity).get(i).isSelected()) {
                WordManageActivity.getDeleteButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.circle_red_corner));
            }
        }
        WordManageActivity.getPhraseAdapter(activity).notifyDataSetChanged();
    }
}
