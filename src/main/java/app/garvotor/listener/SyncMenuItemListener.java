package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;

import f.a.a.b_2;
import me.kareluo.ui.OptionMenuView;

public class SyncMenuItemListener implements OptionMenuView.a_2 {
    public final SyncDrawBoardManageActivity activity;

    public SyncMenuItemListener(SyncDrawBoardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(int position, b_2 item) {
        // menu_create finishes with RESULT_CREATE. menu_typesetting shows the typesetting layout
        // and puts the adapter into that mode.
        if (item.e() == R.id.menu_create) {
            activity.setResult(SyncDrawBoardManageActivity.RESULT_CREATE);
            activity.finish();
        }
        if (item.e() == R.id.menu_typesetting) {
            SyncDrawBoardManageActivity.getTypesettingLayout(activity).setVisibility(View.VISIBLE);
            SyncDrawBoardManageActivity.getDrawBoardAdapter(activity).setTypesettingMode(true);
        }
        // The menu is dismissed for every item, including after finish().
        SyncDrawBoardManageActivity.getOptionMenu(activity).dismiss();
        return true;
    }

}
