/*
 * Operation that opens the course list from the fragment's activity, passing 0 as the second
 * argument to CourseEntryLauncher.openCourseList.
 */
package app.group.ui;

import app.action.core.Operation;
import app.resource.ui.CourseEntryLauncher;

public class FlowerRankOperation implements Operation {
    public final MineFragment fragment;

    public FlowerRankOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        CourseEntryLauncher.openCourseList(fragment.getActivity(), 0);
    }
}
