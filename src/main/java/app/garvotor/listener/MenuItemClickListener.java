/*
 * Handles the draw board's option menu: the manage item opens management mode, and the sync item
 * asks the presenter to pick an image. The popup is then dismissed.
 */
package app.garvotor.listener;

import android.content.Context;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;

import menu.option.item.MenuItem2;
import me.kareluo.ui.OptionMenuView;

/**
 * 菜单回调
 */
public class MenuItemClickListener implements OptionMenuView.OnOptionMenuClickListener {

    public final SyncDrawBoardActivity activity;

    public MenuItemClickListener(SyncDrawBoardActivity syncDrawBoardActivity) {
        activity = syncDrawBoardActivity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 menuItem) {
        if (menuItem.getId() == R.id.menu_manage) {
            //管理
            activity.showManage(4);
        }
        if (menuItem.getId() == R.id.menu_sync) {
            //同步
            activity.presenter.pickImage((Context) activity);
        }
        // Dismissal and the true result happen for every item, including ids that match neither
        // branch.
        SyncDrawBoardActivity.getMenuPopup(activity).dismiss();
        return true;
    }

}
