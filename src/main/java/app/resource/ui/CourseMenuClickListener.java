package app.resource.ui;

import app.common.menu.MenuPopup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import app.common.util.StringUtils;

/**
 * Maps a popup label back to its action by comparing it with the localized strings. A label that
 * matches none of them does nothing.
 */
public class CourseMenuClickListener implements MenuPopup.MenuItemListener {
    public final MainCourseFragment fragment;

    public CourseMenuClickListener(MainCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(String labelText) {
        if (StringUtils.isEqual(labelText, fragment.getString(R.string.create_folder))) {
            MainCourseFragment.createFolder(fragment);
        } else if (StringUtils.isEqual(labelText, fragment.getString(R.string.create_course))) {
            fragment.openCreateCourse();
        } else if (StringUtils.isEqual(labelText, fragment.getString(com.fanzhou.R.string.common_batch_edit))) {
            // The cast fixes the type of the null argument to Resource.
            MainCourseFragment.openBatchEdit(fragment, (Resource) null);
        } else if (StringUtils.isEqual(labelText, fragment.getString(R.string.optional_course))) {
            MainCourseFragment.openOptionalCourse(fragment);
        } else if (StringUtils.isEqual(labelText, fragment.getString(R.string.import_course))) {
            MainCourseFragment.openImportCourse(fragment);
        }
    }

}
