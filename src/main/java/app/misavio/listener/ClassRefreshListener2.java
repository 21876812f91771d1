/*
 * Turns an action callback into a reload of the homework list held by the given fragment.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;

public class ClassRefreshListener2 implements ActionCallback {
    public final HomeworkListFragment2 fragment;

    public ClassRefreshListener2(HomeworkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // Each action triggers a full list reload; no paging or state is kept here.
        HomeworkListFragment2.reloadHomeworkList(fragment);
    }
}
