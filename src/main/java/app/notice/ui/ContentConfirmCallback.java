/*
 * Menu callback for the notice list's contents popup. When the chosen item's text equals the
 * notice-contents label, it clears every filter field on the owning fragment, resets the title and
 * reloads notices. Any other item text only closes the popup.
 */
package app.notice.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;

import app.common.util.StringUtils;
import app.common.menu.MenuPopup;

public class ContentConfirmCallback implements MenuPopup.MenuItemListener {
    public final NoticeListFragment2 owner;
    public final MenuPopup popup;

    public ContentConfirmCallback(NoticeListFragment2 owner, MenuPopup popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onMenuItemClick(String content) {
        // A click that isFastClick flags returns before dismiss, so the popup stays open.
        if (CommonUtils.isFastClick()) {
            return;
        }

        if (StringUtils.isEqual(content, owner.getString(R.string.pcenter_contents_Notice))) {
            // filterType 0 with a null id, name and folder is the state this branch restores
            // before the reload.
            owner.filterType = 0;
            owner.filterId = null;
            owner.filterName = null;
            owner.filterFolder = null;

            NoticeListFragment2.getTitleBar(owner).titleView.setText(owner.getResources().getString(R.string.pcenter_contents_Notice));
            NoticeListFragment2.reloadNotices(owner);
        }
        popup.dismiss();
    }
}
