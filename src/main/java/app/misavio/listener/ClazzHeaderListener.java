package app.misavio.listener;

import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;

/**
 * Forwards each header action to the matching fragment method. This class keeps no state; all
 * behavior lives in the fragment.
 */
public class ClazzHeaderListener implements TeacherClazzListHeader.HeaderActionListener {
    public final TeacherClazzListFragment fragment;

    public ClazzHeaderListener(TeacherClazzListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderItemClick(HeaderItem item) {
        TeacherClazzListFragment.onHeaderItemClick(fragment, item);
    }

    @Override
    public void onAssistantClick() {
        TeacherClazzListFragment.showAssistant(fragment);
    }

    @Override
    public void onScreenCastClick() {
        TeacherClazzListFragment.showScreenCastMenu(fragment);
    }

    @Override
    public void onMenuClick() {
        TeacherClazzListFragment.showMenuItems(fragment);
    }
}
