/*
 * Popup menu listener that closes the menu, then routes the chosen item by its displayed label to
 * create folder, create item, batch edit with a null argument, or optional course. Matching uses
 * the label text, so the string resources compared here must be the ones used to build the menu. A
 * label that matches none of them only closes the menu.
 */
package app.resource.ui;

import com.elnoren.mobile.R;

import app.common.util.StringUtils;
import app.common.widget.ActionPopupMenu;

public class ToolbarMenuListener implements ActionPopupMenu.ItemListener {
    public final CourseResourceFragment2 fragment;

    public ToolbarMenuListener(CourseResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(String action) {
        CourseResourceFragment2.getPopupMenu(fragment).dismiss();

        if (StringUtils.isEqual(action, fragment.getString(R.string.create_folder))) {
            CourseResourceFragment2.createFolder(fragment);
        } else if (StringUtils.isEqual(action, fragment.getString(R.string.create_course))) {
            CourseResourceFragment2.createItem(fragment);
        } else if (StringUtils.isEqual(action, fragment.getString(com.fanzhou.R.string.common_batch_edit))) {
            CourseResourceFragment2.batchEdit(fragment, null);
        } else if (StringUtils.isEqual(action, fragment.getString(R.string.optional_course))) {
            CourseResourceFragment2.openOptionalCourse(fragment);
        }
    }
}
