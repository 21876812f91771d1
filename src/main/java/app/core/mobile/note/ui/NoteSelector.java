package app.core.mobile.note.ui;

import android.app.Activity;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.note.NoteBook;

/**
 * Resolves a recent target to the user's group (loading the groups), and hands it on.
 */
public class NoteSelector {

    public interface Callback {
        void onNoteBookSelected(NoteBook noteBook, boolean finish);

        void onGroupSelected(Group group, boolean finish);
    }

    public static void show(Activity activity, ForwardHistory history, Callback callback, boolean finish) {
        GroupManager.getInstance(activity).loadGroups(activity, new GroupManager.OnLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(boolean result, String msg) {
                for (Group group : GroupManager.getInstance(activity).getGroups()) {
                    if (group.getId().equals(history.getId())) {
                        callback.onGroupSelected(group, finish);
                        return;
                    }
                }
                // no longer one of the user's groups: nothing is chosen
                callback.onNoteBookSelected(null, finish);
            }
        });
    }
}
