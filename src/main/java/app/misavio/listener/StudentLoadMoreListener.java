/*
 * Load-more handler for the student list footer: in search mode it calls searchStudents, otherwise
 * it calls loadStudentList with false.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.fanzhou.widget.ListFooter;

public class StudentLoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final ClassManageFragment owner;

    public StudentLoadMoreListener(ClassManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // The mode is checked on each load-more, so entering or leaving search changes which call
        // the next one makes.
        if (ClassManageFragment.isSearchMode(owner)) {
            ClassManageFragment.searchStudents(owner);
        } else {
            ClassManageFragment.loadStudentList(owner, false);
        }
    }
}
