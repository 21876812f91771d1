/*
 * Holds a fragment and a group name, and on confirmation calls HomeworkListFragment2.deleteGroup
 * for that name.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;

public class GroupDeleteConfirmListener implements ActionCallback {

    public final HomeworkListFragment2 fragment;
    public final String name;

    public GroupDeleteConfirmListener(HomeworkListFragment2 fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onAction() {
        HomeworkListFragment2.deleteGroup(fragment, name);
    }
}
