/*
 * Option menu handler for SyncDrawBoardManageActivity. The create item returns RESULT_CREATE and
 * finishes the activity. The typesetting item shows the typesetting layout and puts the adapter
 * into typesetting mode.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;

import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;

public class SyncMenuItemListener implements OptionMenuView.OnOptionMenuClickListener {
    public final SyncDrawBoardManageActivity activity;

    public SyncMenuItemListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 item) {
        // The two checks are separate ifs, but an item has one id, so at most one of them runs.
        if (item.getId() == R.id.menu_create) {
            activity.setResult(SyncDrawBoardManageActivity.RESULT_CREATE);
            activity.finish();
        }
        // Typesetting mode is turned on in both the layout and the adapter, so that both agree.
        if (item.getId() == R.id.menu_typesetting) {
            SyncDrawBoardManageActivity.getTypesettingLayout(activity).setVisibility(View.VISIBLE);
            SyncDrawBoardManageActivity.getDrawBoardAdapter(activity).setTypesettingMode(true);
        }
        // The menu is dismissed after every click, also for items that match neither id.
        SyncDrawBoardManageActivity.getOptionMenu(activity).dismiss();
        return true;
    }

}
