/*
 * Builds the swipe menu for each row of the class list from the activity's labels, so every row
 * gets the same right-hand items, since the position is not used; nothing is added to the left
 * menu.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

import app.teaching.model.LabelCount;

public class ClassListSwipeMenuCreator implements com.yanzhenjie.recyclerview.SwipeMenuCreator {

    public final CourseClazzListActivity activity;

    public ClassListSwipeMenuCreator(CourseClazzListActivity activity) {
        this.activity = activity;
    }

    // Adds one menu item per label to the right-hand swipe menu
    @Override
    public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int position) {
        for (LabelCount labelCount : CourseClazzListActivity.getLabels(activity)) {
            // Each label's count value is resolved through getColor as a color resource and handed
            // to the activity's buildMenuItem together with the label text.
            rightMenu.addMenuItem(CourseClazzListActivity.buildMenuItem(activity, labelCount.label, activity.getResources().getColor(labelCount.count)));
        }
    }
}
