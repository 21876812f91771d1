package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;

import app.teaching.model.LabelCount;

public class ClassListSwipeMenuCreator implements a.Q.a.q {

    public final CourseClazzListActivity activity;

    public ClassListSwipeMenuCreator(CourseClazzListActivity activity) {
        this.activity = activity;
    }

    // Adds one menu item per label to the right-hand swipe menu
    @Override
    public void a(a.Q.a.o leftMenu, a.Q.a.o rightMenu, int position) {
        for (LabelCount labelCount : CourseClazzListActivity.getLabels(activity)) {
            rightMenu.a(CourseClazzListActivity.buildMenuItem(activity, labelCount.label, activity.getResources().getColor(labelCount.count)));
        }
    }
}
