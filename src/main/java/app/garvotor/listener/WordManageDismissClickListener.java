/*
 * Closes the word management delete dialog when clicked, without deleting anything or changing the
 * phrase list.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.WordManageActivity;

public class WordManageDismissClickListener implements View.OnClickListener
{
    public final WordManageActivity activity;
    public WordManageDismissClickListener(WordManageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is dismissed only when the activity has created one.
        if(WordManageActivity.getDeleteDialog(activity) != null)
        {
            WordManageActivity.getDeleteDialog(activity).dismiss();
        }
    }
}
