package app.resource.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.Objects;

/**
 * Builds a CourseListFragment row's right swipe menu from its catalog id and topsign; the left
 * menu is never filled.
 */
public class ResourceSwipeMenuCreator implements a.Q.a.q {
    public final CourseListFragment fragment;

    public ResourceSwipeMenuCreator(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a.Q.a.o leftMenu,
                  a.Q.a.o rightMenu,
                  int position) {
        Resource resource = CourseListFragment.getAdapter(fragment).getItem(position);
        // items of catalog 100000027 get no swipe menu
        if (Objects.equals(resource.getCataid(), "100000027")) {
            return;
        }

        // items of catalog 100000017 only offer edit and delete
        if (Objects.equals(resource.getCataid(), "100000017")) {
            // Edit then delete: this order must stay in step with positions 0 and 1 in
            // ResourceMenuItemClickListener.
            rightMenu.a(CourseListFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_Edit), R.drawable.ic_course_list_rename));
            rightMenu.a(CourseListFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_delete), R.drawable.ic_course_list_delete));
        } else {
            // Topsign 0 offers stick; any other value offers cancel stick.
            if (resource.getTopsign() == 0) {
                rightMenu.a(CourseListFragment.createMenuItem(fragment,
                        fragment.getResources().getString(R.string.common_stick), R.drawable.ic_course_list_stick));
            } else {
                rightMenu.a(CourseListFragment.createMenuItem(fragment,
                        fragment.getResources().getString(R.string.common_cancel_stick), R.drawable.ic_course_list_un_stick));
            }

            // Final order is stick toggle, move, delete, matching positions 0, 1 and 2 in
            // ResourceMenuItemClickListener.
            rightMenu.a(CourseListFragment.createMenuItem(fragment,
                    fragment.getResources().getString(com.fanzhou.R.string.common_move), R.drawable.ic_course_list_move));
            rightMenu.a(CourseListFragment.createMenuItem(fragment,
                    fragment.getResources().getString(R.string.common_delete), R.drawable.ic_course_list_delete));
        }
    }

}
