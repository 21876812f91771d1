/*
 * Routes a popup menu pick on the main course screen to a fragment action. It compares the chosen
 * label against the fragment's localized strings for create folder, create course, batch edit,
 * optional course and import course.
 */
package app.resource.ui;

import app.common.menu.MenuPopup;

import com.elnoren.mobile.R;

import app.common.util.StringUtils;

public class CourseMenuClickListener implements MenuPopup.MenuItemListener {
    public final MainCourseFragment fragment;

    public CourseMenuClickListener(MainCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(String labelText) {
        // The labels are fetched at click time and checked in order, so the first match wins. A
        // label that matches none of the five does nothing.
        if (StringUtils.isEqual(labelText, fragment.getString(R.string.create_folder))) {
            MainCourseFragment.createFolder(fragment);
        } else if (StringUtils.isEqual(labelText, fragment.getString(R.string.create_course))) {
            fragment.openCreateCourse();
        } else if (StringUtils.isEqual(labelText, fragment.getString(com.fanzhou.R.string.common_batch_edit))) {
            MainCourseFragment.openBatchEdit(fragment, null);
        } else if (StringUtils.isEqual(labelText, fragment.getString(R.string.optional_course))) {
            MainCourseFragment.openOptionalCourse(fragment);
        } else if (StringUtils.isEqual(labelText, fragment.getString(R.string.import_course))) {
            MainCourseFragment.openImportCourse(fragment);
        }
    }

}
