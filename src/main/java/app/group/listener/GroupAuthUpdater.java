package app.group.listener;

import android.content.Context;
import android.preference.PreferenceManager;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.note.NoteBook;

import java.util.List;

/**
 * Sets the topic composer's member option from the group's rights (addMem 1: open), and keeps
 * whether the notebook a note was last written into may be written into by others
 * ("note_last_operable").
 */
public class GroupAuthUpdater {

    public void update(CreateTopicActivity activity, Group group) {
        boolean canAdd = group != null && group.getGroupAuth() != null && group.getGroupAuth().getAddMem() == 1;
        CreateTopicActivity.getOptionView(activity).setAddMemberEnabled(canAdd);
    }

    public void update(Context context, NoteBook book) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("note_last_operable", book.getOperable()).apply();
    }

    /** The user's recent forward targets, newest first: page (from 1) of the given size. */
    public List<ForwardHistory> getForwardHistories(Context context, int page, int size) {
        List<ForwardHistory> all = ForwardHistory.load(context);
        int from = Math.min((page - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }
}
