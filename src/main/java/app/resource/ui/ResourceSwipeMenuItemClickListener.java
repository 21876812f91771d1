package app.resource.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;

import app.common.util.StringUtils;

/**
 * Runs the swipe menu action picked on a SubjectFragment row. Rows of catalog 100000017 use
 * positions 0 to 3 and other rows use 0 to 2, so the same position means different actions.
 */
public class ResourceSwipeMenuItemClickListener implements a.Q.a.m_2 {
    public final SubjectFragment fragment;

    public ResourceSwipeMenuItemClickListener(SubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a.Q.a.p holder, int position) {
        // Repeated fast taps are dropped before any work is done.
        if (CommonUtils.isFastClick()) {
            return;
        }
        Resource resource = (Resource) SubjectFragment.getAdapter(fragment).getItem(position);
        int menuPosition = holder.c();

        if (StringUtils.isEqual(resource.getCataid(), "100000017")) {
            if (menuPosition == 0) {
                // Only topsign 0 and 1 send a request; any other value sends nothing.
                if (resource.getTopsign() == 0) {
                    ResourceManager2.getInstance().stick(SubjectFragment.getHostActivity(fragment),
                            SubjectFragment.getCurrentFolder(fragment), resource, SubjectFragment.getDataRefreshListener(fragment));
                } else if (resource.getTopsign() == 1) {
                    ResourceManager2.getInstance().unstick(SubjectFragment.getHostActivity(fragment),
                            SubjectFragment.getCurrentFolder(fragment), resource, SubjectFragment.getDataRefreshListener(fragment));
                }
                holder.a();
            } else if (menuPosition == 1) {
                // The resource is stored on the fragment first, since openMoveList takes no
                // resource.
                SubjectFragment.setPendingResource(fragment, resource);
                SubjectFragment.openMoveList(fragment);
                holder.a();
            } else if (menuPosition == 2) {
                if (StringUtils.isEqual(resource.getCataid(), "100000017")) {
                    SubjectFragment.openFolderEditor(fragment, resource);
                }
                holder.a();
            } else if (menuPosition == 3) {
                // holder.a() is not called on this branch; the holder is handed to
                // showDeleteConfirm instead.
                SubjectFragment.showDeleteConfirm(fragment, resource, holder);
            }
        } else {
            if (menuPosition == 0) {
                if (resource.getTopsign() == 0) {
                    ResourceManager2.getInstance().stick(SubjectFragment.getHostActivity(fragment),
                            SubjectFragment.getCurrentFolder(fragment), resource, SubjectFragment.getDataRefreshListener(fragment));
                } else if (resource.getTopsign() == 1) {
                    ResourceManager2.getInstance().unstick(SubjectFragment.getHostActivity(fragment),
                            SubjectFragment.getCurrentFolder(fragment), resource, SubjectFragment.getDataRefreshListener(fragment));
                }
                holder.a();
            } else if (menuPosition == 1) {
                SubjectFragment.setPendingResource(fragment, resource);
                SubjectFragment.openMoveList(fragment);
                holder.a();
            } else if (menuPosition == 2) {
                SubjectFragment.showDeleteConfirm(fragment, resource, holder);
            }
        }

    }


}
