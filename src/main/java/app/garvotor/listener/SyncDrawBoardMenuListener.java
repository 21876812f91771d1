/*
 * Menu handler for the sync draw board. The share item calls the activity's share, the exit item
 * has the presenter load the local notes, and the manage item calls showManage with 4. The menu
 * popup is then dismissed.
 */
package app.garvotor.listener;

import android.content.Context;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;

import menu.option.item.MenuItem2;
import me.kareluo.ui.OptionMenuView;

public class SyncDrawBoardMenuListener implements OptionMenuView.OnOptionMenuClickListener {
    private final SyncDrawBoardActivity activity;

    public SyncDrawBoardMenuListener(SyncDrawBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 menuItem) {
        if (menuItem.getId() == R.id.menu_share) {
            SyncDrawBoardActivity.share(activity);
        }
        if (menuItem.getId() == R.id.menu_exit_sync_drawboard) {
            activity.presenter.loadLocalNotes((Context) activity);
        }
        if(menuItem.getId()==R.id.menu_manage){
            activity.showManage(4);
        }
        // Dismiss runs last, after the chosen action, and for every item, including ids matched by
        // none of the checks.
        SyncDrawBoardActivity.getMenuPopup(activity).dismiss();
        return true;
    }
}
