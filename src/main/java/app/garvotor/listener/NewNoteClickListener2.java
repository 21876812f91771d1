/*
 * Hides the note screen's menu layout, records it as hidden, refreshes the note web helper and
 * closes the more popup if one is open.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.NewNoteActivity;

public class NewNoteClickListener2 implements View.OnClickListener
{
    public final NewNoteActivity activity;

    public NewNoteClickListener2(NewNoteActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NewNoteActivity.getMenuLayout(activity).setVisibility(View.GONE);
        NewNoteActivity.setMenuHidden(activity, true);
        NewNoteActivity.getNoteWebHelper(activity).refresh(activity);
        // The popup is dismissed only when it has been created.
        if(NewNoteActivity.getMorePopup(activity) != null)
        {
            NewNoteActivity.getMorePopup(activity).dismiss();
        }
    }
}
