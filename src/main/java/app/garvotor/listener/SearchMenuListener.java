/*
 * Option menu handler that resets every search filter to its starting state, whatever item was
 * picked. It closes the menu and clears the keyword, type, gps info, location, range and time
 * fields. It then marks the search as not filtered.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SearchActivity;

import menu.option.item.MenuItem2;
import me.kareluo.ui.OptionMenuView;

public class SearchMenuListener implements OptionMenuView.OnOptionMenuClickListener {
    public final SearchActivity activity;

    public SearchMenuListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 item) {
        // The menu is closed first, whatever position or item was clicked.
        SearchActivity.getFilterMenu(activity).dismiss();
        SearchActivity.getSearchEdit(activity).setText(null);
        SearchActivity.setKeyword(activity, "");
        SearchActivity.getTypeTagGroup(activity).reset();
        SearchActivity.setType(activity, null);
        SearchActivity.getFilterCheckBox(activity).setChecked(false);
        SearchActivity.setGpsInfo(activity, null);
        SearchActivity.setLocation(activity, null);
        // The stored range and the shown range are both set to "5" so that they match.
        SearchActivity.setRangeValue(activity, "5");
        SearchActivity.getRangeText(activity).setText("5");
        SearchActivity.getLocationText(activity).setText(null);
        // The with-location view is shown and the without-location view is hidden, and the clear
        // gps icon is hidden but keeps its space.
        activity.findViewById(R.id.with_loc_data).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.widthout_loc_data).setVisibility(View.GONE);
        activity.findViewById(R.id.clear_gps_info_icon).setVisibility(View.INVISIBLE);
        SearchActivity.getStartTimeView(activity).reset();
        SearchActivity.getEndTimeView(activity).reset();
        SearchActivity.setFiltered(activity, false);
        // Returning true reports every click as handled.
        return true;
    }
}
