package app.misavio.listener;

import android.view.View;

import app.recycler.swipe.ItemClickListener2;

/**
 * Ignores clicks while clicks are disabled and on items whose topsign is 1. handleItemClick does
 * not receive the position.
 */
public class CourseTaskItemClickListener implements ItemClickListener2 {

    public final CourseListFragment2 fragment;

    public CourseTaskItemClickListener(CourseListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (fragment.isItemClickDisabled()) {
            return;
        }
        if (CourseListFragment2.getAdapter(fragment).getItem(position).getTopsign() == 1) {
            return;
        }
        CourseListFragment2.handleItemClick(fragment);
    }
}
