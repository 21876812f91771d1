/*
 * Forwards the four header events (item click, assistant, screen cast, menu) from the teacher
 * class list header to matching static methods on the class home fragment. No state is kept here
 * beyond the fragment reference.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassHomeFragment;
import app.misavio.mobile.course.listener.ClassHomeFragment;

import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;

public class ClazzHeaderListener implements TeacherClazzListHeader.HeaderActionListener {
    public final ClassHomeFragment fragment;

    public ClazzHeaderListener(ClassHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderItemClick(HeaderItem item) {
        // Passes the clicked header item through unchanged, so the fragment decides what each item
        // does.
        ClassHomeFragment.onHeaderItemClick(fragment, item);
    }

    @Override
    public void onAssistantClick() {
        ClassHomeFragment.showAssistant(fragment);
    }

    @Override
    public void onScreenCastClick() {
        ClassHomeFragment.showScreenCastMenu(fragment);
    }

    @Override
    public void onMenuClick() {
        ClassHomeFragment.showMenuItems(fragment);
    }
}
