/*
 * Filters item clicks in a ClassPPTFragment list and lets the fragment handle only those that
 * pass.
 */
package app.misavio.listener;

import android.view.View;

import app.recycler.swipe.ItemClickListener2;

public class CourseTaskItemClickListener implements ItemClickListener2 {

    public final ClassPPTFragment fragment;

    public CourseTaskItemClickListener(ClassPPTFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (fragment.isItemClickDisabled()) {
            return;
        }
        // A row whose topsign is 1 is skipped; the position serves only this check, since
        // handleItemClick receives just the fragment.
        if (ClassPPTFragment.getAdapter(fragment).getItem(position).getTopsign() == 1) {
            return;
        }
        ClassPPTFragment.handleItemClick(fragment);
    }
}
