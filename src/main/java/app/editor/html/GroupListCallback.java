/*
 * Receives the selected groups and inserts them into the editor.
 */
package app.editor.html;

import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.List;

import app.mobile.listener.OnGroupsSelectedListener;

public class GroupListCallback implements OnGroupsSelectedListener {
    public final RichEditorFragment editor;

    public GroupListCallback(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onSelected(List<Group> list) {
        // The selection is copied before the caller's list is cleared, so insertGroups still gets
        // the chosen groups while the caller's list ends up empty.
        List<Group> copied = new ArrayList<>();
        copied.addAll(list);
        list.clear();
        RichEditorFragment.insertGroups(editor, copied);
    }
}
