/*
 * Routes a popup menu choice to the topic controller by comparing the chosen label with two string
 * resources and the delete label given at construction.
 */
package app.course.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;

import app.common.util.StringUtils;
import app.common.widget.ActionPopupMenu;

public class MenuItemClickListener implements ActionPopupMenu.ItemListener {
    public final TopicController owner;
    public final ActionPopupMenu popup;
    public final String deleteLabel;

    public MenuItemClickListener(TopicController owner, ActionPopupMenu popup, String deleteLabel) {
        this.owner = owner;
        this.popup = popup;
        this.deleteLabel = deleteLabel;
    }

    @Override
    public void onItemClick(String selected) {
        // A fast repeat click is dropped before the popup closes, so the popup stays open.
        if (CommonUtils.isFastClick()) {
            return;
        }
        popup.dismiss();
        // Text matching none of the three labels only closes the popup.
        if (StringUtils.isEqual(selected, owner.getString(R.string.menu_group_add_resource))) {
            owner.addResource();
        } else if (StringUtils.isEqual(selected, owner.getString(R.string.menu_group_list_edit))) {
            owner.editList();
        } else if (StringUtils.isEqual(selected, deleteLabel)) {
            TopicController.handleDelete(owner);
        }
    }
}
