package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

import java.util.Objects;

import app.common.util.StringUtils;

/**
 * Runs the swipe action picked on a CourseListFragment row, with positions in the order built by
 * ResourceSwipeMenuCreator.
 */
public class ResourceMenuItemClickListener implements a.Q.a.m_2 {
    public final CourseListFragment fragment;

    public ResourceMenuItemClickListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a.Q.a.p holder, int position) {
        Resource resource = CourseListFragment.getAdapter(fragment).getItem(position);
        int menuPosition = holder.c();
        if (Objects.equals(resource.getCataid(), "100000017")) {
            if (menuPosition == 0) {
                if (StringUtils.isEqual(resource.getCataid(), "100000017")) {
                    CourseListFragment.renameFolder(fragment, resource);
                }
            } else if (menuPosition == 1) {
                fragment.removeResource(resource);
            }
        } else {
            if (menuPosition == 0) {
                CourseListFragment.toggleTopsign(fragment, resource);
            } else if (menuPosition == 1) {
                CourseListFragment.moveResource(fragment, resource);
            } else if (menuPosition == 2) {
                CourseListFragment.deleteResource(fragment, resource);
            }
        }
        // Refresh runs after every click, including positions that matched no action.
        CourseListFragment.getOperator(fragment).refresh();
    }


}
