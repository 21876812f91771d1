/*
 * Routes popup menu picks by comparing the item text with localized strings. The new-folder label
 * calls createFolder and the edit label calls showEditMode. Any other text, and rapid repeat taps,
 * do nothing.
 */
package app.notice.ui;

import app.common.widget.ActionPopupMenu;
import app.common.util.StringUtils;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;

public class MenuItemClickListener implements ActionPopupMenu.ItemListener {

    public final NoticeListFragment2 fragment;

    public MenuItemClickListener(NoticeListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(String text) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Matching is by displayed text, so the menu labels must come from these same string
        // resources.
        if (StringUtils.isEqual(text, fragment.getString(R.string.public_new_folder))) {
            //新建文件夹
            fragment.createFolder();
        } else if (StringUtils.isEqual(text, fragment.getString(R.string.menu_group_list_edit))) {
            //编辑
            fragment.showEditMode();
        }
    }
}
